/*
 * Scoped in the MainActivity scope, the presenter takes the navigator that MainNavigatorDefinition
 * builds for the same scope, so it drives the same navigator that the menu and the market-depth
 * screen use.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.MainPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the MainActivity presenter with the scope's MainNavigator.
 */
final class MainPresenterDefinition extends Lambda<MainPresenter> implements Function2<Scope, ParametersHolder, MainPresenter> {
    public static final MainPresenterDefinition INSTANCE = new MainPresenterDefinition();

    MainPresenterDefinition() {
        super(2);
    }

    @Override
    public final MainPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the navigator is resolved. The parameters holder is checked for null but never
        // read.
        return new MainPresenter((MainNavigator) scoped.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
