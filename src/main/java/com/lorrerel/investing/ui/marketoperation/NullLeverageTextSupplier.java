/*
 * Zero-argument function that always yields null; the leverage list object takes it as the
 * supplier that follows ZeroShortSupplier in its constructor.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullLeverageTextSupplier extends Lambda implements Function0 {
    public static final NullLeverageTextSupplier INSTANCE = new NullLeverageTextSupplier();

    NullLeverageTextSupplier() {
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
