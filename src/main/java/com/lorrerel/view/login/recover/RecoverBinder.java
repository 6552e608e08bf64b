/*
 * Wraps the static FragmentRecoverBinding.bind as a one-argument Kotlin function object, so the
 * password-reset fragment's binding delegate can turn its root view into a binding; callers share
 * the single INSTANCE.
 */
package com.lorrerel.view.login.recover;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentRecoverBinding;

final class RecoverBinder extends FunctionReferenceImpl implements Function1 {
    public static final RecoverBinder INSTANCE = new RecoverBinder();

    RecoverBinder() {
        super(1, FragmentRecoverBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentRecoverBinding;", 0);
    }

    public final FragmentRecoverBinding bind(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentRecoverBinding.bind(view);
    }

    @Override
    public Object invoke(Object o) {
        return bind((View) o);
    }
}
