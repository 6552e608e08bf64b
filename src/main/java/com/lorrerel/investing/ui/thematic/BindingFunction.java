/*
 * A singleton Kotlin function reference that turns an inflated root View into an
 * InvestingFragmentThematicBinding through the binding's static bind method, so a view-binding
 * delegate can take it as a Function1.
 */
package com.lorrerel.investing.ui.thematic;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InvestingFragmentThematicBinding;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final BindingFunction INSTANCE = new BindingFunction();

    BindingFunction() {
        super(1, InvestingFragmentThematicBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentThematicBinding;", 0);
    }

    @Override
    public final Object invoke(Object view) {
        // The generic entry point casts its argument to View, so any other argument type throws
        // ClassCastException.
        return invoke((View) view);
    }

    public final InvestingFragmentThematicBinding invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return InvestingFragmentThematicBinding.bind(view);
    }
}
