/*
 * Supplies a new SettingsViewModel on every call, built with no dependencies. The scope and
 * parameters are only checked for null.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.settings.SettingsViewModel;

final class SettingsViewModelFactory extends Lambda<SettingsViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SettingsViewModel> {
    public static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();

    SettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // No lookup is made here, so this call cannot fail on a missing definition.
        return new SettingsViewModel();
    }
}
