package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class TradingIdeaAccountsProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaAccountsProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   /**
    * Values behind the account picker rows, in getAccounts order. Row i here must be the account
    * named by title i in TradingIdeaAccountTitlesProvider.
    */
   public final List<Account> accountItems(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsValue");
      return TradingIdeaPresenter.getAccounts(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return accountItems((PopupDialog) receiver);
   }
}
