/*
 * Formats chart values as asset amounts. The number is first turned into text using the asset
 * type's precision, then passed with the configured detail level to the currency formatter.
 * normalize returns values unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.utils.extension.NumberExtensionsKt;

public final class AssetValueFormatter implements ValueFormatter
{
    private final AssetType assetType;
    /**
     * Detail level passed to the currency formatter; the default-argument constructor uses
     * SIMPLE_OR_NONE. It must be non-null, because switching on a null enum throws.
     */
    private final DetailLevel numberFormat;
    
    public AssetValueFormatter(final AssetType assetType, final DetailLevel numberFormat) {
        this.assetType = assetType;
        this.numberFormat = numberFormat;
    }

    // Kotlin default-argument constructor: bit 2 of the mask selects the default format
    public AssetValueFormatter(final AssetType assetType, final DetailLevel numberFormat, final int mask, final DefaultConstructorMarker marker) {
        this(assetType, (mask & 2) != 0 ? DetailLevel.SIMPLE_OR_NONE : numberFormat);
    }
    
    @Override
    public double normalize(final double n) {
        return ValueFormatter.Defaults.normalize(this, n);
    }
    
    @Override
    public String format(final double d) {
        String s;
        AssetType assetType;
        DetailLevel detailLevel;
        // Each listed case does the same precision formatting and passes its own constant, which
        // equals numberFormat, so for these four levels the result is
        // CurrencyFormatter.format(text, assetType, numberFormat).
        switch (this.numberFormat) {
            case NONE:
                s = NumberExtensionsKt.formatNumber(d, this.assetType.getPrecision(), null);
                assetType = this.assetType;
                detailLevel = DetailLevel.NONE;
                break;
            case SIMPLE_OR_NONE:
                s = NumberExtensionsKt.formatNumber(d, this.assetType.getPrecision(), null);
                assetType = this.assetType;
                detailLevel = DetailLevel.SIMPLE_OR_NONE;
                break;
            case SIMPLE:
                s = NumberExtensionsKt.formatNumber(d, this.assetType.getPrecision(), null);
                assetType = this.assetType;
                detailLevel = DetailLevel.SIMPLE;
                break;
            case FULL:
                s = NumberExtensionsKt.formatNumber(d, this.assetType.getPrecision(), null);
                assetType = this.assetType;
                detailLevel = DetailLevel.FULL;
                break;
            // Any DetailLevel constant not listed above returns the precision-formatted number
            // without currency formatting.
            default:
                return NumberExtensionsKt.formatNumber(d, this.assetType.getPrecision(), null);
        }
        return CurrencyFormatter.format(s, assetType, detailLevel);
    }
}
