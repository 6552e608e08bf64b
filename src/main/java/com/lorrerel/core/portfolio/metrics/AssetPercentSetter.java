/*
 * Kotlin one-argument function that sets its InfoRow's colour from a number through getNumberColor
 * and the builder's context; PortfolioMetricsBuilder hands it to formatNumberWithMode for each
 * asset row's price percentage.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.utils.extension.NumberExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AssetPercentSetter extends Lambda implements Function1 {
    final InfoRow cell;
    final PortfolioMetricsBuilder metricsBuilder;

    AssetPercentSetter(InfoRow infoRow, PortfolioMetricsBuilder portfolioMetricsBuilder) {
        super(1);
        this.cell = infoRow;
        this.metricsBuilder = portfolioMetricsBuilder;
    }

    public final void applyValue(double value) {
        this.cell.setColor(NumberExtensionsKt.getNumberColor(value, PortfolioMetricsBuilder.contextOf(this.metricsBuilder)));
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxes the argument as a Number, so null or a non-numeric value throws a runtime
        // exception before any colour is set.
        applyValue(((Number) obj).doubleValue());
        return Unit.INSTANCE;
    }
}
