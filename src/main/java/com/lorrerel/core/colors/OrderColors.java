/*
 * Provides the colors that order views use as int values, one per theme attribute of the Context
 * given to the constructor. Eleven providers are each wrapped in a Lazy field, and each getter
 * unboxes its cached Integer after the first call. The three colorFor overloads pass this instance
 * and a number to ColorPalette.OrderPaletteKt, which chooses the color. textColorFor bypasses that
 * helper and reads the primary text color directly. Nothing here reads the theme until a getter or
 * colorFor path asks for a color.
 */
package com.lorrerel.core.colors;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.palette.ColorPalette;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

public final class OrderColors implements ColorPalette {

    /**
     * The Lazy fields start unevaluated. Each one stores a boxed Integer after its first read and
     * returns that same value afterwards.
     */
    private final Lazy quantityShortColor;

    private final Lazy quantityLongColor;

    private final Lazy quantityShortAltColor;

    private final Lazy primaryTextColor;

    private final Lazy positiveNumberColor;

    private final Lazy negativeNumberColor;

    private final Lazy symbolNameColor;

    /**
     * The last four fields follow the same Lazy pattern as those above. Their providers read the
     * market operation, order type and active attributes.
     */
    private final Lazy marketOperationShortColor;
    private final Lazy marketOperationLongColor;
    private final Lazy orderTypeColor;
    private final Lazy activeColor;

    /**
     * The null check on context throws before any field is assigned. After that, each assignment
     * only wraps a provider, so no theme attribute is read during construction and the order of
     * the lines has no effect.
     */
    public OrderColors(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.primaryTextColor = LazyKt.lazy((Function0) new PrimaryTextColorProvider(context));
        this.positiveNumberColor = LazyKt.lazy((Function0) new PositiveNumberColorProvider(context));
        this.negativeNumberColor = LazyKt.lazy((Function0) new NegativeNumberColorProvider(context));
        this.quantityShortColor = LazyKt.lazy((Function0) new QuantityShortColorProvider(context));
        this.quantityLongColor = LazyKt.lazy((Function0) new QuantityLongColorProvider(context));
        this.quantityShortAltColor = LazyKt.lazy((Function0) new QuantityShortAltColorProvider(context));
        this.symbolNameColor = LazyKt.lazy((Function0) new SymbolNameColorProvider(context));
        this.marketOperationShortColor = LazyKt.lazy((Function0) new MarketOperationShortColorProvider(context));
        this.marketOperationLongColor = LazyKt.lazy((Function0) new MarketOperationLongColorProvider(context));
        this.orderTypeColor = LazyKt.lazy((Function0) new OrderTypeColorProvider(context));
        this.activeColor = LazyKt.lazy((Function0) new ActiveColorProvider(context));
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int colorFor(BigDecimal bigDecimal) {
        // Delegates to the OrderPaletteKt helper with this instance; the mapping from value to
        // color is not defined in this class.
        return ColorPalette.OrderPaletteKt.colorFor(this, bigDecimal);
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int colorFor(double value) {
        // The double overload reaches the same helper with the primitive unchanged.
        return ColorPalette.OrderPaletteKt.colorFor(this, value);
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int colorFor(Integer num) {
        // A null Integer is passed on as is; what it maps to depends on the helper.
        return ColorPalette.OrderPaletteKt.colorFor(this, num);
    }

    // Every value gets the primary text color.
    @Override // com.lorrerel.utils.enums.ColorPalette
    public int textColorFor(BigDecimal value) {
        // The value argument is never read, so any BigDecimal, null included, yields the same
        // color. The first call here also forces primaryTextColor to resolve.
        return getPrimaryTextColor();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getActiveColor() {
        // The first call runs ActiveColorProvider and caches the result. Unboxing through
        // Number.intValue would throw NullPointerException if the provider had produced null.
        return ((Number) this.activeColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getMarketOperationLongColor() {
        // Like every getter here, this one resolves its attribute at most once per instance and
        // then serves the cached int.
        return ((Number) this.marketOperationLongColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getMarketOperationShortColor() {
        return ((Number) this.marketOperationShortColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getNegativeNumberColor() {
        return ((Number) this.negativeNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getOrderTypeColor() {
        // The first call resolves color_order_type. Later calls skip the theme lookup entirely.
        return ((Number) this.orderTypeColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getPositiveNumberColor() {
        return ((Number) this.positiveNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getPrimaryTextColor() {
        // textColorFor reaches this getter as well, so both paths share one cached primary text
        // value.
        return ((Number) this.primaryTextColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getQuantityLongColor() {
        // Backed by QuantityLongColorProvider, which reads color_quantity_long.
        return ((Number) this.quantityLongColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getQuantityShortAltColor() {
        return ((Number) this.quantityShortAltColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getQuantityShortColor() {
        // Backed by QuantityShortColorProvider, which reads color_quantity_short.
        return ((Number) this.quantityShortColor.getValue()).intValue();
    }

    @Override // com.lorrerel.utils.enums.ColorPalette
    public int getSymbolNameColor() {
        // Once cached, the value stays fixed for the instance even if the Context's theme changes
        // afterwards.
        return ((Number) this.symbolNameColor.getValue()).intValue();
    }

    /**
     * A zero-arity lambda (super(0)) run once by primaryTextColor's Lazy to read
     * color_primary_text from the stored Context.
     */
    static final class PrimaryTextColorProvider extends Lambda implements Function0 {

        final Context context;

        PrimaryTextColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            // The trailing 6 is the default-argument mask of resolveAttributeData$default. The two
            // optional parameters take the function's own defaults, so the null and false passed
            // here are placeholders.
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            // Lazy calls invoke; it forwards to resolveColor and returns the boxed Integer as an
            // Object.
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
     * Run once by orderTypeColor's Lazy; it resolves color_order_type.
     */
    static final class OrderTypeColorProvider extends Lambda implements Function0 {

        final Context context;

        OrderTypeColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_order_type, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by activeColor's Lazy; it resolves color_active.
     */
    static final class ActiveColorProvider extends Lambda implements Function0 {

        final Context context;

        ActiveColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_active, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by quantityShortColor's Lazy; it resolves color_quantity_short.
     */
    static final class QuantityShortColorProvider extends Lambda implements Function0 {

        final Context context;

        QuantityShortColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by quantityLongColor's Lazy; it resolves color_quantity_long.
     */
    static final class QuantityLongColorProvider extends Lambda implements Function0 {

        final Context context;

        QuantityLongColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_long, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by quantityShortAltColor's Lazy, so getQuantityShortAltColor returns whatever this
     * resolves on first use.
     */
    static final class QuantityShortAltColorProvider extends Lambda implements Function0 {

        final Context context;

        QuantityShortAltColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by symbolNameColor's Lazy; it resolves color_symbol_name.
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
            return resolveColor();
        }
    }

    /**
     * Run once by marketOperationLongColor's Lazy; it resolves color_market_operation_long.
     */
    static final class MarketOperationLongColorProvider extends Lambda implements Function0 {

        final Context context;

        MarketOperationLongColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_long, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Run once by marketOperationShortColor's Lazy; it resolves color_market_operation_short.
     */
    static final class MarketOperationShortColorProvider extends Lambda implements Function0 {

        final Context context;

        MarketOperationShortColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_short, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            // Returns the boxed Integer unchanged, and the getter performs the unboxing.
            return resolveColor();
        }
    }
}
