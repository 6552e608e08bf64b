/*
 * Supplies the value that a list-with-info row's dialog shows as selected. Each call runs the
 * ListWithInfoObject's itemSelected function anew, so it reflects the item's current state. The
 * PopupDialog argument is only checked for null, and invoke casts to PopupDialog and returns the
 * value as is.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ListValueItemDefaultConfigurer extends Lambda implements Function1 {
   final ViewObject.ListWithInfoObject<Object> item;

   ListValueItemDefaultConfigurer(ViewObject.ListWithInfoObject<Object> item) {
      super(1);
      this.item = item;
   }

   @NotNull
   public final Object defaultValue(@NotNull PopupDialog popupDialog) {
      Intrinsics.checkNotNullParameter(popupDialog, "$this$itemDefault");
      return this.item.getItemSelected().invoke();
   }

   @Override
   public Object invoke(Object dialog) {
      return this.defaultValue((PopupDialog)dialog);
   }
}
