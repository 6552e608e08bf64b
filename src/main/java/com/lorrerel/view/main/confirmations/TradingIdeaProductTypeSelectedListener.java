/*
 * Selection callback for the product type picker that forwards the chosen type to the presenter's
 * requestProductChange.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;

final class TradingIdeaProductTypeSelectedListener extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaProductTypeSelectedListener(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void onProductTypeSelected(ProductType it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // This goes through requestProductChange, not selectProductType, which
      // ConfirmationDialogBuilder calls only from its positive button.
      TradingIdeaPresenter.requestProductChange(presenter, it);
   }

   @Override
   public Object invoke(Object productType) {
      onProductTypeSelected((ProductType) productType);
      return Unit.INSTANCE;
   }
}
