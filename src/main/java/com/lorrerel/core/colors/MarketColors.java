/*
 * Supplies the colors that market views use, as int values, each one resolved from a single theme
 * attribute of the Context given to the constructor. The constructor only wraps one provider per
 * color in a Kotlin Lazy. A getter's first call runs its provider and caches the boxed Integer,
 * and later calls return that cached value. The four colorFor overloads pass this instance and the
 * number to ColorScheme.MarketPaletteKt, which picks the color. Each provider keeps its own
 * reference to the Context.
 */
package com.lorrerel.core.colors;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.ui.color.scheme.ColorScheme;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

public final class MarketColors implements ColorScheme {

    /**
     * Each of these Lazy fields holds a boxed Integer once it has been read. The constructor
     * evaluates none of them, so building the object touches no theme data.
     */
    private final Lazy marketOperationShortColor;

    private final Lazy marketOperationLongColor;

    private final Lazy positiveNumberColor;

    private final Lazy negativeNumberColor;

    private final Lazy primaryTextColor;

    private final Lazy accountStatementInfoQuantityColor;

    private final Lazy symbolNameColor;

    /**
     * The null check on context runs first, so a null context throws before any Lazy is built. The
     * order of the seven assignments has no effect, because LazyKt.lazy only stores its
     * initializer.
     */
    public MarketColors(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.primaryTextColor = LazyKt.lazy((Function0) new PrimaryTextColorProvider(context));
        this.accountStatementInfoQuantityColor = LazyKt.lazy((Function0) new AccountStatementInfoQuantityColorProvider(context));
        this.positiveNumberColor = LazyKt.lazy((Function0) new PositiveNumberColorProvider(context));
        this.negativeNumberColor = LazyKt.lazy((Function0) new NegativeNumberColorProvider(context));
        this.symbolNameColor = LazyKt.lazy((Function0) new SymbolNameColorProvider(context));
        this.marketOperationLongColor = LazyKt.lazy((Function0) new MarketOperationLongColorProvider(context));
        this.marketOperationShortColor = LazyKt.lazy((Function0) new MarketOperationShortColorProvider(context));
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int colorFor(BigDecimal bigDecimal) {
        // Delegates to the shared MarketPaletteKt helper with this instance, so this class holds
        // no number-to-color rule of its own.
        return ColorScheme.MarketPaletteKt.colorFor(this, bigDecimal);
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int colorFor(double value) {
        // The double overload goes through the same helper, passing the primitive unchanged.
        return ColorScheme.MarketPaletteKt.colorFor(this, value);
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int colorFor(Integer num) {
        // The boxed Integer, possibly null, is handed on as is; any null handling is left to the
        // helper.
        return ColorScheme.MarketPaletteKt.colorFor(this, num);
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int colorFor(int i) {
        // The int overload is kept separate from the Integer one, so a primitive argument is never
        // boxed on the way in.
        return ColorScheme.MarketPaletteKt.colorFor(this, i);
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getAccountStatementInfoQuantityColor() {
        // The first call runs the provider inside the Lazy and caches its result. The cast to
        // Number and the intValue call unbox it, so a null result from the provider would throw
        // NullPointerException here.
        return ((Number) this.accountStatementInfoQuantityColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getMarketOperationLongColor() {
        // Reads through the same cached-Lazy path as the other getters; the theme attribute is
        // resolved once per instance.
        return ((Number) this.marketOperationLongColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getMarketOperationShortColor() {
        return ((Number) this.marketOperationShortColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getNegativeNumberColor() {
        return ((Number) this.negativeNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getPositiveNumberColor() {
        return ((Number) this.positiveNumberColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getPrimaryTextColor() {
        // Once cached, the value does not change even if the Context's theme later changes; a new
        // instance is needed to pick up a new theme.
        return ((Number) this.primaryTextColor.getValue()).intValue();
    }

    @Override // com.lorrerel.core.cells.ColorScheme
    public int getSymbolNameColor() {
        return ((Number) this.symbolNameColor.getValue()).intValue();
    }

    /**
     * A zero-arity Kotlin lambda (super(0) sets the arity) that the primaryTextColor Lazy runs
     * once to read color_primary_text.
     */
    static final class PrimaryTextColorProvider extends Lambda implements Function0 {

        final Context context;

        PrimaryTextColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            // The trailing 6 is the default-argument mask of resolveAttributeData$default. It
            // tells the call to use that function's own defaults for its two optional parameters,
            // so the null and false passed here are placeholders.
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            // invoke is the entry point that Lazy calls; it returns the boxed Integer from
            // resolveColor as an Object.
            return resolveColor();
        }
    }

    /**
     * Runs once inside symbolNameColor's Lazy and resolves color_symbol_name from the stored
     * Context.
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
     * Runs once inside negativeNumberColor's Lazy and resolves color_number_negative.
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
     * Runs once inside positiveNumberColor's Lazy and resolves color_number_positive.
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
     * Runs once inside accountStatementInfoQuantityColor's Lazy and resolves
     * color_account_statement_info_quantity.
     */
    static final class AccountStatementInfoQuantityColorProvider extends Lambda implements Function0 {

        final Context context;

        AccountStatementInfoQuantityColorProvider(Context context) {
            super(0);
            this.context = context;
        }

        public final Integer resolveColor() {
            return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_account_statement_info_quantity, null, false, 6, null);
        }

        @Override
        public Object invoke() {
            return resolveColor();
        }
    }

    /**
     * Runs once inside marketOperationLongColor's Lazy and resolves color_market_operation_long.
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
     * Runs once inside marketOperationShortColor's Lazy and resolves color_market_operation_short.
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
            // Like the other providers, this one only boxes through resolveColor, so the Lazy
            // receives an Integer or whatever the utility returns.
            return resolveColor();
        }
    }
}
