/*
 * Stateless singleton that ViewFactories gives to ChoiceItemAdapter for list rows (view type 2).
 * For each ListObject it receives, it asks DialogManager.instance to create a choice item
 * configured by a new ListChoiceConfigurer. invoke casts to ListObject and returns Unit.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.menu.DialogManager;

final class ListItemBinder extends Lambda implements Function1 {
   public static final ListItemBinder INSTANCE = new ListItemBinder();

   ListItemBinder() {
      super(1);
   }

   public final void bindListItem(@NotNull ViewObject.ListObject<Object> item) {
      Intrinsics.checkNotNullParameter(item, "item");
      DialogManager.instance.createChoiceItem((Function1)(new ListChoiceConfigurer(item)));
   }

   @Override
   public Object invoke(Object item) {
      this.bindListItem((ViewObject.ListObject)item);
      return Unit.INSTANCE;
   }
}
