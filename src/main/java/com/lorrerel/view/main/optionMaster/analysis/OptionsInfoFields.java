/*
 * Holds a spot price, volatility and change mode that callers write and read back with no checks
 * on the two doubles; PositionChartBuilder hands it to PayoffCalculator.adjustTimeAndVolatility
 * for its chart pass.
 */
package com.lorrerel.view.main.optionMaster.analysis;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable settings: spotPrice and volatility start at 0.0 and mode at VOLATILITY_CHANGE until set.
 */
public final class OptionsInfoFields {
   private double spotPrice;
   private double volatility;
   private ChangeKind mode;

   public OptionsInfoFields() {
      this.mode = ChangeKind.VOLATILITY_CHANGE;
   }

   public final ChangeKind getMode() {
      return this.mode;
   }

   public final void setVolatility(double volatility) {
      this.volatility = volatility;
   }

   public final void setMode(ChangeKind mode) {
      // Passing null throws here, and the constructor sets a default, so getMode never returns
      // null.
      Intrinsics.checkNotNullParameter(mode, "<set-?>");
      this.mode = mode;
   }

   public final double getVolatility() {
      return this.volatility;
   }

   public final void setSpotPrice(double spotPrice) {
      this.spotPrice = spotPrice;
   }

   public final double getSpotPrice() {
      return this.spotPrice;
   }
}
