package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


import java.math.BigDecimal;

/**
 * Each color is read from an attribute on first request and then cached, so a later theme change
 * on the context is not picked up.
 */
public final class FullColorPalette implements ColorPalette {
   private final Lazy primaryText;
   private final Lazy numberPositive;
   private final Lazy numberNegative;
   private final Lazy quantityShort;
   private final Lazy quantityLong;
   private final Lazy quantityShortAlt;
   private final Lazy symbolName;
   private final Lazy marketOperationShort;
   private final Lazy marketOperationLong;
   private final Lazy investingTextAccent;
   private final Lazy numberPositiveAlt;

   public FullColorPalette(Context context) {
      // Fails at construction on a null context rather than on the first color read.
      Intrinsics.checkNotNullParameter(context, "context");
      // Nothing is resolved here. Each lazy runs its initializer at most once, synchronized, and
      // retries on the next call if it throws.
      this.primaryText = LazyKt.lazy((Function0)(new FullColorPalette$primaryText(context)));
      this.numberPositive = LazyKt.lazy((Function0)(new FullColorPalette$numberPositive(context)));
      this.numberNegative = LazyKt.lazy((Function0)(new FullColorPalette$numberNegative(context)));
      this.quantityShort = LazyKt.lazy((Function0)(new FullColorPalette$quantityShort(context)));
      this.quantityLong = LazyKt.lazy((Function0)(new FullColorPalette$quantityLong(context)));
      this.quantityShortAlt = LazyKt.lazy((Function0)(new FullColorPalette$quantityShortAlt(context)));
      this.symbolName = LazyKt.lazy((Function0)(new FullColorPalette$symbolName(context)));
      this.marketOperationShort = LazyKt.lazy((Function0)(new FullColorPalette$marketOperationShort(context)));
      this.marketOperationLong = LazyKt.lazy((Function0)(new FullColorPalette$marketOperationLong(context)));
      this.investingTextAccent = LazyKt.lazy((Function0)(new FullColorPalette$investingTextAccent(context)));
      this.numberPositiveAlt = LazyKt.lazy((Function0)(new FullColorPalette$numberPositiveAlt(context)));
   }

   @Override
   public int textColorFor(BigDecimal value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return this.colorFor(value);
   }

   @Override
   public int getActiveColor() {
      // The cast unboxes the cached Integer, so a null from the resolver would throw here.
      return ((Number)this.investingTextAccent.getValue()).intValue();
   }

   @Override
   public int getMarketOperationLongColor() {
      return ((Number)this.marketOperationLong.getValue()).intValue();
   }

   @Override
   public int getMarketOperationShortColor() {
      return ((Number)this.marketOperationShort.getValue()).intValue();
   }

   // The number color overloads use the interface's default implementation.
   @Override
   public int colorFor(double value) {
      return ColorPalette.OrderPaletteKt.colorFor(this, value);
   }

   @Override
   public int colorFor(Integer integer) {
      return ColorPalette.OrderPaletteKt.colorFor(this, integer);
   }

   @Override
   public int colorFor(BigDecimal decimal) {
      return ColorPalette.OrderPaletteKt.colorFor(this, decimal);
   }

   @Override
   public int getNegativeNumberColor() {
      return ((Number)this.numberNegative.getValue()).intValue();
   }

   @Override
   public int getPositiveNumberColor() {
      return ((Number)this.numberPositive.getValue()).intValue();
   }

   @Override
   public int getOrderTypeColor() {
      // Same color as numberPositive, because both resolve one attribute.
      return ((Number)this.numberPositiveAlt.getValue()).intValue();
   }

   @Override
   public int getPrimaryTextColor() {
      return ((Number)this.primaryText.getValue()).intValue();
   }

   @Override
   public int getQuantityLongColor() {
      return ((Number)this.quantityLong.getValue()).intValue();
   }

   @Override
   public int getQuantityShortColor() {
      return ((Number)this.quantityShort.getValue()).intValue();
   }

   @Override
   public int getQuantityShortAltColor() {
      // Same color as quantityShort, because both read one attribute.
      return ((Number)this.quantityShortAlt.getValue()).intValue();
   }

   @Override
   public int getSymbolNameColor() {
      return ((Number)this.symbolName.getValue()).intValue();
   }
}
