/*
 * Sets the value color of the row built by AccountSummaryBuilder.buildProjectedBalance: that
 * method passes it to formatNumber, and each call maps a number to a color with getNumberColor and
 * the builder's Context.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.utils.extension.NumberExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProjectedBalanceCallback extends Lambda implements Function1 {
    ProjectedBalanceCallback(final InfoRow row, final AccountSummaryBuilder builder) {
        super(1);
        this.row = row;
        this.builder = builder;
    }

    public final void applyValue(final double d) {
        row.setValueColor(NumberExtensionsKt.getNumberColor(d, AccountSummaryBuilder
                .getContext(builder)));
    }

    /**
     * The argument must be a non-null Number or the cast throws; Unit.INSTANCE fills the result
     * Function1 requires.
     */
    public Object invoke(Object value) {
        this.applyValue(((Number)value).doubleValue());
        return Unit.INSTANCE;
    }

    private final InfoRow row;
    private final AccountSummaryBuilder builder;
}
