/*
 * Turns an inflated settings layout view into its FragmentSettingsBinding. SettingsFragment hands
 * the shared INSTANCE to autoClearedBinding, so the binding is built from the fragment's own view.
 */
package com.lorrerel.view.main.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentSettingsBinding;

final class BindingFactory extends Lambda<FragmentSettingsBinding> implements Function1<View, FragmentSettingsBinding> {
    /**
     * One instance is enough because invoke keeps no state.
     */
    public static final BindingFactory INSTANCE = new BindingFactory();

    BindingFactory() {
        super(1);
    }

    @Override
    public final FragmentSettingsBinding invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentSettingsBinding.bind(view);
    }
}
