/*
 * Selection callback for the account picker that forwards the chosen Account to the presenter's
 * onAccountChanged.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Account;

final class TradingIdeaAccountSelectedListener extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaAccountSelectedListener(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void onAccountSelected(Account it) {
      Intrinsics.checkNotNullParameter(it, "it");
      TradingIdeaPresenter.onAccountChanged(presenter, it);
   }

   /**
    * The argument must be a non-null Account; a null fails the parameter check and another type
    * fails the cast, before the presenter is reached.
    */
   @Override
   public Object invoke(Object account) {
      onAccountSelected((Account) account);
      return Unit.INSTANCE;
   }
}
