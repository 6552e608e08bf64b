/*
 * Wraps FragmentNewsContentBinding.bind as a Kotlin one-argument function object;
 * NewsContentFragment hands INSTANCE to its view-binding delegate, which uses it to turn the
 * fragment's view into a binding.
 */
package com.lorrerel.view.main.news.content;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.binding.FragmentNewsContentBinding;

/**
 * Provides news content binding functionality.
 */
final class NewsContentBinder extends FunctionReferenceImpl implements Function1 {

    public static final NewsContentBinder INSTANCE = new NewsContentBinder();

    NewsContentBinder() {
        // These arguments only describe the referenced bind method for Kotlin reflection and do
        // not change what invoke returns.
        super(1, FragmentNewsContentBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentNewsContentBinding;", 0);
    }

    @NotNull
    public final FragmentNewsContentBinding bindView(@NotNull View p0) {
        Intrinsics.checkNotNullParameter((Object) p0, "p0");
        return FragmentNewsContentBinding.bind(p0);
    }

    @Override
    public Object invoke(Object view) {
        // A non-View argument throws ClassCastException, and a null fails the not-null check in
        // bindView.
        return bindView((View) view);
    }
}
