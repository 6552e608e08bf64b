/*
 * Wires an ItemListDialog to one ListObject row: configure gives the dialog four callbacks that
 * share the same item. They supply the preselected value, the titles and the values, and they pass
 * a picked value on to the item's change listener. ListItemBinder builds one for each bind, and
 * invoke casts its argument to ItemListDialog, so any caller must pass one.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;

final class ListChoiceConfigurer extends Lambda implements Function1 {
   final ViewObject.ListObject<Object> item;

   ListChoiceConfigurer(ViewObject.ListObject<Object> item) {
      super(1);
      this.item = item;
   }

   public final void configure(@NotNull ItemListDialog<Object> listDialog) {
      Intrinsics.checkNotNullParameter(listDialog, "$this$createChoiceItem");
      listDialog.setSelected((Function1)(new ListItemDefaultConfigurer(this.item)));
      listDialog.setTitles((Function1)(new ListItemsTitleConfigurer(this.item)));
      listDialog.setItems((Function1)(new ListItemsValueConfigurer(this.item)));
      listDialog.setOnItemSelected((Function1)(new ListItemClickConfigurer(this.item)));
   }

   @Override
   public Object invoke(Object dialog) {
      this.configure((ItemListDialog)dialog);
      return Unit.INSTANCE;
   }
}
