/*
 * Reads the presenter's selected account through its access$ method each time the alert asks for
 * it, so a later account change is reflected.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.view.customViews.dialogs.PopupDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Account name for the no-connection alert, taken from the presenter's account when asked.
 */
final class AlertAccountAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   AlertAccountAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final String accountName(PopupDialog dialog) {
      // A null dialog throws here, before the account is read.
      Intrinsics.checkNotNullParameter(dialog, "$this$account");
      // The selected account must be non-null when the alert asks, since getName is called on it
      // directly.
      return TradingIdeaPresenter.access$getSelectedItem$p(presenter).getName();
   }

   @Override
   public Object invoke(Object receiver) {
      return accountName((PopupDialog) receiver);
   }
}
