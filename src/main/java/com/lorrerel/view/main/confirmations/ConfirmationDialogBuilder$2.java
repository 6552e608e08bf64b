package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;

/**
 * Action for the prompt's positive button. The presenter and product type are fixed when the
 * prompt is built, not when the button is pressed.
 */
final class ConfirmationDialogBuilder$2 extends Lambda implements Function0 {
   final TradingIdeaPresenter presenter;
   final ProductType productType;

   ConfirmationDialogBuilder$2(TradingIdeaPresenter presenter, ProductType productType) {
      super(0);
      this.presenter = presenter;
      this.productType = productType;
   }

   public final void onConfirm() {
      TradingIdeaPresenter.selectProductType(presenter, productType);
   }

   @Override
   public Object invoke() {
      onConfirm();
      return Unit.INSTANCE;
   }
}
