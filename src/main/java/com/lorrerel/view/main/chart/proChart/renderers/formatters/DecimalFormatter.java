/*
 * Formats a value with a fixed number of decimals in the default locale, e.g. 2 decimals turn
 * 3.14159 into "3.14", or "3,14" where a comma is the decimal separator. normalize passes values
 * through unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Locale;

public final class DecimalFormatter implements ValueFormatter
{
    private final int decimals;
    
    public DecimalFormatter(final int decimals) {
        this.decimals = decimals;
    }
    
    @Override
    public double normalize(final double n) {
        return ValueFormatter.Defaults.normalize(this, n);
    }
    
    @Override
    public String format(final double d) {
        final StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        final Locale default1 = Locale.getDefault();
        final StringBuilder sb = new StringBuilder();
        sb.append("%.");
        sb.append(this.decimals);
        sb.append('f');
        // The pattern is %.<decimals>f; a negative count produces a pattern that String.format
        // rejects with an exception.
        return String.format(default1, sb.toString(), Arrays.copyOf(new Object[] { d }, 1));
    }
}
