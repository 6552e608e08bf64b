/*
 * Wraps InvestingFragmentBrowserBinding.bind(View) as a one-argument function object, so
 * BrowserFragment can hand it to its binding delegate. One shared INSTANCE is built in the static
 * block and reused.
 */
package com.lorrerel.investing.ui.browser;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorrerel.binding.InvestingFragmentBrowserBinding;

final class BrowserBinder extends FunctionReferenceImpl implements Function1 {
    public static final BrowserBinder INSTANCE;

    public final InvestingFragmentBrowserBinding bind(View view) {
        return InvestingFragmentBrowserBinding.bind(view);
    }

    @Override
    public Object invoke(Object o) {
        // Casts the untyped argument to View, so any other type throws ClassCastException.
        return this.bind((View)o);
    }

    BrowserBinder() {
        super(1, InvestingFragmentBrowserBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentBrowserBinding;", 0);
    }

    static {
        BrowserBinder binder = new BrowserBinder();
        INSTANCE = binder;
    }
}
