/*
 * A Koin definition that creates a SettingsPresenter from two scope lookups: the Android Context
 * and an unqualified MainNavigator. The parameters argument is null-checked but otherwise unused.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.settings.SettingsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the settings screen's presenter with the scope's MainNavigator.
 */
final class SettingsPresenterDefinition extends Lambda<SettingsPresenter> implements Function2<Scope, ParametersHolder, SettingsPresenter> {
    public static final SettingsPresenterDefinition INSTANCE = new SettingsPresenterDefinition();

    SettingsPresenterDefinition() {
        super(2);
    }

    @Override
    public final SettingsPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context comes first and MainNavigator second, matching this constructor. The TradingIdea
        // and TradingIdeas definitions pass the navigator first, so take care when copying between
        // them.
        return new SettingsPresenter(ModuleExtKt.androidContext(scoped), (MainNavigator) scoped.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
