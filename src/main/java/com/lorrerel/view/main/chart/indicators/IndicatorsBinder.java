/*
 * Turns FragmentIndicatorsBinding.bind into a one-argument Kotlin function object, so that one
 * shared instance can be passed wherever a View-to-binding factory is expected, as the fragment's
 * binding delegate does.
 */
package com.lorrerel.view.main.chart.indicators;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentIndicatorsBinding;

final class IndicatorsBinder extends FunctionReferenceImpl implements Function1 {
   public static final IndicatorsBinder INSTANCE = new IndicatorsBinder();

   IndicatorsBinder() {
      super(1, FragmentIndicatorsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentIndicatorsBinding;", 0);
   }

   /**
    * It is reached through invoke, and a null view fails the Kotlin null check before any binding
    * is attempted.
    */
   public final FragmentIndicatorsBinding bindView(View view) {
      Intrinsics.checkNotNullParameter(view, "p0");
      return FragmentIndicatorsBinding.bind(view);
   }

   @Override
   public Object invoke(Object view) {
      return this.bindView((View)view);
   }
}
