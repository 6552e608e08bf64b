package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.settings.SettingsViewModel;

/**
 * Builds a new SettingsViewModel on every call. It needs nothing from the scope or params.
 */
final class SettingsViewModelFactory extends m<SettingsViewModel> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, SettingsViewModel> {
    public static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();

    SettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final SettingsViewModel a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new SettingsViewModel();
    }
}
