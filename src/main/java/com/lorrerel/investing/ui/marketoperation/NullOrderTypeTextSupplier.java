/*
 * Returns null on every call and is passed to the order-type list object right after
 * ZeroIntegerSupplier, so that supplier slot always yields null.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullOrderTypeTextSupplier extends Lambda implements Function0 {
    public static final NullOrderTypeTextSupplier INSTANCE = new NullOrderTypeTextSupplier();

    NullOrderTypeTextSupplier() {
        super(0);
    }

    public final String get() {
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
