/*
 * Invoked by Koin with the resolving scope and its parameters, returning the presenter it creates.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.alert.AlertOperationPresenter;

/**
 * Builds a new AlertOperationPresenter on every call from the scope's Context alone. params is
 * unused.
 */
final class AlertOperationPresenterDefinition extends Lambda<AlertOperationPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AlertOperationPresenter> {
    public static final AlertOperationPresenterDefinition INSTANCE = new AlertOperationPresenterDefinition();

    AlertOperationPresenterDefinition() {
        super(2);
    }

    @Override
    public final AlertOperationPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Uses fully qualified Koin names instead of imports; androidContext throws if Koin was
        // started without an Android Context.
        return new AlertOperationPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
