/*
 * Turns a view into its FragmentPortfolioMetricsLookupBinding through one shared one-argument
 * function object, so code that expects a Function1 can bind the dialog's layout. invoke casts its
 * argument to View and delegates to bindView, which calls the binding's static bind.
 */
package com.lorrerel.view.main.portfoliometrics;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentPortfolioMetricsLookupBinding;

final class PortfolioMetricsLookupBindFunction extends FunctionReferenceImpl implements Function1 {
    public static final PortfolioMetricsLookupBindFunction INSTANCE = new PortfolioMetricsLookupBindFunction();

    PortfolioMetricsLookupBindFunction() {
        // The arity of 1 and the method name and signature describe the bind method that this
        // function object refers to.
        super(1, FragmentPortfolioMetricsLookupBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentPortfolioMetricsLookupBinding;", 0);
    }

    public final FragmentPortfolioMetricsLookupBinding bindView(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentPortfolioMetricsLookupBinding.bind(p0);
    }

    @Override
    public Object invoke(Object p0) {
        return bindView((View) p0);
    }
}
