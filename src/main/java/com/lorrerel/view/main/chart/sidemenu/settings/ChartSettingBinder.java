/*
 * Singleton function object that turns an inflated fragment root view into a
 * FragmentChartSettingBinding by delegating to that class's static bind. ChartSettingFragment
 * hands it to its view-binding delegate, and invoke casts its argument to View, so any other type
 * throws ClassCastException.
 */
package com.lorrerel.view.main.chart.sidemenu.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentChartSettingBinding;

final class ChartSettingBinder extends FunctionReferenceImpl implements Function1 {
   public static final ChartSettingBinder INSTANCE = new ChartSettingBinder();

   ChartSettingBinder() {
      super(1, FragmentChartSettingBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentChartSettingBinding;", 0);
   }

   public final FragmentChartSettingBinding bind(View p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      return FragmentChartSettingBinding.bind(p0);
   }

   @Override
   public Object invoke(Object view) {
      return this.bind((View)view);
   }
}
