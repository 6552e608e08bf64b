/*
 * Brings an order volume onto a symbol's lot grid. normalizeVolume takes a volume either in lots
 * or, when inLots is false, in units passed through NumberChecks.normalizeToLotSize. It can round
 * the volume to the lot step and clamp it between a minimum lot and the smaller of the symbol and
 * account maximums, and it multiplies non-lot input by lotSize on the way out.
 * normalizeVolume$default fills in defaults for the last three options, and calculateLotValue
 * applies the same step rounding and lotSize product to return a double.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.math.BigDecimal;

public final class VolumeNormalizer {
   public static final VolumeNormalizer INSTANCE = new VolumeNormalizer();

   private VolumeNormalizer() {
   }

   public final double calculateLotValue(BigDecimal value, SymbolInfo symbol) {
      BigDecimal lotStep = symbol.getLotStep().stripTrailingZeros();
      BigDecimal lotSize = symbol.getLotSize();
      if(!ServerApi.Instance.getSettingManager().isFractionalAllowed()) {
         value = NumberChecks.normalizeToLotSize(value, lotSize);
      }

      BigDecimal rounded = NumberFormatter.roundToTickSize(value, lotStep);
      rounded = rounded.multiply(lotSize);
      return rounded.doubleValue();
   }

   public final BigDecimal normalizeVolume(BigDecimal volume, SymbolInfo mSymbolInfo, boolean inLots, int side, ProductType productType, boolean applyLimits, BigDecimal customMinLot, boolean roundToStep) {
      BigDecimal lotStep = mSymbolInfo.getLotStep().stripTrailingZeros();
      BigDecimal lotSize = mSymbolInfo.getLotSize();
      BigDecimal quantity = volume;
      // Zero or negative input becomes zero; with limits applied, the minimum clamp below then
      // raises it to the minimum lot.
      if(volume.compareTo(BigDecimal.ZERO) <= 0) {
         quantity = BigDecimal.ZERO;
      }

      if(!inLots && quantity.compareTo(BigDecimal.ZERO) > 0) {
         quantity = NumberChecks.normalizeToLotSize(quantity, lotSize);
      }

      if(roundToStep) {
         quantity = NumberFormatter.roundToTickSize(quantity, lotStep);
      }

      if(applyLimits) {
         Account account = ServerApi.Instance.getSessionRegistry().getCurrentSession().getAccount();
         InstrumentSettings settings = mSymbolInfo.getDefaultQuote();
         double symbolMaxLot = Double.MAX_VALUE;
         if(settings != null) {
            BigDecimal maxQuantity = settings.getMaxQuantityFor(mSymbolInfo);
            if(maxQuantity != null) {
               symbolMaxLot = maxQuantity.doubleValue();
            }
         }

         // A limit of -1 means the account sets none, so the symbol maximum stands for both.
         double accountMaxLot = account != null && account.getMaxVolumeLimit() != -1 ? account.getMaxVolumeLimit() : symbolMaxLot;
         BigDecimal minLot;
         if(customMinLot == null) {
            minLot = mSymbolInfo.getDefaultQty(side, productType, null, false);
         } else {
            minLot = customMinLot;
         }

         // With neither limit set, this is Double.MAX_VALUE, so the maximum clamp never triggers.
         BigDecimal maxLot = BigDecimal.valueOf(Math.min(symbolMaxLot, accountMaxLot));
         if(quantity.compareTo(minLot) < 0) {
            // Rounding the minimum to the step can land below it. For example, with minimum 0.15
            // and step 0.1, a result of 0.1 gets one step added, giving 0.2.
            quantity = NumberFormatter.roundToTickSize(minLot, lotStep);
            if(quantity.compareTo(minLot) < 0) {
               quantity = quantity.add(lotStep);
            }
         }

         // A non-positive maximum disables this clamp. If the rounded maximum exceeds the limit,
         // one step is taken off, e.g. 1.3 for a maximum of 1.25 becomes 1.2.
         if(quantity.compareTo(maxLot) > 0 && maxLot.compareTo(BigDecimal.ZERO) > 0) {
            quantity = NumberFormatter.roundToTickSize(maxLot, lotStep);
            if(quantity.compareTo(maxLot) > 0) {
               quantity = quantity.subtract(lotStep);
            }
         }
      }

      if(!inLots) {
         quantity = quantity.multiply(lotSize);
      }

      return quantity;
   }

   // Applies the default values of the last three parameters whose bits are set in the mask
   public static BigDecimal normalizeVolume$default(VolumeNormalizer normalizer, BigDecimal volume, SymbolInfo mSymbolInfo, boolean inLots, int side, ProductType productType, boolean applyLimits, BigDecimal customMinLot, boolean roundToStep, int mask, Object marker) {
      boolean defaultFlag = true;
      boolean limits;
      if((mask & 32) != 0) {
         limits = defaultFlag;
      } else {
         limits = applyLimits;
      }

      BigDecimal minLot;
      if((mask & 64) != 0) {
         minLot = null;
      } else {
         minLot = customMinLot;
      }

      // defaultFlag is reused: it held the applyLimits default and now carries roundToStep, whose
      // default is true. For example, mask 96 forces limits on with no custom minimum but keeps
      // roundToStep as passed.
      if((mask & 128) != 0) {
         defaultFlag = true;
      } else {
         defaultFlag = roundToStep;
      }

      return normalizer.normalizeVolume(volume, mSymbolInfo, inLots, side, productType, limits, minLot, defaultFlag);
   }
}
