/*
 * Account callback for a popup dialog that reports the name of the presenter's current account.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class TradingIdeaAccountNameProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaAccountNameProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final String accountName(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$account");
      // Reads the account through the presenter on each call, so the name follows the presenter's
      // account at the moment of the call, not at construction.
      return TradingIdeaPresenter.getAccount(presenter).getName();
   }

   @Override
   public Object invoke(Object receiver) {
      return accountName((PopupDialog) receiver);
   }
}
