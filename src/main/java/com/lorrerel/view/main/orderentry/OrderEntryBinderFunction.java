/*
 * Adapts the static OrderEntryBinding.bind to a one-argument Kotlin function, so code that takes a
 * Function1 from View to binding can use the single shared INSTANCE. invoke casts its argument to
 * View and passes it to bind.
 */
package com.lorrerel.view.main.orderentry;

import android.view.View;

import com.lorrerel.binding.OrderEntryBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class OrderEntryBinderFunction extends FunctionReferenceImpl implements Function1 {

   public static final OrderEntryBinderFunction INSTANCE = new OrderEntryBinderFunction();

   OrderEntryBinderFunction() {
      super(1, OrderEntryBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentOrderEntryBinding;", 0);
   }

   public final OrderEntryBinding bind(View p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      return OrderEntryBinding.bind(p0);
   }

   @Override
   public Object invoke(Object view) {
      return this.bind((View) view);
   }
}
