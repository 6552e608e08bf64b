/*
 * Gives Koin a stateless definition that builds a NewsFeedsPresenter. invoke null-checks both
 * arguments, resolves MainNavigator from the given scope with no qualifier or parameters, and then
 * adds the Android Context. MainNavigator must be resolvable from this scope, or the lookup fails
 * before the presenter exists.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.news.NewsFeedsPresenter;

/**
 * Builds a NewsFeedsPresenter from MainNavigator and the scope's Context.
 */
final class NewsFeedsPresenterDefinition extends Lambda<NewsFeedsPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NewsFeedsPresenter> {
    public static final NewsFeedsPresenterDefinition INSTANCE = new NewsFeedsPresenterDefinition();

    NewsFeedsPresenterDefinition() {
        super(2);
    }

    @Override
    public final NewsFeedsPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Both null checks run before the MainNavigator lookup, so a null argument fails without
        // resolving anything.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // MainNavigator precedes Context in this constructor. params is unused.
        return new NewsFeedsPresenter((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
