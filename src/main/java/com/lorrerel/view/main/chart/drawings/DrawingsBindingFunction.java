/*
 * Adapts FragmentDrawingsBinding.bind into a one-argument Kotlin function so the view-binding
 * helper can build the drawings screen binding from its root view, through one shared INSTANCE.
 */
package com.lorrerel.view.main.chart.drawings;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorrerel.binding.FragmentDrawingsBinding;

final class DrawingsBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final DrawingsBindingFunction INSTANCE = new DrawingsBindingFunction();

    DrawingsBindingFunction() {
        // Arity 1 plus the owner class, name and JVM signature describe the referenced bind method
        // for Kotlin reflection.
        super(1, FragmentDrawingsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentDrawingsBinding;", 0);
    }

    public final FragmentDrawingsBinding bind(View view) {
        // A null view is rejected here with Kotlin's null-parameter exception before bind runs.
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentDrawingsBinding.bind(view);
    }

    @Override
    public Object invoke(Object obj) {
        return bind((View) obj);
    }
}
