/*
 * Formats values with the decimal count of an indicator held weakly, using the default locale. The
 * precision is read on every call, so a change to the indicator's precision takes effect at once.
 * If the indicator has been collected, five decimals are used. normalize passes values through
 * unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;

public final class IndicatorPrecisionFormatter implements ValueFormatter
{
    /**
     * Weak, so the formatter does not keep the indicator alive; hence the null check in format.
     */
    private WeakReference<BaseIndicator> indicatorRef;

    public IndicatorPrecisionFormatter(final BaseIndicator baseIndicator) {
        this.indicatorRef = new WeakReference<BaseIndicator>(baseIndicator);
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
        final BaseIndicator baseIndicator = this.indicatorRef.get();
        int n;
        if (baseIndicator != null) {
            n = baseIndicator.getPrecision();
        }
        else {
            // Fallback once the indicator is gone, e.g. 1.5 becomes "1.50000".
            n = 5;
        }
        sb.append(n);
        sb.append('f');
        return String.format(default1, sb.toString(), Arrays.copyOf(new Object[] { d }, 1));
    }
}
