/*
 * A function object that returns true on every call, used as the visibility function of each
 * product checkbox.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrueSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final TrueSupplier INSTANCE = new TrueSupplier();

    TrueSupplier() {
        super(0);
    }

    public final Boolean get() {
        return true;
    }

    @Override
    public Boolean invoke() {
        return get();
    }
}
