/*
 * Wraps FragmentIdeasBinding.bind as a one-argument Kotlin function object, so binding helpers can
 * turn a fragment's root View into its binding; the shared INSTANCE is what the ideas fragment
 * hands to its binding delegate.
 */
package com.lorrerel.view.main.ideas.ui;

import android.view.View;

import com.lorrerel.binding.FragmentIdeasBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final BindingFunction INSTANCE = new BindingFunction();

    BindingFunction() {
        super(1, FragmentIdeasBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentIdeasBinding;", 0);
    }

    public final FragmentIdeasBinding bind(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentIdeasBinding.bind(view);
    }

    @Override
    public Object invoke(Object value) {
        return this.bind((View) value);
    }
}
