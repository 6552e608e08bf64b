/*
 * Returns Kotlin's read-only empty string list as the order-type list object's first list
 * supplier; the list is shared across calls and rejects additions with
 * UnsupportedOperationException.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyOrderTypeOptionsSupplier extends Lambda implements Function0 {
    public static final EmptyOrderTypeOptionsSupplier INSTANCE = new EmptyOrderTypeOptionsSupplier();

    EmptyOrderTypeOptionsSupplier() {
        super(0);
    }

    public final List<String> get() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
