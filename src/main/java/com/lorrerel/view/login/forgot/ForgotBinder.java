/*
 * Wraps the static FragmentForgotBinding.bind as a one-argument Kotlin function object, so the
 * forgot-password fragment's binding delegate can turn its root view into a binding; callers share
 * the single INSTANCE.
 */
package com.lorrerel.view.login.forgot;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentForgotBinding;

final class ForgotBinder extends FunctionReferenceImpl implements Function1 {
    public static final ForgotBinder INSTANCE = new ForgotBinder();

    ForgotBinder() {
        super(1, FragmentForgotBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentForgotBinding;", 0);
    }

    public final FragmentForgotBinding bind(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentForgotBinding.bind(view);
    }

    @Override
    public Object invoke(Object o) {
        return bind((View) o);
    }
}
