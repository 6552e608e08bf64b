package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt;

import java.math.BigDecimal;

/**
 * This palette has no market operation colors and no alternate positive color. Each color is
 * resolved once on first request and then cached.
 */
public final class MinimalColorPalette implements ColorSourceAlt {
   private final Lazy primaryText;
   private final Lazy numberPositive;
   private final Lazy numberNegative;
   private final Lazy quantityShort;
   private final Lazy quantityLong;
   private final Lazy quantityShortAlt;
   private final Lazy symbolName;
   private final Lazy investingTextAccent;

   public MinimalColorPalette(Context context) {
      // Fails at construction on a null context rather than on the first color read.
      Intrinsics.checkNotNullParameter(context, "context");
      // Nothing is resolved here. Each lazy runs its initializer at most once, synchronized, and
      // retries on the next call if it throws.
      this.primaryText = LazyKt.lazy((Function0)(new MinimalColorPalette$primaryText(context)));
      this.numberPositive = LazyKt.lazy((Function0)(new MinimalColorPalette$numberPositive(context)));
      this.numberNegative = LazyKt.lazy((Function0)(new MinimalColorPalette$numberNegative(context)));
      this.quantityShort = LazyKt.lazy((Function0)(new MinimalColorPalette$quantityShort(context)));
      this.quantityLong = LazyKt.lazy((Function0)(new MinimalColorPalette$quantityLong(context)));
      this.quantityShortAlt = LazyKt.lazy((Function0)(new MinimalColorPalette$quantityShortAlt(context)));
      this.symbolName = LazyKt.lazy((Function0)(new MinimalColorPalette$symbolName(context)));
      this.investingTextAccent = LazyKt.lazy((Function0)(new MinimalColorPalette$investingTextAccent(context)));
   }

   @Override
   public int amountColor(double value) {
      return this.numberColor(value);
   }

   @Override
   public int amountColor(BigDecimal value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return this.numberColor(value);
   }

   @Override
   public int investingTextAccent() {
      // The cast unboxes the cached Integer, so a null from the resolver would throw here.
      return ((Number)this.investingTextAccent.getValue()).intValue();
   }

   // The number color overloads use the interface's default implementation.
   @Override
   public int numberColor(double value) {
      return ColorSourceAlt.DefaultImpls.numberColor(this, value);
   }

   @Override
   public int numberColor(Integer integer) {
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
      // Same color as quantityShort, since both read one attribute.
      return ((Number)this.quantityShortAlt.getValue()).intValue();
   }

   @Override
   public int symbolName() {
      return ((Number)this.symbolName.getValue()).intValue();
   }
}
