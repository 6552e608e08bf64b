/*
 * Zero-argument function that always yields the empty string; MarketOperationFields hands it to
 * the cash input as that input's text supplier.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyCashSupplier extends Lambda implements Function0 {
    public static final EmptyCashSupplier INSTANCE = new EmptyCashSupplier();

    EmptyCashSupplier() {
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
