/*
 * Builds a new, empty, mutable string list on each call; the quantity-type list object takes it as
 * its first list supplier, paired with EmptyEnumListSupplier for amount types.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyStringListSupplier extends Lambda implements Function0 {
    public static final EmptyStringListSupplier INSTANCE = new EmptyStringListSupplier();

    EmptyStringListSupplier() {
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
