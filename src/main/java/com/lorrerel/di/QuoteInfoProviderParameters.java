package com.lorrerel.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

// Supplies the parameters for the QuoteCellFormatter lookup.
final class QuoteInfoProviderParameters extends Lambda implements Function0 {
    public static final QuoteInfoProviderParameters INSTANCE = new QuoteInfoProviderParameters();

    QuoteInfoProviderParameters() {
        super(0);
    }

    /**
     * The single value false must stay a Boolean, because QuoteCellFormatterDefinition unboxes index 0 as one.
     */
    public final ParametersHolder createParameters() {
        return ParametersHolderKt.parametersOf(false);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
