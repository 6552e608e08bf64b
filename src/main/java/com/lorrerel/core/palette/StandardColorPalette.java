package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.ui.symbolinfo.colors.ColorSource;

import java.math.BigDecimal;

/**
 * This palette has no investing accent and no alternate positive color. Each color is resolved
 * once on first request and then cached.
 */
public final class StandardColorPalette implements ColorSource {
   private final Lazy primaryText;
   private final Lazy numberPositive;
   private final Lazy numberNegative;
   private final Lazy quantityShort;
   private final Lazy quantityLong;
   private final Lazy quantityShortAlt;
   private final Lazy symbolName;
   private final Lazy marketOperationShort;
   private final Lazy marketOperationLong;

   public StandardColorPalette(Context context) {
      // Fails at construction on a null context rather than on the first color read.
      Intrinsics.checkNotNullParameter(context, "context");
      // Nothing is resolved here. Each lazy runs its initializer at most once, synchronized, and
      // retries on the next call if it throws.
      this.primaryText = LazyKt.lazy((Function0)(new StandardColorPalette$primaryText(context)));
      this.numberPositive = LazyKt.lazy((Function0)(new StandardColorPalette$numberPositive(context)));
      this.numberNegative = LazyKt.lazy((Function0)(new StandardColorPalette$numberNegative(context)));
      this.quantityShort = LazyKt.lazy((Function0)(new StandardColorPalette$quantityShort(context)));
      this.quantityLong = LazyKt.lazy((Function0)(new StandardColorPalette$quantityLong(context)));
      this.quantityShortAlt = LazyKt.lazy((Function0)(new StandardColorPalette$quantityShortAlt(context)));
      this.symbolName = LazyKt.lazy((Function0)(new StandardColorPalette$symbolName(context)));
      this.marketOperationShort = LazyKt.lazy((Function0)(new StandardColorPalette$marketOperationShort(context)));
      this.marketOperationLong = LazyKt.lazy((Function0)(new StandardColorPalette$marketOperationLong(context)));
   }

   @Override
   public int marketOperationLong() {
      // The cast unboxes the cached Integer, so a null from the resolver would throw here.
      return ((Number)this.marketOperationLong.getValue()).intValue();
   }

   @Override
   public int marketOperationShort() {
      return ((Number)this.marketOperationShort.getValue()).intValue();
   }

   // The number color overloads use the interface's default implementation.
   @Override
   public int numberColor(double value) {
      // The overload is picked by static type. An int argument widens to this double version, not
      // to Integer.
      return ColorSource.DefaultImpls.numberColor(this, value);
   }

   @Override
   public int numberColor(Integer integer) {
      return ColorSource.DefaultImpls.numberColor(this, integer);
   }

   @Override
   public int numberColor(BigDecimal decimal) {
      return ColorSource.DefaultImpls.numberColor(this, decimal);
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
