/*
 * Returns a new, mutable, empty list of amount types on each call, so the quantity-type list
 * object can add to it without affecting later calls.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyEnumListSupplier extends Lambda implements Function0 {
    public static final EmptyEnumListSupplier INSTANCE = new EmptyEnumListSupplier();

    EmptyEnumListSupplier() {
        super(0);
    }

    public final List<InvestingAmountType> get() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
