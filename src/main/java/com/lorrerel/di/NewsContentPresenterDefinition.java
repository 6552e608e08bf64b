/*
 * Supplies Koin with a stateless function object that makes a NewsContentPresenter. invoke
 * null-checks its two arguments and then passes the Android Context taken from the scope.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.news.content.NewsContentPresenter;

/**
 * Builds a new NewsContentPresenter on every call from the scope's Context alone. params is
 * unused.
 */
final class NewsContentPresenterDefinition extends Lambda<NewsContentPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NewsContentPresenter> {
    public static final NewsContentPresenterDefinition INSTANCE = new NewsContentPresenterDefinition();

    NewsContentPresenterDefinition() {
        // The arity of 2 matches the two Function2 arguments, the scope and the parameters.
        super(2);
    }

    @Override
    public final NewsContentPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Each check throws, naming the argument, before any construction starts.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        return new NewsContentPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
