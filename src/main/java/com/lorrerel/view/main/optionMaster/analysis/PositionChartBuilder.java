/*
 * Folds a list of paper positions into one OptionChartData at a given underlying price and
 * volatility. The result holds summed intrinsic P/L and P/L, the position's delta, gamma, vega,
 * theta and rho, and a what-if value chosen by the chart type. Each position goes through two
 * passes. The first prices it with PayoffCalculator.applyPosition and, for option symbols, adds
 * each OptionMath greek scaled by the absolute value of getPrice() times the lot size. The second
 * lets PayoffCalculator.adjustTimeAndVolatility adjust the time and price inputs, then adds one
 * chart-specific value to whatIf. Fields that cannot be computed are preset to NaN, which survives
 * every later addition.
 */
package com.lorrerel.view.main.optionMaster.analysis;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.OptionPricer;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OptionMath;
import com.lorrerel.utils.enums.ChartType;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public final class PositionChartBuilder {
   /**
    * Shared stateless instance. All working state lives in locals and in the OptionChartData
    * returned by each call.
    */
   public static final PositionChartBuilder INSTANCE = new PositionChartBuilder();

   private PositionChartBuilder() {
   }

   /**
    * All three object arguments must be non-null, otherwise the Intrinsics checks throw before any
    * work is done.
    */
   public final OptionChartData buildChartData(List<OptionPricer> paperPositions, OptionsInfoFields optionsInfoFields, ChartType chartType, double price, double volatility) {
      Intrinsics.checkNotNullParameter(paperPositions, "paperPositions");
      Intrinsics.checkNotNullParameter(optionsInfoFields, "optionsInfoFields");
      Intrinsics.checkNotNullParameter(chartType, "chartType");
      OptionChartData data = new OptionChartData();
      // No positions, or a single position on a non-option symbol: the greeks are cleared
      boolean clearGreeks = paperPositions.isEmpty();
      // Greeks are preset only for an empty list or exactly one position. A single position with a
      // null symbol, or two or more positions, leave them to be summed.
      if (!clearGreeks && paperPositions.size() == 1) {
         SymbolInfo firstSymbol = CollectionsKt.first(paperPositions).getSymbol();
         clearGreeks = firstSymbol != null && !firstSymbol.isOptions();
      }

      // The loop below only adds to these fields, and NaN plus anything stays NaN. A single
      // non-option position therefore returns NaN greeks, while its delta is still summed. Its
      // whatIf stays NaN unless the chart type is DELTA.
      if (clearGreeks) {
         data.setGamma(Double.NaN);
         data.setVega(Double.NaN);
         data.setTheta(Double.NaN);
         data.setRho(Double.NaN);
         // With an empty list the loop never runs, so every field is returned as NaN.
         if (paperPositions.size() == 0) {
            data.setDelta(Double.NaN);
            data.setPl(Double.NaN);
            data.setWhatIf(Double.NaN);
            data.setIntrinsicPl(Double.NaN);
         } else if (chartType != ChartType.DELTA) {
            data.setWhatIf(Double.NaN);
         }
      }

      Iterator positions = paperPositions.iterator();

      while(positions.hasNext()) {
         OptionPricer position = (OptionPricer)positions.next();
         // The size factor is |price| times the lot size. For example, a price of -3 with a lot
         // size of 100 gives a multiplier of 300.
         BigDecimal amount = position.getPrice().abs();
         Intrinsics.checkNotNullExpressionValue(amount, "amount");
         SymbolInfo symbol = position.getSymbol();
         BigDecimal lotSize;
         if (symbol != null) {
            lotSize = symbol.getLotSize();
         } else {
            lotSize = null;
         }

         // A missing symbol or lot size counts as a lot of one.
         if (lotSize == null) {
            lotSize = BigDecimal.ONE;
         }

         Intrinsics.checkNotNullExpressionValue(lotSize, "position.symbol?.lotSizeBD ?: BigDecimal.ONE");
         BigDecimal multiplier = amount.multiply(lotSize);
         Intrinsics.checkNotNullExpressionValue(multiplier, "this.multiply(other)");
         // The cells start at 0.0, so anything applyPosition leaves unset adds nothing to
         // intrinsicPl or pl.
         MutableValue pnl = new MutableValue(0.0);
         MutableValue tmpItem = new MutableValue(0.0);
         MutableValue tmpArgument = new MutableValue(0.0);
         MutableValue itemPrice = new MutableValue(position.getTheoreticalPrice());
         symbol = position.getSymbol();
         boolean isCall = false;
         if (symbol != null && symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA) {
            isCall = true;
         }

         // The first pass passes the plain value of tmpArgument (0.0) and null for the adjusted
         // price. The second pass passes the adjusted values instead.
         PayoffCalculator.INSTANCE.applyPosition(pnl, tmpItem, position, price, ((Number)tmpArgument.get()).doubleValue(), null, volatility);
         data.setIntrinsicPl(data.getIntrinsicPl() + ((Number)pnl.get()).doubleValue());
         data.setPl(data.getPl() + ((Number)tmpItem.get()).doubleValue());
         int sign;
         // Applied to the greek and whatIf contributions, but not to the intrinsic P/L or P/L sums
         // above.
         if (position.getIterations() == 1) {
            sign = -1;
         } else {
            sign = 1;
         }

         symbol = position.getSymbol();
         boolean isOptions = symbol != null && symbol.isOptions();

         if (isOptions) {
            symbol = position.getSymbol();
            double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
            symbol = position.getSymbol();
            int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
            // tmpArgument is never written in this pass, so the integer time argument here is
            // always 0. A null symbol falls back to a reference price and day count of 0.
            double greek = OptionMath.INSTANCE.delta(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall);
            // Each greek is scaled by the multiplier, then signed. For example, a delta of 0.4
            // with multiplier 300 and sign -1 adds -120.
            tmpItem.set(greek * multiplier.doubleValue());
            data.setDelta(data.getDelta() + ((Number)tmpItem.get()).doubleValue() * sign);
            symbol = position.getSymbol();
            referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
            symbol = position.getSymbol();
            days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
            greek = OptionMath.INSTANCE.gamma(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate());
            tmpItem.set(greek * multiplier.doubleValue());
            data.setGamma(data.getGamma() + ((Number)tmpItem.get()).doubleValue() * sign);
            symbol = position.getSymbol();
            referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
            symbol = position.getSymbol();
            days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
            greek = OptionMath.INSTANCE.vega(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate());
            tmpItem.set(greek * multiplier.doubleValue());
            data.setVega(data.getVega() + ((Number)tmpItem.get()).doubleValue() * sign);
            symbol = position.getSymbol();
            referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
            symbol = position.getSymbol();
            days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
            greek = OptionMath.INSTANCE.theta(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall);
            tmpItem.set(greek * multiplier.doubleValue());
            data.setTheta(data.getTheta() + ((Number)tmpItem.get()).doubleValue() * sign);
            symbol = position.getSymbol();
            referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
            symbol = position.getSymbol();
            days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
            greek = OptionMath.INSTANCE.rho(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall);
            tmpItem.set(greek * multiplier.doubleValue());
            data.setRho(data.getRho() + ((Number)tmpItem.get()).doubleValue() * sign);
         } else {
            // A non-option position adds its size as delta. For example, multiplier 5 with sign -1
            // adds -5.
            tmpItem.set(multiplier.doubleValue() * sign);
            data.setDelta(data.getDelta() + ((Number)tmpItem.get()).doubleValue());
         }

         // Fresh cells keep the first pass's values out of the what-if calculation.
         MutableValue mutableValue = new MutableValue(0.0);
         tmpItem = new MutableValue(0.0);
         tmpArgument = new MutableValue(0.0);
         symbol = position.getSymbol();
         long daysUntilStart = symbol != null ? symbol.getDaysUntilStart() : 0L;
         itemPrice = new MutableValue(position.getTheoreticalPrice());
         // Receives the tmpArgument and itemPrice cells themselves, whose contents are then read
         // by the calculations below.
         PayoffCalculator.INSTANCE.adjustTimeAndVolatility(tmpArgument, itemPrice, chartType, optionsInfoFields, (int)daysUntilStart);
         symbol = position.getSymbol();
         isOptions = symbol != null && symbol.isOptions();

         if (isOptions) {
            // Picks the single value that matches the chart type. Any chart type not listed leaves
            // tmpItem at 0.0, so it adds nothing to whatIf.
            switch (chartType) {
            case P_L:
               PayoffCalculator.INSTANCE.applyPosition(mutableValue, tmpItem, position, price, ((Number)tmpArgument.get()).doubleValue(), (Double)itemPrice.get(), volatility);
               tmpItem.set(((Number)tmpItem.get()).doubleValue() * sign);
               break;
            case DELTA: {
               symbol = position.getSymbol();
               double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
               symbol = position.getSymbol();
               int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
               // Unlike the first pass, these per-chart greeks are not multiplied by the position
               // multiplier.
               tmpItem.set(OptionMath.INSTANCE.delta(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall));
               break;
            }
            case GAMMA: {
               symbol = position.getSymbol();
               double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
               symbol = position.getSymbol();
               int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
               tmpItem.set(OptionMath.INSTANCE.gamma(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate()));
               break;
            }
            case VEGA: {
               symbol = position.getSymbol();
               double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
               symbol = position.getSymbol();
               int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
               tmpItem.set(OptionMath.INSTANCE.vega(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate()));
               break;
            }
            case THETA: {
               symbol = position.getSymbol();
               double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
               symbol = position.getSymbol();
               int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
               tmpItem.set(OptionMath.INSTANCE.theta(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall));
               break;
            }
            case RHO: {
               symbol = position.getSymbol();
               double referencePrice = symbol != null ? symbol.getReferencePrice() : 0.0;
               symbol = position.getSymbol();
               int days = symbol != null ? (int)symbol.getDaysUntilStart() : 0;
               tmpItem.set(OptionMath.INSTANCE.rho(((Number)itemPrice.get()).doubleValue(), days, (int)((Number)tmpArgument.get()).doubleValue(), price, referencePrice, position.getInterestRate(), isCall));
               break;
            }
            default:
               break;
            }

            // Applies the position sign to the value chosen by the switch.
            tmpItem.set(((Number)tmpItem.get()).doubleValue() * sign);
         } else if (chartType == ChartType.DELTA) {
            tmpItem.set(multiplier.doubleValue() * sign);
         }

         // Summed across all positions. A NaN preset above stays NaN.
         data.setWhatIf(data.getWhatIf() + ((Number)tmpItem.get()).doubleValue());
      }

      return data;
   }
}
