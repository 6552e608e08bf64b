/*
 * Lists portfolio metrics for display by walking every LegKey constant in declaration order and
 * asking the builder for a header or an item. getAllMetrics yields one header per key, null or
 * not. getVisibleMetrics keeps only keys in the chosen set from app settings and drops any item
 * the builder returns as null, so its size ranges from zero up to the number of keys.
 */
package com.lorrerel.core.portfolio.metrics;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.core.cells.MetricItem;
import com.lorrerel.profinanceapi.b.format.LegKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PortfolioMetricsPresenter {
    private final PortfolioMetricsBuilder metricsMaker;

    public PortfolioMetricsPresenter(PortfolioMetricsBuilder portfolioMetricsMaker) {
        Intrinsics.checkNotNullParameter(portfolioMetricsMaker, "portfolioMetricsMaker");
        this.metricsMaker = portfolioMetricsMaker;
    }

    public final List<MetricHeader> getAllMetrics() {
        // The list is presized to the key count because exactly one header is added per key.
        LegKey[] legKeys = LegKey.values();
        Collection<MetricHeader> arrayList = new ArrayList<>(legKeys.length);
        for (LegKey legKey : legKeys) {
            PortfolioMetricsBuilder portfolioMetricsBuilder = this.metricsMaker;
            arrayList.add(portfolioMetricsBuilder.createMetricHeader(legKey));
        }
        // Returned as a mutable copy in LegKey declaration order.
        return CollectionsKt.toMutableList(arrayList);
    }

    public final List<MetricItem> getVisibleMetrics() {
        Collection<MetricItem> arrayList = new ArrayList<>();
        for (LegKey legKey : LegKey.values()) {
            PortfolioMetricsBuilder portfolioMetricsBuilder = this.metricsMaker;
            // Only keys present in the chosen portfolio metrics are built, and that set
            // is read again for every key.
            MetricItem metricItem = AppSettings.INSTANCE.getPortfolioMetrics().contains(legKey) ? portfolioMetricsBuilder.buildMetric(legKey) : null;
            // A key outside the chosen set, or one for which buildMetric returns null, leaves no
            // entry.
            if (metricItem != null) {
                arrayList.add(metricItem);
            }
        }
        return CollectionsKt.toMutableList(arrayList);
    }
}
