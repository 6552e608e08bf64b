/*
 * Resolves the colors that ColorSourceAlt asks for from theme attributes of a Context, covering
 * text, number sign, quantity, symbol name and investing accent colors but no market operation
 * colors. Each color sits behind its own Kotlin lazy fed by a resolver object, so a theme lookup
 * happens on the first call to the matching method and the cached Integer is reused afterwards.
 * amountColor feeds into numberColor, whose three overloads hand this instance to the interface's
 * DefaultImpls.
 */
package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;

/**
 * Eight lazies back the methods; quantityShortAlt repeats the quantity-short attribute.
 */
public final class MinimalColorPalette implements ColorSourceAlt {
   private final Lazy primaryText;
   private final Lazy numberPositive;
   private final Lazy numberNegative;
   private final Lazy quantityShort;
   private final Lazy quantityLong;
   private final Lazy quantityShortAlt;
   private final Lazy symbolName;
   /**
    * The only field without a counterpart in StandardColorPalette; it backs investingTextAccent().
    */
   private final Lazy investingTextAccent;

   /**
    * Only builds the lazies; a resolver that is never read never touches the theme, and each one
    * keeps the Context reference.
    */
   public MinimalColorPalette(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.primaryText = LazyKt.lazy((Function0)(new PrimaryTextColorResolver(context)));
      this.numberPositive = LazyKt.lazy((Function0)(new NumberPositiveColorResolver(context)));
      this.numberNegative = LazyKt.lazy((Function0)(new NumberNegativeColorResolver(context)));
      this.quantityShort = LazyKt.lazy((Function0)(new QuantityShortColorResolver(context)));
      this.quantityLong = LazyKt.lazy((Function0)(new QuantityLongColorResolver(context)));
      this.quantityShortAlt = LazyKt.lazy((Function0)(new QuantityShortAltColorResolver(context)));
      this.symbolName = LazyKt.lazy((Function0)(new SymbolNameColorResolver(context)));
      this.investingTextAccent = LazyKt.lazy((Function0)(new InvestingTextAccentColorResolver(context)));
   }

   @Override
   public int amountColor(double value) {
      // No null check is needed for a primitive; the double goes to the numberColor(double)
      // overload.
      return this.numberColor(value);
   }

   @Override
   public int amountColor(BigDecimal value) {
      // Null is rejected here, before reaching numberColor(BigDecimal), which does not check its
      // argument.
      Intrinsics.checkNotNullParameter(value, "value");
      return this.numberColor(value);
   }

   @Override
   public int investingTextAccent() {
      // Unboxes the accent color, resolving investing_text_accent on the first call only.
      return ((Number)this.investingTextAccent.getValue()).intValue();
   }

   // The number color overloads use the interface's default implementation.
   @Override
   public int numberColor(double value) {
      return ColorSourceAlt.DefaultImpls.numberColor(this, value);
   }

   @Override
   public int numberColor(Integer integer) {
      // A null Integer is passed on as is to DefaultImpls.
      return ColorSourceAlt.DefaultImpls.numberColor(this, integer);
   }

   @Override
   public int numberColor(BigDecimal decimal) {
      return ColorSourceAlt.DefaultImpls.numberColor(this, decimal);
   }

   @Override
   public int numberNegative() {
      return ((Number)this.numberNegative.getValue()).intValue();
   }

   @Override
   public int numberPositive() {
      return ((Number)this.numberPositive.getValue()).intValue();
   }

   @Override
   public int primaryText() {
      return ((Number)this.primaryText.getValue()).intValue();
   }

   @Override
   public int quantityLong() {
      return ((Number)this.quantityLong.getValue()).intValue();
   }

   @Override
   public int quantityShort() {
      return ((Number)this.quantityShort.getValue()).intValue();
   }

   @Override
   public int quantityShortAlt() {
      // Same attribute as quantityShort(), so both return one color when first read under the same
      // theme.
      return ((Number)this.quantityShortAlt.getValue()).intValue();
   }

   @Override
   public int symbolName() {
      return ((Number)this.symbolName.getValue()).intValue();
   }

   /**
    * Initializer for the primary text lazy, run at most once by Kotlin's synchronized lazy; the
    * resolvers below repeat this pattern for other attributes.
    */
   static final class PrimaryTextColorResolver extends Lambda implements Function0 {
      final Context context;

      PrimaryTextColorResolver(Context context) {
         // Declares arity 0 for the Kotlin Lambda base, as Function0 takes no arguments.
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         // The $default stub lets the helper supply its own defaults for the optional arguments
         // marked by the mask, in place of the null and false written here.
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         // Called by the lazy; the returned Integer is cached and later cast to Number by the
         // getters.
         return this.resolveColor();
      }
   }

   /**
    * Backs numberPositive() with color_number_positive.
    */
   static final class NumberPositiveColorResolver extends Lambda implements Function0 {
      final Context context;

      NumberPositiveColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Backs numberNegative() with color_number_negative.
    */
   static final class NumberNegativeColorResolver extends Lambda implements Function0 {
      final Context context;

      NumberNegativeColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_negative, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Backs quantityShort() with color_quantity_short.
    */
   static final class QuantityShortColorResolver extends Lambda implements Function0 {
      final Context context;

      QuantityShortColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Backs quantityLong() with color_quantity_long.
    */
   static final class QuantityLongColorResolver extends Lambda implements Function0 {
      final Context context;

      QuantityLongColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_long, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Reads color_quantity_short exactly as QuantityShortColorResolver does, so quantityShortAlt()
    * adds no distinct theme color.
    */
   static final class QuantityShortAltColorResolver extends Lambda implements Function0 {
      final Context context;

      QuantityShortAltColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Backs symbolName() with color_symbol_name.
    */
   static final class SymbolNameColorResolver extends Lambda implements Function0 {
      final Context context;

      SymbolNameColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_symbol_name, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         return this.resolveColor();
      }
   }

   /**
    * Backs investingTextAccent() with the investing_text_accent attribute.
    */
   static final class InvestingTextAccentColorResolver extends Lambda implements Function0 {
      final Context context;

      InvestingTextAccentColorResolver(Context context) {
         super(0);
         this.context = context;
      }

      public final Integer resolveColor() {
         return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.investing_text_accent, null, false, 6, null);
      }

      @Override
      public Object invoke() {
         // Forwards to resolveColor; the lazy stores what it returns.
         return this.resolveColor();
      }
   }
}
