/*
 * A Koin definition that wraps a SettingsPresenter already resolvable in the same scope. The scope
 * supplies it unqualified and without parameters, and the second invoke argument is never read.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.settings.SettingsPresenter;
import com.lorrerel.view.main.settings.item.SettingsItemPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the tablet's settings section list presenter over the scope's SettingsPresenter.
 */
final class SettingsItemPresenterDefinition extends Lambda<SettingsItemPresenter> implements Function2<Scope, ParametersHolder, SettingsItemPresenter> {
    public static final SettingsItemPresenterDefinition INSTANCE = new SettingsItemPresenterDefinition();

    SettingsItemPresenterDefinition() {
        super(2);
    }

    @Override
    public final SettingsItemPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // SettingsPresenter must have a definition reachable from this scope, because Koin's get
        // throws when none is found. No Context is needed here.
        return new SettingsItemPresenter((SettingsPresenter) scoped.get(Reflection.getOrCreateKotlinClass(SettingsPresenter.class), null, null));
    }
}
