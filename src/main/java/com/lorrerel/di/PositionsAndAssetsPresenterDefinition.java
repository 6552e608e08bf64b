/*
 * A Koin definition function that turns a resolving Scope into a PositionsAndAssetsPresenter. Koin
 * calls invoke with the scope and the caller's parameters, and the result depends only on what
 * that scope can resolve.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.positions.PositionsAndAssetsPresenter;

/**
 * Builds a PositionsAndAssetsPresenter from the scope's Context and MainNavigator.
 */
final class PositionsAndAssetsPresenterDefinition extends Lambda<PositionsAndAssetsPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PositionsAndAssetsPresenter> {
    /**
     * One shared instance is enough because invoke keeps no state between calls.
     */
    public static final PositionsAndAssetsPresenterDefinition INSTANCE = new PositionsAndAssetsPresenterDefinition();

    PositionsAndAssetsPresenterDefinition() {
        // The 2 is the arity passed to Kotlin's Lambda base, matching the two invoke arguments.
        super(2);
    }

    @Override
    public final PositionsAndAssetsPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Both arguments are checked for null before anything is resolved, so a null scope fails
        // here rather than inside the lookups.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // params is never read. Every call constructs a new presenter.
        return new PositionsAndAssetsPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
