/*
 * Gives the account picker its row values by reading the presenter's selectable accounts through
 * its access$ method at the moment the dialog asks.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Values behind the account picker rows: the selectable accounts, in the order whose names
 * OrderChoiceSelectAction shows.
 */
final class OrderChoiceClickAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   OrderChoiceClickAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final List<Account> accountItems(PopupDialog dialog) {
      // A null dialog throws here, before the list is read.
      Intrinsics.checkNotNullParameter(dialog, "$this$items");
      // Read on every call, so the rows follow the presenter's list as it is at that time.
      return TradingIdeaPresenter.access$getSelectableItems$p(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return accountItems((PopupDialog) receiver);
   }
}
