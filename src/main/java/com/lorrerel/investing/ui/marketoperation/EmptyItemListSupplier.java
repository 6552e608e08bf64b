/*
 * Produces a new empty ArrayList of order fields on every call; the grid-items object built by
 * MarketOperationFields takes it as its item source, so each call starts from an independent list.
 */
package com.lorrerel.investing.ui.marketoperation;

import com.lorrerel.core.cells.OrderField;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyItemListSupplier extends Lambda implements Function0 {
    public static final EmptyItemListSupplier INSTANCE = new EmptyItemListSupplier();

    EmptyItemListSupplier() {
        super(0);
    }

    public final List<OrderField> get() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
