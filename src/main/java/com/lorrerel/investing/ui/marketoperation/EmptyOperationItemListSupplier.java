/*
 * Creates a fresh, mutable, empty list of view objects on each call; MarketOperationFields passes
 * it to the item-list object, so each call yields a separate list that can be filled.
 */
package com.lorrerel.investing.ui.marketoperation;

import com.lorrerel.core.items.ViewObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyOperationItemListSupplier extends Lambda implements Function0 {
    public static final EmptyOperationItemListSupplier INSTANCE = new EmptyOperationItemListSupplier();

    EmptyOperationItemListSupplier() {
        super(0);
    }

    public final List<ViewObject<?>> get() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
