/*
 * Static shortcut that returns SequenceCounter's next shared id.
 */
package com.lorrerel.profinanceapi.utils;

public final class NextIdFacade {
   public static final int nextId() {
      return SequenceCounter.Companion.nextId();
   }
}
