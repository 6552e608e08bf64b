/*
 * Builds the row titles for the lot picker by sorting the presenter's lot options in ascending
 * order and turning each into its number followed by " x".
 */
package com.lorrerel.view.main.confirmations;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class TradingIdeaLotTitlesProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaLotTitlesProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final List<String> lotTitles(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsTitle");
      // Applies the same transformation of getLotOptions as TradingIdeaLotOptionsProvider, so title i stays paired
      // with value i. Change both together.
      Iterable lotOptions = (Iterable)CollectionsKt.sorted((Iterable)TradingIdeaPresenter.getLotOptions(presenter));
      Collection titles = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(lotOptions, 10)));
      Iterator iterator = lotOptions.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         // Each option is read as a Number and narrowed to short, matching the Short values the
         // options hold.
         short lots = ((Number)item).shortValue();
         // Example: options [5, 1, 10] sort to [1, 5, 10] and become "1 x", "5 x", "10 x";
         // duplicate values stay and give repeated titles.
         String title = lots + " x";
         titles.add(title);
      }

      return (List)titles;
   }

   @Override
   public Object invoke(Object receiver) {
      return lotTitles((PopupDialog) receiver);
   }
}
