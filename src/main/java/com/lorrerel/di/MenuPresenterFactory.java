/*
 * Creates a MenuPresenter wired to the MainNavigator resolved from the calling scope. The
 * definition parameters are ignored.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.menu.MenuPresenter;

final class MenuPresenterFactory extends Lambda<MenuPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MenuPresenter> {
    public static final MenuPresenterFactory INSTANCE = new MenuPresenterFactory();

    MenuPresenterFactory() {
        super(2);
    }

    @Override
    public final MenuPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // MainNavigator is looked up by type only, with no qualifier or parameters, so the scope's
        // unnamed MainNavigator definition is used. If none is found, this call fails.
        return new MenuPresenter((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
