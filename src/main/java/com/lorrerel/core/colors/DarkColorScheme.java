/*
 * Supplies the colours of the ColorSourceAlt interface from the theme of the given context,
 * resolving each colour attribute only on its first read and reusing the cached int after that.
 * Each accessor unboxes the value held by one Lazy field. The numberColor overloads hand off to
 * the interface's default implementations, passing this object along. Both amountColor overloads
 * ignore their argument and return the primary text colour. The class keeps no state beyond the
 * eight Lazy fields.
 */
package com.lorrerel.core.colors;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

public final class DarkColorScheme implements ColorSourceAlt {
    /**
     * Each Lazy holds a boxed colour int. LazyKt.lazy's default mode runs the resolver once under
     * a lock and returns the cached value on later reads, so a change to the context's theme after
     * the first read is not picked up.
     */
    private final Lazy primaryText;
    private final Lazy numberPositive;
    private final Lazy numberNegative;
    private final Lazy quantityShort;
    private final Lazy quantityLong;
    /**
     * Resolves the same attribute as quantityShort, so quantityShortAlt and quantityShort yield
     * the same colour. Because it is a separate Lazy, the attribute is still looked up once for
     * each field.
     */
    private final Lazy secondaryQuantityShort;
    private final Lazy symbolName;
    /**
     * Also resolves color_primary_text, so investingTextAccent returns the same colour as
     * primaryText.
     */
    private final Lazy primaryTextAlt;

    public DarkColorScheme(Context context) {
        // Rejects a null context up front; without this check the failure would surface only
        // later, on the first colour read inside a lambda.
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
        this.primaryTextAlt = LazyKt.lazy((Function0) () ->
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int quantityShort() {
        // getValue on the raw Lazy returns Object, so the boxed result is cast to Number and
        // unboxed. The first call here triggers the attribute lookup.
        return ((Number) this.quantityShort.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int numberColor(double value) {
        // Delegates to the interface's default implementation, passing this object along. How the
        // value maps to a colour is decided there, not here.
        return ColorSourceAlt.DefaultImpls.numberColor(this, value);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int numberColor(Integer num) {
        return ColorSourceAlt.DefaultImpls.numberColor(this, num);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int numberColor(BigDecimal bigDecimal) {
        return ColorSourceAlt.DefaultImpls.numberColor(this, bigDecimal);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int quantityLong() {
        return ((Number) this.quantityLong.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int amountColor(double value) {
        // The value is ignored: every amount gets the primary text colour whatever its sign, so
        // both -3.5 and 7.0 return primaryText().
        return this.primaryText();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int amountColor(BigDecimal value) {
        // Only the null check uses value: a null BigDecimal throws here, even though a non-null
        // one has no effect on the result.
        Intrinsics.checkNotNullParameter(value, "value");
        return this.primaryText();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int quantityShortAlt() {
        return ((Number) this.secondaryQuantityShort.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int symbolName() {
        return ((Number) this.symbolName.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int primaryText() {
        return ((Number) this.primaryText.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int numberPositive() {
        return ((Number) this.numberPositive.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int numberNegative() {
        return ((Number) this.numberNegative.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt
    public int investingTextAccent() {
        // Reads primaryTextAlt, which resolves color_primary_text, so this equals primaryText()
        // under any theme.
        return ((Number) this.primaryTextAlt.getValue()).intValue();
    }
}
