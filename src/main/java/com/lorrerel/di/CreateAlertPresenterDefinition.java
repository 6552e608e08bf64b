/*
 * Koin definition that builds a CreateAlertPresenter from three scope lookups and the Android
 * Context, none with a qualifier or parameters. ChartPresenterDefinition also fetches
 * QuoteInfoProvider, so both presenters take it from their scope.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.alert.AlertOperationPresenter;
import com.lorrerel.view.main.alert.CreateAlertPresenter;

/**
 * Builds a CreateAlertPresenter from MainNavigator, AlertOperationPresenter, QuoteInfoProvider and
 * the scope's Context.
 */
final class CreateAlertPresenterDefinition extends Lambda<CreateAlertPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CreateAlertPresenter> {
    /**
     * A shared stateless instance, since invoke reads no fields.
     */
    public static final CreateAlertPresenterDefinition INSTANCE = new CreateAlertPresenterDefinition();

    CreateAlertPresenterDefinition() {
        // The arity of 2 matches invoke's scope and parameters arguments.
        super(2);
    }

    @Override
    public final CreateAlertPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Both arguments are null-checked before any lookup. The params holder is otherwise
        // unused.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // AlertOperationPresenter is looked up rather than built here, so it must be resolvable
        // from this scope. Context goes last.
        return new CreateAlertPresenter((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (AlertOperationPresenter) scope.get(Reflection.getOrCreateKotlinClass(AlertOperationPresenter.class), null, null), (QuoteInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(QuoteInfoProvider.class), null, null), org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
