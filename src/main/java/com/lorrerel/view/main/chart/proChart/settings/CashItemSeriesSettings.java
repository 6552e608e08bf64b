package com.lorrerel.view.main.chart.proChart.settings;

/**
 * The scale of the chart's main series (its bars), with the relative and logarithmic scales that
 * turn a scaled value back into a price. The pro chart draws prices as they are, and nothing
 * chooses another mode, so the mode stays ABSOLUTE.
 */
public final class CashItemSeriesSettings {
    private final ScaleMode scaleMode = ScaleMode.ABSOLUTE;
    private final RelativeScale relativeScale = new RelativeScale();
    private final LogScale logScale = new LogScale();

    public final ScaleMode getScaleMode() {
        return this.scaleMode;
    }

    public final RelativeScale getRelativeScale() {
        return this.relativeScale;
    }

    public final LogScale getLogScale() {
        return this.logScale;
    }

    /** Percent from a base price: 0 is the base, 100 twice the base. */
    public static final class RelativeScale {
        private final double base = 1.0;

        public final double toAbsolute(double percent) {
            return this.base * (1.0 + percent / 100.0);
        }
    }

    /** The decimal logarithm of a price. */
    public static final class LogScale {
        public final double toAbsolute(double value) {
            return Math.pow(10.0, value);
        }
    }
}
