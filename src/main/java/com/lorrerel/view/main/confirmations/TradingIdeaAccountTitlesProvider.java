/*
 * Builds the row titles for the account picker: the presenter's accounts are read and mapped one
 * to one onto their names, in the same order.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class TradingIdeaAccountTitlesProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaAccountTitlesProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final List<String> accountTitles(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsTitle");
      // Titles must line up index for index with TradingIdeaAccountsProvider, which returns getAccounts
      // unchanged. Filtering or reordering only here would show one name but select another
      // account.
      Iterable accounts = (Iterable)TradingIdeaPresenter.getAccounts(presenter);
      // The list is presized to the account count, or to 10 when the accounts are not a
      // Collection.
      Collection titles = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(accounts, 10)));
      Iterator iterator = accounts.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         Account account = (Account)item;
         String name = account.getName();
         // Names are added as returned, so duplicate names stay as separate rows and an empty
         // account list gives an empty title list.
         titles.add(name);
      }

      return (List)titles;
   }

   @Override
   public Object invoke(Object receiver) {
      return accountTitles((PopupDialog) receiver);
   }
}
