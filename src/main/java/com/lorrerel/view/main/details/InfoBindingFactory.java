/*
 * Wraps FragmentInfoBinding.bind as a one-argument Kotlin function object, so the fragment's
 * view-binding delegate can build the binding from the inflated root view. INSTANCE is the single
 * shared instance.
 */
package com.lorrerel.view.main.details;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorrerel.binding.FragmentInfoBinding;

final class InfoBindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final InfoBindingFactory INSTANCE = new InfoBindingFactory();

    InfoBindingFactory() {
        super(1, FragmentInfoBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentInfoBinding;", 0);
    }

    public final FragmentInfoBinding invoke(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentInfoBinding.bind(p0);
    }

    /**
     * The generic Function1 entry point casts its argument to View and forwards it to the typed
     * overload.
     */
    @Override
    public Object invoke(Object p0) {
        return invoke((View) p0);
    }
}
