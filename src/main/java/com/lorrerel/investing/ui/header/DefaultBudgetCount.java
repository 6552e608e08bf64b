/*
 * Zero-argument function that always returns 0. Its shared `INSTANCE` is the badge-count default
 * picked by `InvestingHeaderButton` when mask bit 32 is set.
 */
package com.lorrerel.investing.ui.header;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultBudgetCount extends Lambda<Integer> implements Function0<Integer> {
    public static final DefaultBudgetCount INSTANCE = new DefaultBudgetCount();

    DefaultBudgetCount() {
        super(0);
    }

    public final Integer value() {
        return 0;
    }

    @Override
    public Integer invoke() {
        return value();
    }
}
