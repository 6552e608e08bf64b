/*
 * Returns the empty string on every call as the text supplier of the stop-price input, which
 * MarketOperationFields sets up the same way as the limit-price input.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StopPriceEmptyTextSupplier extends Lambda implements Function0 {
    public static final StopPriceEmptyTextSupplier INSTANCE = new StopPriceEmptyTextSupplier();

    StopPriceEmptyTextSupplier() {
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
