/*
 * Koin definition that builds an AssetsPresenter from the Android Context and two lookups on its
 * scope. The AssetInfoProvider it fetches is the one AssetInfoProviderDefinition builds around a
 * DetailLevel.NONE formatter.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.assets.AssetsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the assets presenter with the navigator and the core AssetInfoProvider.
 */
final class AssetsPresenterDefinition extends Lambda<AssetsPresenter> implements Function2<Scope, ParametersHolder, AssetsPresenter> {
    public static final AssetsPresenterDefinition INSTANCE = new AssetsPresenterDefinition();

    AssetsPresenterDefinition() {
        // The arity of 2 matches invoke's scope and parameters arguments.
        super(2);
    }

    @Override
    public final AssetsPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context, navigator and provider go to the constructor in that order. Neither lookup
        // passes a qualifier or parameters, and a type with no matching definition fails the whole
        // resolution.
        return new AssetsPresenter(ModuleExtKt.androidContext(scoped), (MainNavigator) scoped.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (AssetInfoProvider) scoped.get(Reflection.getOrCreateKotlinClass(AssetInfoProvider.class), null, null));
    }
}
