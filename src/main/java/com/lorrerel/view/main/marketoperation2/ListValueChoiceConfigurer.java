/*
 * Wires an ItemListDialog to one ListWithInfoObject row in the same way ListChoiceConfigurer does
 * for ListObject rows. configure gives the dialog four callbacks that share the item: the
 * preselected value, the titles, the values, and a handler that sends a picked value to the item's
 * change listener. ListValueItemBinder builds one for each bind, and invoke casts its argument to
 * ItemListDialog.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;

final class ListValueChoiceConfigurer extends Lambda implements Function1 {
   final ViewObject.ListWithInfoObject<Object> item;

   ListValueChoiceConfigurer(ViewObject.ListWithInfoObject<Object> item) {
      super(1);
      this.item = item;
   }

   public final void configure(@NotNull ItemListDialog<Object> listDialog) {
      Intrinsics.checkNotNullParameter(listDialog, "$this$createChoiceItem");
      listDialog.setSelected((Function1)(new ListValueItemDefaultConfigurer(this.item)));
      listDialog.setTitles((Function1)(new ListValueItemsTitleConfigurer(this.item)));
      listDialog.setItems((Function1)(new ListValueItemsValueConfigurer(this.item)));
      listDialog.setOnItemSelected((Function1)(new ListValueItemClickConfigurer(this.item)));
   }

   @Override
   public Object invoke(Object dialog) {
      this.configure((ItemListDialog)dialog);
      return Unit.INSTANCE;
   }
}
