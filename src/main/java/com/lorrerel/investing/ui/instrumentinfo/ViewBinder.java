/*
 * A one-argument function object that turns the instrument info screen's root View into its
 * InvestingFragmentInstrumentInfoBinding; INSTANCE is the single shared copy.
 */
package com.lorrerel.investing.ui.instrumentinfo;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InvestingFragmentInstrumentInfoBinding;

/** Binds the instrument info screen's view (InvestingFragmentInstrumentInfoBinding::bind). */
final class ViewBinder extends FunctionReferenceImpl implements Function1 {

    public static final ViewBinder INSTANCE = new ViewBinder();

    ViewBinder() {
        // Arity 1, owner class, name, JVM signature and flags 0 describe the referenced bind for
        // the function-reference base class.
        super(1, InvestingFragmentInstrumentInfoBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentInstrumentInfoBinding;", 0);
    }

    public final InvestingFragmentInstrumentInfoBinding bindView(View p0) {
        // A null view fails here before bind is reached.
        Intrinsics.checkNotNullParameter((Object) p0, "p0");
        return InvestingFragmentInstrumentInfoBinding.bind(p0);
    }

    @Override
    public Object invoke(Object view) {
        // A non-View argument fails at this cast.
        return bindView((View) view);
    }
}
