/*
 * Contract for turning chart values into display text, plus an optional snapping step;
 * Defaults.normalize is the identity that implementations without snapping delegate to.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

public interface ValueFormatter
{
    String format(final double value);
    
    double normalize(final double value);
    
    public static final class Defaults
    {
        public static double normalize(final ValueFormatter valueFormatter, final double n) {
            return n;
        }
    }
}
