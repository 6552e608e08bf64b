/*
 * Always returns the empty string; MarketOperationFields gives it to the shares input, which also
 * takes SharesInputFilters for its filter array.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharesEmptyTextSupplier extends Lambda implements Function0 {
    public static final SharesEmptyTextSupplier INSTANCE = new SharesEmptyTextSupplier();

    SharesEmptyTextSupplier() {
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
