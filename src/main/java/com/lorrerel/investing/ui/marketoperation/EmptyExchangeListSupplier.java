/*
 * Yields a fresh, empty, mutable string list each time it is invoked; the exchange list object in
 * MarketOperationFields takes it as the first of its list suppliers.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyExchangeListSupplier extends Lambda implements Function0 {
    public static final EmptyExchangeListSupplier INSTANCE = new EmptyExchangeListSupplier();

    EmptyExchangeListSupplier() {
        super(0);
    }

    public final List<String> get() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
