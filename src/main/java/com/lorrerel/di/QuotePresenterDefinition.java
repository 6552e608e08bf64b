/*
 * Builds a QuotePresenter from the Android Context held by Koin and a QuoteCellFormatter resolved
 * from the calling scope. The formatter is requested with a false flag as its definition
 * parameter.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.view.main.quote.QuotePresenter;

final class QuotePresenterDefinition extends Lambda<QuotePresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, QuotePresenter> {
    public static final QuotePresenterDefinition INSTANCE = new QuotePresenterDefinition();

    QuotePresenterDefinition() {
        super(2);
    }

    @Override
    public final QuotePresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // FalseParamsSupplier.INSTANCE yields parametersOf(false), so the QuoteCellFormatter
        // definition receives a single Boolean false. The null qualifier selects the unnamed
        // definition.
        return new QuotePresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (QuoteCellFormatter) scope.get(Reflection.getOrCreateKotlinClass(QuoteCellFormatter.class), null, FalseParamsSupplier.INSTANCE));
    }
}
