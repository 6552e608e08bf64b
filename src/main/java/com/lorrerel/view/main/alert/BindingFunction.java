/*
 * Wraps FragmentCreateAlertBinding.bind as a one-argument Kotlin function object, so the
 * fragment's view-binding delegate can turn the fragment's root View into its binding.
 */
package com.lorrerel.view.main.alert;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentCreateAlertBinding;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final BindingFunction INSTANCE = new BindingFunction();

    BindingFunction() {
        // Gives the function reference arity 1, its owner class, its name and its JVM signature.
        super(1, FragmentCreateAlertBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentCreateAlertBinding;", 0);
    }

    public final FragmentCreateAlertBinding bind(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentCreateAlertBinding.bind(view);
    }

    @Override
    public Object invoke(Object o) {
        return bind((View) o);
    }
}
