/*
 * Returns Kotlin's shared read-only empty string list; the leverage list object receives it as its
 * first list supplier, and adding to the returned list throws UnsupportedOperationException
 * instead of growing it.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyLeverageOptionsSupplier extends Lambda implements Function0 {
    public static final EmptyLeverageOptionsSupplier INSTANCE = new EmptyLeverageOptionsSupplier();

    EmptyLeverageOptionsSupplier() {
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
