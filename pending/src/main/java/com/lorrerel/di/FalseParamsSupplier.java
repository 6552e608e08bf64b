package com.lorrerel.di;

import c.g.b.m;

// Supplies definition parameters holding a single false flag.
final class FalseParamsSupplier extends m implements c.g.a.a_2 {
    public static final FalseParamsSupplier INSTANCE = new FalseParamsSupplier();

    FalseParamsSupplier() {
        super(0);
    }

    /**
     * SessionPresenterFactory passes this supplier when looking up QuoteCellFormatter. invoke
     * returns this result.
     */
    public final org.koin.a.h.a_2 createFalseParams() {
        return org.koin.a.h.b_2.a(Boolean.valueOf(false));
    }

    @Override
    public Object invoke() {
        return createFalseParams();
    }
}
