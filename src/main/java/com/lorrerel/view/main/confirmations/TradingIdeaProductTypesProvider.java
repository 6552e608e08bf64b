package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class TradingIdeaProductTypesProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaProductTypesProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   /**
    * Values behind the product type rows. This is getProductTypes unchanged, so row i must match
    * the label built for item i in TradingIdeaProductTypeTitlesProvider.
    */
   public final List<ProductType> productTypeItems(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsValue");
      return (List)TradingIdeaPresenter.getProductTypes(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return productTypeItems((PopupDialog) receiver);
   }
}
