/*
 * Formats a value with a fixed number of decimals in the default locale and appends a percent
 * sign. It does not scale the value, so 12.345 with precision 1 gives "12.3%" and 0.5 gives
 * "0.5%". normalize passes values through unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Locale;

public final class PercentFormatter implements ValueFormatter
{
    private final int precision;
    
    public PercentFormatter(final int precision) {
        this.precision = precision;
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
        sb.append(this.precision);
        sb.append('f');
        final String format = String.format(default1, sb.toString(), Arrays.copyOf(new Object[] { d }, 1));
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(format);
        // Appended after number formatting, so the sign always directly follows the digits.
        sb2.append('%');
        return sb2.toString();
    }
}
