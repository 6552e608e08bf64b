package com.lorrerel.view.main.optionMaster.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * One curve of the option analyzer's chart: its points by underlying price (PayoffCalculator
 * builds them) and the base price that stands for the curve's flat end in extractRange.
 */
public final class ChartSeries {
    private final List<OptionDataSeriesItem> points = new ArrayList<>();
    private Double basePrice;

    public final List<OptionDataSeriesItem> getPoints() {
        return this.points;
    }

    public final Double getBasePrice() {
        return this.basePrice;
    }

    public final void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }
}
