/*
 * Creates a QuoteCellFormatter from the scope's Android context and a Boolean mode flag read from
 * the resolution parameters, so callers can choose the flag per lookup.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Reads its setting from the caller's parameters, not the scope. QuoteInfoProviderDefinition supplies them
 * through QuoteInfoProviderParameters.
 */
final class QuoteCellFormatterDefinition extends Lambda<QuoteCellFormatter> implements Function2<Scope, ParametersHolder, QuoteCellFormatter> {
    public static final QuoteCellFormatterDefinition INSTANCE = new QuoteCellFormatterDefinition();

    QuoteCellFormatterDefinition() {
        super(2);
    }

    @Override
    public final QuoteCellFormatter invoke(Scope factory, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // A null at index 0 passes the Boolean cast but fails on booleanValue with
        // NullPointerException. With parametersOf(false), as QuoteInfoProviderParameters builds,
        // simpleMode is false.
        boolean simpleMode = ((Boolean) params.elementAt(0, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        // The context comes first and the flag second, matching the constructor.
        return new QuoteCellFormatter(ModuleExtKt.androidContext(factory), simpleMode);
    }
}
