package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.investing.dialogs.ConfirmationSheetBuilder;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the order confirmation panel: the placing-order message as its title, the order's
 * instrument, and the callback that sends the order when the user confirms.
 */
final class PlaceOrderAction extends Lambda implements Function1 {
   final String message;
   final Order order;
   final TradingIdeaPresenter presenter;
   final Function0<Unit> callback;

   PlaceOrderAction(String message, Order order, TradingIdeaPresenter presenter, Function0<Unit> callback) {
      super(1);
      this.message = message;
      this.order = order;
      this.presenter = presenter;
      this.callback = callback;
   }

   public final void build(ConfirmationSheetBuilder $this$showPanel) {
      Intrinsics.checkNotNullParameter($this$showPanel, "$this$showPanel");
      $this$showPanel.setTitle((Function1) new Function1() {
         public final String title(PopupDialog $this$title) {
            return message;
         }

         @Override
         public Object invoke(Object receiver) {
            return title((PopupDialog) receiver);
         }
      });
      $this$showPanel.setInstrument((Function1) new Function1() {
         public final SymbolInfo instrument(PopupDialog $this$instrument) {
            return order.getSymbolInfo();
         }

         @Override
         public Object invoke(Object receiver) {
            return instrument((PopupDialog) receiver);
         }
      });
      $this$showPanel.setOnConfirm(callback);
   }

   @Override
   public Object invoke(Object receiver) {
      this.build((ConfirmationSheetBuilder) receiver);
      return Unit.INSTANCE;
   }
}
