/*
 * Invoked by Koin with the resolving scope. Java evaluates arguments left to right, so the
 * navigator lookup runs before the Context is read.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.alerts.AlertsPresenter;

/**
 * Builds an AlertsPresenter from MainNavigator and the scope's Context.
 */
final class AlertsPresenterDefinition extends Lambda<AlertsPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AlertsPresenter> {
    public static final AlertsPresenterDefinition INSTANCE = new AlertsPresenterDefinition();

    AlertsPresenterDefinition() {
        super(2);
    }

    @Override
    public final AlertsPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // The label $this$scoped only names the receiver in a failed null-check message; it
        // registers nothing.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        // If MainNavigator has no default definition reachable from this scope, the get below
        // throws before the Context is read.
        Intrinsics.checkNotNullParameter(params, "it");
        // This constructor takes MainNavigator before Context, the reverse of most builders here.
        return new AlertsPresenter((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
