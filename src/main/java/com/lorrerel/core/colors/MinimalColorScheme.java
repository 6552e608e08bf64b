/*
 * Backs the SymbolCellColors interface with colours read lazily from theme attributes of the given
 * context. Each of the seven Lazy fields resolves one attribute on first use and caches the int.
 * The getters unbox those values, and the three colorFor overloads forward to the interface's
 * minimal defaults with this object. The Alt getters read different attributes from the main ones,
 * so a theme can give the two sets different values.
 */
package com.lorrerel.core.colors;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

/**
 * Smaller palette for SymbolCellColors with no quantity or market-operation colours. It adds default
 * positive and negative colours and a neutral colour. Colours follow the theme of the given
 * context.
 */
public final class MinimalColorScheme implements SymbolCellColors {
    /**
     * Each field captures the context in its lambda. LazyKt.lazy's default mode resolves the
     * attribute once under a lock and keeps the result, so later theme changes on that context are
     * not reflected.
     */
    private final Lazy primaryText;
    private final Lazy numberPositive;
    private final Lazy numberNegative;
    private final Lazy symbolName;
    /**
     * The two default colours back only the Alt getters; the main positive and negative getters
     * read color_number_positive and color_number_negative instead.
     */
    private final Lazy defaultPositive;
    private final Lazy defaultNegative;
    /**
     * Resolves the watchlist neutral change-percent attribute and backs getPrimaryTextAltColor,
     * not the primary text colour.
     */
    private final Lazy watchlistNeutral;

    public MinimalColorScheme(Context context) {
        // Checked before any lambda captures the context, so a null context fails at construction
        // rather than at the first colour read.
        Intrinsics.checkNotNullParameter(context, "context");
        // Theme colours are resolved from attributes on first access.
        this.primaryText = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        this.numberPositive = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_positive, null, false, 6, null));
        this.numberNegative = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_negative, null, false, 6, null));
        this.symbolName = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_symbol_name, null, false, 6, null));
        this.defaultPositive = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_positive, null, false, 6, null));
        this.defaultNegative = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_negative, null, false, 6, null));
        this.watchlistNeutral = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context,
                        R.attr.color_watchlist_change_percent_neutral_color, null, false, 6, null));
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(double value) {
        // These fallbacks come from SymbolCellColors.ColorSourceMinimalDefaults rather than a
        // DefaultImpls class, and the behaviour is defined there.
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, value);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(Integer num) {
        // The nullable Integer is forwarded as is, so what a null yields is decided by the minimal
        // defaults.
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, num);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(BigDecimal bigDecimal) {
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, bigDecimal);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getNegativeNumberColor() {
        // Unboxes the cached value. The raw Lazy returns Object, so the Number cast is needed, and
        // the first call performs the attribute lookup.
        return ((Number) this.numberNegative.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPositiveNumberColor() {
        return ((Number) this.numberPositive.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPrimaryTextColor() {
        return ((Number) this.primaryText.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getSymbolNameColor() {
        return ((Number) this.symbolName.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getNegativeNumberAltColor() {
        // Reads color_default_negative rather than color_number_negative, so it can differ from
        // getNegativeNumberColor under the same theme.
        return ((Number) this.defaultNegative.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPositiveNumberAltColor() {
        return ((Number) this.defaultPositive.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPrimaryTextAltColor() {
        // Despite the name, this does not read color_primary_text; it returns the watchlist
        // neutral change-percent colour, which a theme may set apart from getPrimaryTextColor.
        return ((Number) this.watchlistNeutral.getValue()).intValue();
    }
}
