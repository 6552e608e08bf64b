/*
 * Zero-argument function returning the empty string, never null; the exchange list uses it
 * alongside NullExchangeTextSupplier, which returns null instead.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyExchangeTextSupplier extends Lambda implements Function0 {
    public static final EmptyExchangeTextSupplier INSTANCE = new EmptyExchangeTextSupplier();

    EmptyExchangeTextSupplier() {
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
