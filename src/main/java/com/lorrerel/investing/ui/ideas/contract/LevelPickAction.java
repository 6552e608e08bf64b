/*
 * Applies the level picked in the level picker by boxing it and passing it to the presenter's
 * selected-level setter through its access$ method.
 */
package com.lorrerel.investing.ui.ideas.contract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the picked level and makes it the presenter's level.
 */
final class LevelPickAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   LevelPickAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void onLevelSelected(short it) {
      TradingIdeaPresenter.access$setSelectedLevel(presenter, Short.valueOf(it));
   }

   @Override
   public Object invoke(Object level) {
      // Any Number is narrowed with shortValue, so an Integer 10 becomes short 10. A non-Number
      // throws ClassCastException.
      onLevelSelected(((Number) level).shortValue());
      return Unit.INSTANCE;
   }
}
