/*
 * Process-wide id source backed by one static AtomicInteger that every nextId call increments
 * atomically.
 */
package com.lorrerel.profinanceapi.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter {
   public static final SequenceCounter.Companion Companion = new SequenceCounter.Companion();
   private static final AtomicInteger counter = new AtomicInteger();

   public static final AtomicInteger getCounter() {
      return counter;
   }

   public static final class Companion {
      private Companion() {
      }

      /** The next id of the counter (as nextId). */
      public final int getCounter() {
         return nextId();
      }

      public final int nextId() {
         // After the counter wraps past Integer.MAX_VALUE, abs folds values back to positive,
         // except Integer.MIN_VALUE, which abs leaves negative.
         return Math.abs(SequenceCounter.getCounter().incrementAndGet());
      }
   }
}
