/*
 * Hands a lot count chosen in a dialog to the presenter's onLotsChanged as a Short; invoke accepts
 * any Number and narrows it first.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class TradingIdeaLotsSelectedListener extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaLotsSelectedListener(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   /**
    * Boxed back into a Short because onLotsChanged takes the boxed type.
    */
   public final void onLotSelected(short it) {
      TradingIdeaPresenter.onLotsChanged(presenter, Short.valueOf(it));
   }

   @Override
   public Object invoke(Object lots) {
      // shortValue narrows without a range check, so 40000 would arrive as -25536.
      onLotSelected(((Number) lots).shortValue());
      return Unit.INSTANCE;
   }
}
