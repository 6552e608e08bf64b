package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;

/**
 * Configures a confirmation prompt with a message text and a positive action that selects the
 * given product type.
 */
final class ConfirmationDialogBuilder extends Lambda implements Function1 {
   final String text;
   final TradingIdeaPresenter presenter;
   final ProductType productType;

   ConfirmationDialogBuilder(String text, TradingIdeaPresenter presenter, ProductType productType) {
      super(1);
      this.text = text;
      this.presenter = presenter;
      this.productType = productType;
   }

   public final void buildConfirmation(TwoButtonConfirmationDialog $this$createConfirmation) {
      Intrinsics.checkNotNullParameter($this$createConfirmation, "$this$createConfirmation");
      // Both callbacks capture the constructor values. The type confirmed is the one passed in
      // here, even if another is picked before the button is pressed.
      $this$createConfirmation.message((Function1)(new ConfirmationDialogBuilder$1(text)));
      $this$createConfirmation.setOnPositive((Function0)(new ConfirmationDialogBuilder$2(presenter, productType)));
   }

   @Override
   public Object invoke(Object receiver) {
      buildConfirmation((TwoButtonConfirmationDialog) receiver);
      return Unit.INSTANCE;
   }
}
