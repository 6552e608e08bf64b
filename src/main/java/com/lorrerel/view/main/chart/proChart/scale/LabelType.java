package com.lorrerel.view.main.chart.proChart.scale;

/**
 * What a chart label marks on the scale.
 */
public enum LabelType {
    VALUE,
    PRICE;

    public static final Companion companion = new Companion();

    public static final class Companion {
        public final LabelType defaultType = VALUE;

        private Companion() {
        }
    }
}
