/*
 * Zero-argument function that always returns the empty string; MarketOperationFields gives it to
 * the quantity input together with DecimalInputFilters.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyStringSupplier extends Lambda implements Function0 {
    public static final EmptyStringSupplier INSTANCE = new EmptyStringSupplier();

    EmptyStringSupplier() {
        super(0);
    }

    public final String get() {
        return "";
    }

    @Override
    public Object invoke() {
        return get();
    }
}
