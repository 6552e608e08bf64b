/*
 * Default-item callback for the account picker that returns the presenter's current account, read
 * afresh on each call.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class TradingIdeaCurrentAccountProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaCurrentAccountProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final Account defaultAccount(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemDefault");
      // The returned object is the presenter's own account, so the picker's default is whichever
      // account the presenter holds when the dialog asks.
      return TradingIdeaPresenter.getAccount(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return defaultAccount((PopupDialog) receiver);
   }
}
