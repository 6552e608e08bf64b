/*
 * Gives symbol-info cells their number and text colors as int values read from the theme of a
 * Context. Seven providers each resolve one theme attribute. The constructor stores each provider
 * in its own Lazy field, and the matching getter unboxes the cached result. The three colorFor
 * overloads pass this instance and the value to SymbolCellColors.ColorSourceMinimalDefaults, so
 * the color choice uses whatever these getters return.
 */
package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

/**
 * Number colors for the current theme. Each color sits behind its own Lazy, so no theme attribute
 * is read until the matching getter is first called. Which color a value maps to is decided in
 * SymbolCellColors.ColorSourceMinimalDefaults, not here.
 */
public final class NumberColors implements SymbolCellColors {

    /**
     * Each field caches a boxed Integer after its first read. The value is computed once per
     * instance and never refreshed.
     */
    private final Lazy primaryTextColor;

    private final Lazy positiveNumberColor;

    private final Lazy negativeNumberColor;

    private final Lazy symbolNameColor;

    private final Lazy positiveNumberAltColor;

    private final Lazy negativeNumberAltColor;

    private final Lazy primaryTextAltColor;

    /**
     * The null check throws on a null context before any Lazy is created. Each of the seven lines
     * after it only stores a provider, so their order has no effect.
     */
    public NumberColors(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.primaryTextColor = LazyKt.lazy((Function0) new PrimaryTextColorProvider(context));
        this.positiveNumberColor = LazyKt.lazy((Function0) new PositiveNumberColorProvider(context));
        this.negativeNumberColor = LazyKt.lazy((Function0) new NegativeNumberColorProvider(context));
        this.symbolNameColor = LazyKt.lazy((Function0) new SymbolNameColorProvider(context));
        this.positiveNumberAltColor = LazyKt.lazy((Function0) new PositiveNumberAltColorProvider(context));
        this.negativeNumberAltColor = LazyKt.lazy((Function0) new NegativeNumberAltColorProvider(context));
        this.primaryTextAltColor = LazyKt.lazy((Function0) new PrimaryTextAltColorProvider(context));
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(BigDecimal bigDecimal) {
        // Passes this instance along with the value, so the helper can reach the getters below
        // when it picks a color.
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, bigDecimal);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(Integer num) {
        // A null Integer is forwarded unchanged; how it is colored depends on the helper.
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, num);
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getNegativeNumberColor() {
        // The first call runs NegativeNumberColorProvider and caches its Integer. The Number cast
        // and intValue would throw NullPointerException if that Integer were null.
        return ((Number) this.negativeNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getNegativeNumberAltColor() {
        // Reads its own Lazy, separate from negativeNumberColor, so each of the two values is
        // resolved and cached independently.
        return ((Number) this.negativeNumberAltColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPositiveNumberColor() {
        return ((Number) this.positiveNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPositiveNumberAltColor() {
        // Backed by positiveNumberAltColor, whose provider runs only on this getter's first call.
        return ((Number) this.positiveNumberAltColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPrimaryTextAltColor() {
        // Backed by primaryTextAltColor and cached independently of primaryTextColor.
        return ((Number) this.primaryTextAltColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getPrimaryTextColor() {
        return ((Number) this.primaryTextColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int getSymbolNameColor() {
        // The first call resolves color_symbol_name; later calls return the cached int even if the
        // theme has changed since.
        return ((Number) this.symbolNameColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors
    public int colorFor(double value) {
        // The double overload goes to the same helper as the BigDecimal and Integer overloads,
        // with the primitive unchanged.
        return SymbolCellColors.ColorSourceMinimalDefaults.colorFor(this, value);
    }

    /**
     * A zero-arity lambda (super(0)) run once by negativeNumberAltColor's Lazy; its result serves
     * every later getNegativeNumberAltColor call.
     */
    static final class NegativeNumberAltColorProvider extends Lambda implements Function0 {

        final Context context;

        NegativeNumberAltColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            // The trailing 6 is the default-argument mask of resolveAttributeData$default. It
            // leaves that function's two optional parameters at their defaults, so the null and
            // false passed here are placeholders.
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_negative, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            // Lazy calls invoke, which returns resolveColor's boxed Integer as an Object.
            return resolveColor();
        }
    }

    /**
     * Run once by primaryTextAltColor's Lazy for getPrimaryTextAltColor.
     */
    static final class PrimaryTextAltColorProvider extends Lambda implements Function0 {

        final Context context;

        PrimaryTextAltColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by positiveNumberAltColor's Lazy for getPositiveNumberAltColor.
     */
    static final class PositiveNumberAltColorProvider extends Lambda implements Function0 {

        final Context context;

        PositiveNumberAltColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by primaryTextColor's Lazy; it resolves color_primary_text.
     */
    static final class PrimaryTextColorProvider extends Lambda implements Function0 {

        final Context context;

        PrimaryTextColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by negativeNumberColor's Lazy; it resolves color_number_negative.
     */
    static final class NegativeNumberColorProvider extends Lambda implements Function0 {

        final Context context;

        NegativeNumberColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_negative, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by positiveNumberColor's Lazy; it resolves color_number_positive.
     */
    static final class PositiveNumberColorProvider extends Lambda implements Function0 {

        final Context context;

        PositiveNumberColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by symbolNameColor's Lazy; it resolves color_symbol_name from the stored Context.
     */
    static final class SymbolNameColorProvider extends Lambda implements Function0 {

        final Context context;

        SymbolNameColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_symbol_name, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            // Returns the boxed result unchanged, and unboxing happens in getSymbolNameColor.
            return resolveColor();
        }
    }
}
