/*
 * Creates a WalletPresenter from the Android Context held by Koin, together with a MainNavigator
 * and a PositionPanelInfo resolved by type from the calling scope. The parameters argument is
 * checked for null but otherwise ignored.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.positions2.WalletPresenter;

final class WalletPresenterFactory extends Lambda<WalletPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WalletPresenter> {
    /**
     * Holds no state, so this single shared instance backs every resolution of this definition.
     */
    public static final WalletPresenterFactory INSTANCE = new WalletPresenterFactory();

    WalletPresenterFactory() {
        // Arity 2 matches the scope and parameters that Function2 receives.
        super(2);
    }

    @Override
    public final WalletPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // ChartPresenterDefinition also looks up PositionPanelInfo. params is unused.
        return new WalletPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (PositionPanelInfo) scope.get(Reflection.getOrCreateKotlinClass(PositionPanelInfo.class), null, null));
    }
}
