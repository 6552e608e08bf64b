/*
 * Wraps FragmentMarketDepthBinding.bind as a one-argument Kotlin function, so a single shared
 * INSTANCE can be handed to the view binding delegate, which calls invoke with the fragment's root
 * view.
 */
package com.lorrerel.view.main.marketdepth;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentMarketDepthBinding;

final class BindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final BindingFactory INSTANCE = new BindingFactory();

    BindingFactory() {
        super(1, FragmentMarketDepthBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentMarketDepthBinding;", 0);
    }

    /**
     * The untyped invoke casts its argument to View, so passing anything else fails with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object view) {
        return this.invoke((View) view);
    }

    /**
     * Throws at once if view is null, before bind looks up any child views.
     */
    public final FragmentMarketDepthBinding invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentMarketDepthBinding.bind(view);
    }
}
