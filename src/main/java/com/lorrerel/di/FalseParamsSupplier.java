package com.lorrerel.di;

import kotlin.jvm.internal.Lambda;

// Supplies definition parameters holding a single false flag.
final class FalseParamsSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final FalseParamsSupplier INSTANCE = new FalseParamsSupplier();

    FalseParamsSupplier() {
        super(0);
    }

    /**
     * QuotePresenterDefinition passes this supplier when looking up QuoteCellFormatter. invoke
     * returns this result.
     */
    public final org.koin.core.parameter.ParametersHolder createFalseParams() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(Boolean.valueOf(false));
    }

    @Override
    public Object invoke() {
        return createFalseParams();
    }
}
