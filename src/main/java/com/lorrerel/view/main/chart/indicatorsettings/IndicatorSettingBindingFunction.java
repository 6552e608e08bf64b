/*
 * Adapts FragmentIndicatorsSettingBinding.bind into a one-argument Kotlin function so the
 * view-binding helper can build the indicator settings binding from a root view, through one
 * shared INSTANCE.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorrerel.binding.FragmentIndicatorsSettingBinding;

final class IndicatorSettingBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final IndicatorSettingBindingFunction INSTANCE = new IndicatorSettingBindingFunction();

    IndicatorSettingBindingFunction() {
        // Arity 1 with owner, name and JVM signature describe the referenced bind method for
        // Kotlin reflection.
        super(1, FragmentIndicatorsSettingBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentIndicatorsSettingBinding;", 0);
    }

    public final FragmentIndicatorsSettingBinding bind(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        // Runs after the null check above, so a null view never reaches the generated bind.
        return FragmentIndicatorsSettingBinding.bind(view);
    }

    @Override
    public Object invoke(Object obj) {
        return bind((View) obj);
    }
}
