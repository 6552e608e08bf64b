/*
 * Builds the product type picker labels: each of the presenter's product types is turned into a
 * label by TradeLabels, together with the instrument type of the presenter's symbol info. The
 * symbol info is read through the presenter inside the loop, once per product type.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class TradingIdeaProductTypeTitlesProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaProductTypeTitlesProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   /**
    * Labels for the product type picker, in getProductTypes order to match TradingIdeaProductTypesProvider.
    * Each label depends on both the product type and the instrument type name of the presenter's
    * symbol info.
    */
   public final List<String> productTypeTitles(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsTitle");
      // With an empty product type list the loop never runs, so an empty label list comes back
      // even while the symbol info is still unset.
      Iterable productTypes = (Iterable)TradingIdeaPresenter.getProductTypes(presenter);
      TradingIdeaPresenter owner = presenter;
      Collection titles = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(productTypes, 10)));
      Iterator iterator = productTypes.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         ProductType productType = (ProductType)item;
         TradeLabels.Companion labels = TradeLabels.Companion;
         SymbolInfo symbolInfo = TradingIdeaPresenter.getSymbolInfo(owner);
         if (symbolInfo == null) {
            // Throws: the symbol info has not been initialized yet.
            Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
            symbolInfo = null;
         }

         // Example: two product types for one instrument give two labels in the same order, each
         // from getProductTypeLabel with that type and the shared instrument type.
         titles.add(labels.getProductTypeLabel(productType, symbolInfo.getInstrument().getInstrumentType()));
      }

      return (List)titles;
   }

   @Override
   public Object invoke(Object receiver) {
      return productTypeTitles((PopupDialog) receiver);
   }
}
