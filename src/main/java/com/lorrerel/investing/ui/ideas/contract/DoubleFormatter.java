package com.lorrerel.investing.ui.ideas.contract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The correction callback of the stop-loss amount format: takes one Number argument, unboxes it to double and ignores it. The shared INSTANCE holds no
 * state.
 */
final class DoubleFormatter extends Lambda implements Function1 {
   public static final DoubleFormatter INSTANCE = new DoubleFormatter();

   DoubleFormatter() {
      super(1);
   }

   public final void consume(double i) {
   }

   @Override
   public Object invoke(Object value) {
      // A non-Number argument fails with ClassCastException.
      this.consume(((Number)value).doubleValue());
      return Unit.INSTANCE;
   }
}
