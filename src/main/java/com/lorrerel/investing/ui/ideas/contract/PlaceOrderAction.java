/*
 * Configures a ConfirmationSheetBuilder for one captured order. Each part of the sheet is given as
 * a function of the dialog, so the strings, colors and rows are computed when the sheet asks for
 * them, not when build runs. build sends nothing itself. The only sending path is the callback
 * handed to the sheet as its confirm action.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.symbolinfo.OrderEstimateField;
import com.lorrerel.investing.dialogs.ConfirmationSheetBuilder;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the order confirmation panel: the placing-order message as its title, the order's
 * instrument, the order's side, quantity and price, the wizard's Discard and Send order, and the
 * callback that sends the order when the user confirms.
 */
final class PlaceOrderAction extends Lambda implements Function1 {
   /**
    * Fixed for the life of this sheet. The message is used as the title unchanged.
    */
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

   public final void build(ConfirmationSheetBuilder sheet) {
      Intrinsics.checkNotNullParameter(sheet, "$this$showPanel");
      // The title ignores the dialog and always returns the captured message.
      sheet.setTitle((Function1) new Function1() {
         public final String title(PopupDialog popupDialog) {
            return message;
         }

         @Override
         public Object invoke(Object receiver) {
            return title((PopupDialog) receiver);
         }
      });
      sheet.setInstrument((Function1) new Function1() {
         public final SymbolInfo instrument(PopupDialog popupDialog) {
            // The instrument is read from the order each time the sheet asks.
            return order.getSymbolInfo();
         }

         @Override
         public Object invoke(Object receiver) {
            return instrument((PopupDialog) receiver);
         }
      });
      sheet.setItems(dialog -> items());
      // The accent color is read from the current theme when the sheet asks, so a theme change
      // before display is picked up.
      sheet.setAccentColor(dialog -> ThemeManager.instance.getColorTheme().getAccentColor());
      sheet.setPositiveText(dialog -> ResourceStrings.instance.getString(R.string.oe_send_order));
      sheet.setNegativeText(dialog -> ResourceStrings.instance.getString(R.string.investing_discard));
      // The callback is handed over as is. Confirming the sheet is what runs it.
      sheet.setOnConfirm(callback);
   }

   /** The order's rows, as the positions' sheets list theirs. */
   private List<ViewObject<?>> items() {
      List<ViewObject<?>> items = new ArrayList<>();
      // Rows follow this fixed order: side, quantity, price.
      for (OrderEstimateField field : new OrderEstimateField[]{OrderEstimateField.SIDE, OrderEstimateField.QUANTITY, OrderEstimateField.PRICE}) {
         OrderField cell = TradingIdeaPresenter.access$getMarketInfoMaker$p(presenter).createCell(field, order);
         // A field for which the maker returns null is left out. For example, null for PRICE
         // leaves only the side and quantity rows.
         if (cell != null) {
            // The cell is captured in the supplier. The row's tint is read from the theme here,
            // when items() runs.
            items.add(new ViewObject.KeyItemObject(0, () -> cell, null, false, null, false, ThemeManager.instance.getColorTheme().getAccentColor()));
         }
      }
      return items;
   }

   @Override
   public Object invoke(Object receiver) {
      // A receiver that is not a ConfirmationSheetBuilder fails with ClassCastException.
      this.build((ConfirmationSheetBuilder) receiver);
      return Unit.INSTANCE;
   }
}
