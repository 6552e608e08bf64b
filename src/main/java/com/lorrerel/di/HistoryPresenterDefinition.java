/*
 * Koin definition that builds a HistoryPresenter around the MainNavigator resolved from the same
 * scope.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.history.HistoryPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the time and sales presenter with the scope's MainNavigator.
 */
final class HistoryPresenterDefinition extends Lambda<HistoryPresenter> implements Function2<Scope, ParametersHolder, HistoryPresenter> {
    public static final HistoryPresenterDefinition INSTANCE = new HistoryPresenterDefinition();

    HistoryPresenterDefinition() {
        super(2);
    }

    @Override
    public final HistoryPresenter invoke(Scope scoped, ParametersHolder it) {
        // Null arguments throw here, before the lookup.
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // MainNavigator is looked up without a qualifier or parameters, as in
        // ChartPresenterDefinition, AssetsPresenterDefinition and InfoPresenterDefinition. All of
        // them receive whatever navigator this scope resolves.
        return new HistoryPresenter((MainNavigator) scoped.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
