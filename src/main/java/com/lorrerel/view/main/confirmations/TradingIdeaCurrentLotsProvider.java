/*
 * Default-item callback for the lot picker that returns the presenter's current lot count.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class TradingIdeaCurrentLotsProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaCurrentLotsProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final Short defaultLots(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemDefault");
      Short lots = TradingIdeaPresenter.getLots(presenter);
      // When the presenter has no lots set, the result is -1 instead of null; for example, a null
      // lot count yields (short) -1, while 5 is returned as 5.
      return lots == null ? Short.valueOf((short)-1) : lots;
   }

   @Override
   public Object invoke(Object receiver) {
      return defaultLots((PopupDialog) receiver);
   }
}
