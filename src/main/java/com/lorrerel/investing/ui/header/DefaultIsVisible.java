/*
 * Zero-argument function that always returns true. Its shared `INSTANCE` is the visibility default
 * picked by `InvestingHeaderButton` when mask bit 64 is set.
 */
package com.lorrerel.investing.ui.header;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultIsVisible extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DefaultIsVisible INSTANCE = new DefaultIsVisible();

    DefaultIsVisible() {
        super(0);
    }

    public final Boolean value() {
        return true;
    }

    @Override
    public Boolean invoke() {
        return value();
    }
}
