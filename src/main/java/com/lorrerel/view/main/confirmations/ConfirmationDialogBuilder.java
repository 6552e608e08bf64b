/*
 * Configures a two-button confirmation dialog with a fixed prompt text and a positive action that
 * applies a product type to a trading idea presenter. The outer builder captures the text,
 * presenter and product type at construction and hands them to two nested callbacks. One returns
 * the text as the dialog message. The other calls the presenter's product type selection when the
 * positive button is pressed.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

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

   public final void buildConfirmation(TwoButtonConfirmationDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$createConfirmation");
      dialog.message((Function1)(new PromptMessage(text)));
      // Within this builder, the product type reaches the presenter only through the positive
      // button.
      dialog.setOnPositive((Function0)(new SelectProductTypeAction(presenter, productType)));
   }

   @Override
   public Object invoke(Object receiver) {
      buildConfirmation((TwoButtonConfirmationDialog) receiver);
      return Unit.INSTANCE;
   }

   static final class PromptMessage extends Lambda implements Function1 {
      final String text;

      PromptMessage(String text) {
         super(1);
         this.text = text;
      }

      /**
       * Returns the text given at construction unchanged, whichever dialog asks for it.
       */
      public final String messageText(PopupDialog dialog) {
         Intrinsics.checkNotNullParameter(dialog, "$this$message");
         return this.text;
      }

      @Override
      public Object invoke(Object receiver) {
         return messageText((PopupDialog) receiver);
      }
   }

   static final class SelectProductTypeAction extends Lambda implements Function0 {
      final TradingIdeaPresenter presenter;
      final ProductType productType;

      SelectProductTypeAction(TradingIdeaPresenter presenter, ProductType productType) {
         super(0);
         this.presenter = presenter;
         this.productType = productType;
      }

      /**
       * Uses the presenter and product type captured when the builder was created, so the choice
       * applied is the one the prompt was built for.
       */
      public final void onConfirm() {
         TradingIdeaPresenter.selectProductType(presenter, productType);
      }

      @Override
      public Object invoke() {
         onConfirm();
         return Unit.INSTANCE;
      }
   }
}
