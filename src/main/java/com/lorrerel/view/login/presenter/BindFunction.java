/*
 * Singleton Function1 that turns the fragment's root View into a FragmentSignInBinding by calling
 * FragmentSignInBinding.bind after rejecting a null view; SignInFragment passes INSTANCE to its
 * viewBinding delegate, so the binding is built from the inflated view.
 */
package com.lorrerel.view.login.presenter;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentSignInBinding;

final class BindFunction extends Lambda<FragmentSignInBinding> implements Function1<View, FragmentSignInBinding> {
    public static final BindFunction INSTANCE = new BindFunction();

    BindFunction() {
        super(1);
    }

    public final FragmentSignInBinding bind(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentSignInBinding.bind(p0);
    }

    @Override
    public FragmentSignInBinding invoke(View obj) {
        return bind(obj);
    }
}
