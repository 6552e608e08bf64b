/*
 * Returns Kotlin's read-only empty integer list; unlike the ArrayList suppliers, its result
 * rejects additions with UnsupportedOperationException, so the order-type list object cannot grow
 * it.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyIntegerListSupplier extends Lambda implements Function0 {
    public static final EmptyIntegerListSupplier INSTANCE = new EmptyIntegerListSupplier();

    EmptyIntegerListSupplier() {
        super(0);
    }

    public final List<Integer> get() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
