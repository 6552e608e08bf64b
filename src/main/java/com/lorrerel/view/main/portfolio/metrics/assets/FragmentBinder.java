/*
 * Function object that turns the fragment's root View into a FragmentPortfolioMetricAssetsBinding
 * by calling its bind method. AssetsFragment passes the single INSTANCE to autoClearedBinding. The
 * untyped invoke casts its argument to View and delegates to the typed one.
 */
package com.lorrerel.view.main.portfolio.metrics.assets;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentPortfolioMetricAssetsBinding;

final class FragmentBinder extends FunctionReferenceImpl implements Function1 {
    public static final FragmentBinder INSTANCE = new FragmentBinder();

    FragmentBinder() {
        // The arguments give the arity of 1, the owner class, the name and the JVM signature of
        // the referenced bind method.
        super(1, FragmentPortfolioMetricAssetsBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentPortfolioMetricAssetsBinding;", 0);
    }

    public final FragmentPortfolioMetricAssetsBinding invoke(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentPortfolioMetricAssetsBinding.bind(p0);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((View) o);
    }
}
