/*
 * Selection callback for a list-with-info row's dialog: onValueSelected passes the picked value
 * unchanged to the ListWithInfoObject's onValueChanged function, which is fetched on every call. A
 * null value fails the check before the listener runs, and invoke returns Unit.
 */
package com.lorrerel.view.main.marketoperation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.items.ViewObject;

final class ListValueItemClickConfigurer extends Lambda implements Function1 {
   final ViewObject.ListWithInfoObject<Object> item;

   ListValueItemClickConfigurer(ViewObject.ListWithInfoObject<Object> item) {
      super(1);
      this.item = item;
   }

   public final void onValueSelected(@NotNull Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      this.item.getOnValueChanged().invoke(it);
   }

   @Override
   public Object invoke(Object value) {
      this.onValueSelected(value);
      return Unit.INSTANCE;
   }
}
