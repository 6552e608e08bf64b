/*
 * Returns the boxed Short zero on every call; the leverage list object receives it between
 * EmptyLeverageShortListSupplier and NullLeverageTextSupplier.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ZeroShortSupplier extends Lambda implements Function0 {
    public static final ZeroShortSupplier INSTANCE = new ZeroShortSupplier();

    ZeroShortSupplier() {
        super(0);
    }

    public final Short get() {
        return (short) 0;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
