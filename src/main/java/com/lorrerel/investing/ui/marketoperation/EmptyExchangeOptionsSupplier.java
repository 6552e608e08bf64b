/*
 * Hands back a newly allocated empty string list on each call; it is the exchange list object's
 * second list supplier, so each call gets a list that can be filled independently.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyExchangeOptionsSupplier extends Lambda implements Function0 {
    public static final EmptyExchangeOptionsSupplier INSTANCE = new EmptyExchangeOptionsSupplier();

    EmptyExchangeOptionsSupplier() {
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
