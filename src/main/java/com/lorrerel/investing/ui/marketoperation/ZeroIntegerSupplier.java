/*
 * Always yields the boxed Integer zero; the order-type list object takes it after its two list
 * suppliers and ahead of NullOrderTypeTextSupplier.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ZeroIntegerSupplier extends Lambda implements Function0 {
    public static final ZeroIntegerSupplier INSTANCE = new ZeroIntegerSupplier();

    ZeroIntegerSupplier() {
        super(0);
    }

    public final Integer get() {
        return 0;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
