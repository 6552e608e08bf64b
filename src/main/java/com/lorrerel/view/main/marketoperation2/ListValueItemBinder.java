/*
 * Stateless singleton that ViewFactories gives to DetailItemAdapter for list-with-info rows (view
 * type 7). For each ListWithInfoObject it receives, it asks DialogManager.instance to create a
 * choice item configured by a new ListValueChoiceConfigurer. invoke casts to ListWithInfoObject,
 * so any other row kind fails with a ClassCastException.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.DialogManager;

final class ListValueItemBinder extends Lambda implements Function1 {
   public static final ListValueItemBinder INSTANCE = new ListValueItemBinder();

   ListValueItemBinder() {
      super(1);
   }

   public final void bindListValueItem(@NotNull ViewObject.ListWithInfoObject<Object> item) {
      Intrinsics.checkNotNullParameter(item, "item");
      DialogManager.instance.createChoiceItem((Function1)(new ListValueChoiceConfigurer(item)));
   }

   @Override
   public Object invoke(Object item) {
      this.bindListValueItem((ViewObject.ListWithInfoObject)item);
      return Unit.INSTANCE;
   }
}
