/*
 * Always returns null; the quantity-type list object receives it after SharesQuantityTypeSupplier,
 * which supplies the SHARES amount type.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullStringSupplier extends Lambda implements Function0 {
    public static final NullStringSupplier INSTANCE = new NullStringSupplier();

    NullStringSupplier() {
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
