/*
 * Applies the account picked in the account picker by passing it to the presenter's selectItem
 * through its access$ method.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.profinanceapi.trading.Account;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the picked account and makes it the presenter's account.
 */
final class OrderChoiceHideAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   OrderChoiceHideAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void onAccountSelected(Account it) {
      // A null account throws here, so selectItem is never reached with null.
      Intrinsics.checkNotNullParameter(it, "it");
      TradingIdeaPresenter.access$selectItem(presenter, it);
   }

   @Override
   public Object invoke(Object account) {
      // A receiver that is not an Account fails with ClassCastException.
      onAccountSelected((Account) account);
      return Unit.INSTANCE;
   }
}
