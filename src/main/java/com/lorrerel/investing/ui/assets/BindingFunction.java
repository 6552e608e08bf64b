/*
 * Function object that turns the fragment's root view into its view binding. AssetsFragment passes
 * the single INSTANCE to autoClearedBinding, which calls invoke with the view, and invoke casts
 * the view and forwards it to AssetsFieldsBinding.bind.
 */
package com.lorrerel.investing.ui.assets;

import android.view.View;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.AssetsFieldsBinding;

final class BindingFunction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public static final BindingFunction INSTANCE = new BindingFunction();

    BindingFunction() {
        super(1, AssetsFieldsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentAssetBinding;", 0);
    }

    public final AssetsFieldsBinding bind(View view) {
        // A null view fails here, before any binding is attempted.
        Intrinsics.checkNotNullParameter(view, "p0");
        return AssetsFieldsBinding.bind(view);
    }

    @Override
    public Object invoke(Object p1) {
        return this.bind((View) p1);
    }
}
