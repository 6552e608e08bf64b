/*
 * Resolves the ColorSource palette from theme attributes of the given context, looking up each
 * colour on its first read and caching it in its own Lazy field for the life of the object.
 * Accessors unbox those cached values, and the three numberColor overloads defer to ColorSource's
 * default implementations with this object passed in. Besides the colours it shares with
 * DarkColorScheme, it adds the two market-operation colours, and it has no amountColor or
 * investingTextAccent.
 */
package com.lorrerel.core.colors;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.ui.symbolinfo.colors.ColorSource;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

public final class DefaultColorScheme implements ColorSource {
    /**
     * Each field holds one boxed colour int, and its lambda captures the context. LazyKt.lazy by
     * default runs the lambda once under a lock, so later reads return the cached colour even if
     * the context's theme has since changed.
     */
    private final Lazy primaryText;
    private final Lazy numberPositive;
    private final Lazy numberNegative;
    private final Lazy quantityShort;
    private final Lazy quantityLong;
    /**
     * Looks up color_quantity_short, the same attribute as quantityShort, so quantityShortAlt
     * returns the same colour as quantityShort.
     */
    private final Lazy secondaryQuantityShort;
    private final Lazy symbolName;
    /**
     * The market-operation colours have their own attributes, separate from the quantity colours,
     * so a theme can style the two apart.
     */
    private final Lazy marketOperationShort;
    private final Lazy marketOperationLong;

    public DefaultColorScheme(Context context) {
        // Fails fast on a null context instead of on the first colour read.
        Intrinsics.checkNotNullParameter(context, "context");
        // Theme colours are resolved from attributes on first access.
        this.primaryText = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        this.numberPositive = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_positive, null, false, 6, null));
        this.numberNegative = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_negative, null, false, 6, null));
        this.quantityShort = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_quantity_short, null, false, 6, null));
        this.quantityLong = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_quantity_long, null, false, 6, null));
        this.secondaryQuantityShort = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_quantity_short, null, false, 6, null));
        this.symbolName = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_symbol_name, null, false, 6, null));
        this.marketOperationShort = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_market_operation_short, null, false, 6,
                        null));
        this.marketOperationLong = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_market_operation_long, null, false, 6,
                        null));
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int quantityShort() {
        // The cast is needed because the raw Lazy returns Object. A non-Number result from the
        // resolver would fail here with a ClassCastException on the first read.
        return ((Number) this.quantityShort.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int numberColor(double value) {
        // The choice of colour for a value lives in ColorSource's default body; this override only
        // forwards to it.
        return ColorSource.DefaultImpls.numberColor(this, value);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int numberColor(Integer num) {
        // The Integer overload takes a nullable box and forwards it unchanged, so any handling of
        // null happens in the default implementation.
        return ColorSource.DefaultImpls.numberColor(this, num);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int numberColor(BigDecimal bigDecimal) {
        return ColorSource.DefaultImpls.numberColor(this, bigDecimal);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int primaryText() {
        return ((Number) this.primaryText.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int numberPositive() {
        return ((Number) this.numberPositive.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int marketOperationLong() {
        // Resolves color_market_operation_long on the first call; later calls return the cached
        // int.
        return ((Number) this.marketOperationLong.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int numberNegative() {
        return ((Number) this.numberNegative.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int marketOperationShort() {
        return ((Number) this.marketOperationShort.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int symbolName() {
        return ((Number) this.symbolName.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int quantityLong() {
        return ((Number) this.quantityLong.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSource
    public int quantityShortAlt() {
        // Backed by secondaryQuantityShort, which resolves the same attribute as quantityShort, so
        // the two accessors always agree.
        return ((Number) this.secondaryQuantityShort.getValue()).intValue();
    }
}
