/*
 * Default-item callback for the product type picker that returns the presenter's current product
 * type.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class TradingIdeaCurrentProductTypeProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaCurrentProductTypeProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final ProductType defaultProductType(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemDefault");
      // Returned as the presenter gives it, with no null substitute, unlike the lot default, which
      // swaps a null for -1.
      return TradingIdeaPresenter.getProductType(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return defaultProductType((PopupDialog) receiver);
   }
}
