/*
 * Adapts FragmentNewsBinding.bind into a Kotlin one-argument function, so code that takes a
 * Function1 from View can build a FragmentNewsBinding from an inflated view; callers share the
 * single INSTANCE.
 */
package com.lorrerel.view.main.news;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.binding.FragmentNewsBinding;

/**
 * Provides news binding functionality.
 */
final class NewsBinder extends FunctionReferenceImpl implements Function1 {

    public static final NewsBinder INSTANCE = new NewsBinder();

    NewsBinder() {
        // The arity, owner class, name and signature only describe the referenced bind method for
        // Kotlin reflection; invoke below does the actual binding.
        super(1, FragmentNewsBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentNewsBinding;", 0);
    }

    @NotNull
    public final FragmentNewsBinding bindView(@NotNull View p0) {
        Intrinsics.checkNotNullParameter((Object) p0, "p0");
        return FragmentNewsBinding.bind(p0);
    }

    @Override
    public Object invoke(Object view) {
        // The untyped argument is cast to View, so any other type throws ClassCastException, and a
        // null fails the not-null check in bindView.
        return bindView((View) view);
    }
}
