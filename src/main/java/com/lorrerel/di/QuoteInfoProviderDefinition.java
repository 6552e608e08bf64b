/*
 * Builds a QuoteInfoProvider around a QuoteCellFormatter fetched from the receiving scope. The
 * lookup is handed QuoteInfoProviderParameters, so the formatter's flag is fixed at false.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * QuoteInfoProvider always gets a QuoteCellFormatter built with the parameters that
 * QuoteInfoProviderParameters supplies, not ones chosen per call.
 */
final class QuoteInfoProviderDefinition extends Lambda<QuoteInfoProvider> implements Function2<Scope, ParametersHolder, QuoteInfoProvider> {
    public static final QuoteInfoProviderDefinition INSTANCE = new QuoteInfoProviderDefinition();

    QuoteInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final QuoteInfoProvider invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // Parameters passed when resolving QuoteInfoProvider are null-checked but never forwarded
        // to the formatter.
        Intrinsics.checkNotNullParameter(it, "it");
        // The formatter is resolved without a qualifier, and QuoteInfoProviderParameters.INSTANCE
        // produces parametersOf(false) for it.
        return new QuoteInfoProvider((QuoteCellFormatter) single.get(Reflection.getOrCreateKotlinClass(QuoteCellFormatter.class), null, QuoteInfoProviderParameters.INSTANCE));
    }
}
