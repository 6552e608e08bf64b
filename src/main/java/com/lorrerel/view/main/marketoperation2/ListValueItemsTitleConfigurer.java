/*
 * Supplies the display titles for a list-with-info row's dialog by running the
 * ListWithInfoObject's itemTitleList function on every call and casting the result to a List of
 * String. The PopupDialog argument is only checked for null. ListValueChoiceConfigurer registers
 * this callback through setTitles, next to the values from ListValueItemsValueConfigurer.
 */
package com.lorrerel.view.main.marketoperation2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ListValueItemsTitleConfigurer extends Lambda implements Function1 {
   final ViewObject.ListWithInfoObject<Object> item;

   ListValueItemsTitleConfigurer(ViewObject.ListWithInfoObject<Object> item) {
      super(1);
      this.item = item;
   }

   @NotNull
   public final List<String> itemsTitle(@NotNull PopupDialog popupDialog) {
      Intrinsics.checkNotNullParameter(popupDialog, "$this$itemsTitle");
      return (List)this.item.getItemTitleList().invoke();
   }

   @Override
   public Object invoke(Object dialog) {
      return this.itemsTitle((PopupDialog)dialog);
   }
}
