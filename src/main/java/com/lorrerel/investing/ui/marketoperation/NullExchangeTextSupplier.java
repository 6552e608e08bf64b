/*
 * Always returns null rather than a string; the exchange list object receives it next to
 * EmptyExchangeTextSupplier, so one of those two supplier slots yields null and the other the
 * empty string.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullExchangeTextSupplier extends Lambda implements Function0 {
    public static final NullExchangeTextSupplier INSTANCE = new NullExchangeTextSupplier();

    NullExchangeTextSupplier() {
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
