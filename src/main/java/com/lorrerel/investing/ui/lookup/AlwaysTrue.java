/*
 * Supplies one shared no-argument function that always returns true, which the lookup factory uses
 * as every item's enabled condition.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AlwaysTrue extends Lambda implements Function0 {
   public static final AlwaysTrue INSTANCE = new AlwaysTrue();

   AlwaysTrue() {
      super(0);
   }

   public final Boolean check() {
      return true;
   }

   @Override
   public Object invoke() {
      return this.check();
   }
}
