/*
 * Supplies the read-only empty list, typed for Short values, as the leverage list object's second
 * list supplier; that object pairs it with ZeroShortSupplier, which yields the Short zero.
 */
package com.lorrerel.investing.ui.marketoperation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyLeverageShortListSupplier extends Lambda implements Function0 {
    public static final EmptyLeverageShortListSupplier INSTANCE = new EmptyLeverageShortListSupplier();

    EmptyLeverageShortListSupplier() {
        super(0);
    }

    public final List<Short> get() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
