/*
 * Supplies Koin with a definition function that yields an AlertsViewModel, reusing one shared
 * function object for every registration.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.alertsmodel.AlertsViewModel;

/**
 * Builds a new AlertsViewModel on every call with no dependencies. Scope and params go unread.
 */
final class AlertsViewModelFactory extends Lambda<AlertsViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AlertsViewModel> {
    /**
     * Stateless, so this single instance can back every definition.
     */
    public static final AlertsViewModelFactory INSTANCE = new AlertsViewModelFactory();

    AlertsViewModelFactory() {
        // Passes arity 2 to Lambda to match Function2's two arguments.
        super(2);
    }

    @Override
    public final AlertsViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // A null argument throws before any view model is built.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        return new AlertsViewModel();
    }
}
