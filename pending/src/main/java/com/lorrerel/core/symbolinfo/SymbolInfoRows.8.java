package com.lorrerel.core.symbolinfo;

import c.n_2;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.b.format.ShortTermAsmStage;
import com.lorrerel.profinanceapi.model.trading.Account;
import com.lorrerel.profinanceapi.model.trading.Asset;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.velocity.R;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Builds the symbol information rows shown to the user.
public class SymbolInfoRows {
   private SymbolInfo symbolInfo;
   private Account account;
   private FeeSchedule feeSchedule;
   private InstrumentSettings instrumentSettings;
   private final String exchange;
   private final String prefix;

   // The flag tells whether the fee is charged as a percentage of the volume.
   private final n_2<String, Boolean> feeLabel(int commissionType) {
      String label;
      boolean isPercent = false;
      // Types are matched by their ordinal, so this mapping depends on the declaration order of
      // CommissionType, and reordering that enum silently changes which label each code gets.
      if(commissionType == CommissionType.PERLOT.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_per_lot);
      } else if(commissionType == CommissionType.ORDER_PERLOT.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_order_per_lot);
      } else if(commissionType == CommissionType.PERFILL.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_per_fill);
      } else if(commissionType == CommissionType.PERTRANSACTION.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_per_transaction);
      } else if(commissionType == CommissionType.PERPHONETRANSACTION.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_per_phone_transaction);
      } else if(commissionType == CommissionType.VAT.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_VAT);
      } else if(commissionType == CommissionType.PERCENT.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_volume);
         isPercent = true;
      } else if(commissionType == CommissionType.ORDER_VOLUME_PERCENT.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_order_volume_percent);
         isPercent = true;
      } else if(commissionType == CommissionType.PERCENT_WITH_MIN_PD.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.si_fee_fill_volume_with_min_PD);
         isPercent = true;
      } else if(commissionType == CommissionType.OPTION_EXERCISE.ordinal()) {
         label = ResourceStrings.instance.getString(R.string.commission_optionExercise);
      } else if(commissionType == 31) {
         label = ResourceStrings.instance.getString(R.string.si_fee_add_liquidity_rebate);
      } else if(commissionType == 32) {
         label = ResourceStrings.instance.getString(R.string.si_fee_remove_liquidity_rebate);
      } else {
         // An unknown code yields an empty label with the percentage flag left false, so callers
         // get a usable result rather than an error.
         label = "";
      }

      return c.t.a(label, Boolean.valueOf(isPercent));
   }

   private final InfoRow shortTermAsmRow() {
      ShortTermAsmStage stage = ((SymbolInfo)this.symbolInfo).getShortTermAsmStage();

      InfoRow row;
      // A null stage means no row, so callers must accept null from every row builder here.
      if(stage == null) {
         row = null;
      } else {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_short_term_asm_flag), EnumLabelsKt.shortTermAsmLabel(stage), 0, 0, 0, null, null, 0, null, 508, null);
      }

      return row;
   }

   private final InfoRow tradingUnitRow() {
      String value = (String)((SymbolInfo)this.symbolInfo).getExtendedFields().get(InstrumentField.TRADING_UNIT);
      InfoRow row;
      // A missing field gives no row, but the value is shown verbatim, so an empty string still
      // produces a row with a blank value.
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_trading_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow priceQuoteUnitRow() {
      String value = (String)((SymbolInfo)this.symbolInfo).getExtendedFields().get(InstrumentField.PRICE_QUOTE_UNIT);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_price_quote_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow deliveryUnitRow() {
      String value = (String)((SymbolInfo)this.symbolInfo).getExtendedFields().get(InstrumentField.DELIVERY_UNIT);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_delivery_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow lotSizeRow() {
      String value = (String)((SymbolInfo)this.symbolInfo).getExtendedFields().get(InstrumentField.LOT_SIZE);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_lot_size), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow tenderPeriodStartDateRow() {
      String value = (String)((SymbolInfo)this.symbolInfo).getExtendedFields().get(InstrumentField.TENDER_PERIOD_START_DATE);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_tender_period_start_date), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow nameRow() {
      return new InfoRow(ResourceStrings.instance.getString(R.string.si_name), ((SymbolInfo)this.symbolInfo).getName(), 0, 0, 0, null, null, 0, null, 508, null);
   }

   private final InfoRow descriptionRow() {
      InfoRow row;
      if(!c.g.b.l.a((Object)"", (Object)((SymbolInfo)this.symbolInfo).getDescription())) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_description), ((SymbolInfo)this.symbolInfo).getDescription(), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow tradingExchangeRow() {
      InfoRow row = null;
      // Synthetic symbols never get an exchange row. Other symbols get one only when the
      // instrument reports a trading exchange name.
      if(!((SymbolInfo)this.symbolInfo).isSynthetic()) {
         String title = ResourceStrings.instance.getString(R.string.si_trading_exchange);
         String exchangeName = ((SymbolInfo)this.symbolInfo).getInstrument().getTradingExchange();
         if(exchangeName != null) {
            row = new InfoRow(title, exchangeName, 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return row;
   }

   private final InfoRow marketDataExchangeRow() {
      InfoRow row = null;
      // Same rule as the trading exchange row: no row for synthetic symbols or for a null market
      // data exchange.
      if(!((SymbolInfo)this.symbolInfo).isSynthetic()) {
         String title = ResourceStrings.instance.getString(R.string.si_market_data_exchange);
         String exchangeName = ((SymbolInfo)this.symbolInfo).getInstrument().getMarketDataExchange();
         if(exchangeName != null) {
            row = new InfoRow(title, exchangeName, 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return row;
   }

   private final InfoRow strikePriceRow() {
      InfoRow row;
      if(((SymbolInfo)this.symbolInfo).isOption()) {
         // The strike price goes through String.valueOf, so it appears without price formatting or
         // rounding.
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_strike_price), String.valueOf(((SymbolInfo)this.symbolInfo).getStrikePrice()), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow underlierRow() {
      // Only derivatives get an underlier row. Options with an underlier symbol show that symbol's
      // display name. Otherwise the instrument's underlier asset name is used, and if neither
      // exists there is no row.
      if(((SymbolInfo)this.symbolInfo).isDerivative()) {
         if(((SymbolInfo)this.symbolInfo).getUnderlier() != null && ((SymbolInfo)this.symbolInfo).isOption()) {
            String title = ResourceStrings.instance.getString(R.string.si_underlier);
            SymbolInfo underlier = ((SymbolInfo)this.symbolInfo).getUnderlier();
            String underlierName;
            // A missing display name still produces a row, with an empty value.
            if(underlier == null || (underlierName = underlier.getDisplayName()) == null) {
               underlierName = "";
            }

            return new InfoRow(title, underlierName, 0, 0, 0, null, null, 0, null, 508, null);
         }

         if(((SymbolInfo)this.symbolInfo).getInstrument().getUnderlierAsset() != null) {
            String title = ResourceStrings.instance.getString(R.string.si_underlier);
            Asset asset = ((SymbolInfo)this.symbolInfo).getInstrument().getUnderlierAsset();
            String assetName;
            // A missing asset name still produces a row, with an empty value.
            if(asset == null || (assetName = asset.getName()) == null) {
               assetName = "";
            }

            return new InfoRow(title, assetName, 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return null;
   }

   private final InfoRow contractMonthRow() {
      InfoRow row;
      if(((SymbolInfo)this.symbolInfo).isDerivative()) {
         // The contract month is shown only for derivatives with a non-null date, and it is
         // formatted in the short date style after any fee schedule adjustment.
         Date contractMonth = ((SymbolInfo)this.symbolInfo).getContractMonth();
         if(contractMonth != null) {
            long time = contractMonth.getTime();
            // The fee schedule is optional. Without one, the raw timestamp is formatted unchanged.
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               time = schedule.adjustTime(time);
            }

            row = new InfoRow(ResourceStrings.instance.getString(R.string.si_contract_month), DateUtilsKt.formatDate$default(new Date(time), DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
            return row;
         }
      }

      row = null;
      return row;
   }

   private final InfoRow firstTradeDateRow() {
      InfoRow row;
      if(((SymbolInfo)this.symbolInfo).isDerivative()) {
         Date firstTradeDate = ((SymbolInfo)this.symbolInfo).getFirstTradeDate();
         if(firstTradeDate != null) {
            long time = firstTradeDate.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               // The first trade date goes through adjustStartTime, while the contract month, last
               // trade, notice and settlement dates go through adjustTime. Keep this distinction
               // when unifying the date rows.
               time = schedule.adjustStartTime(time);
            }

            String title = ResourceStrings.instance.getString(R.string.si_first_trade_date);
            String value = DateUtilsKt.formatDate$default(new Date(time), DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null);
            row = new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            return row;
         }
      }

      row = null;
      return row;
   }

   private final InfoRow lastTradeDateRow() {
      InfoRow row = null;
      if(((SymbolInfo)this.symbolInfo).isDerivative()) {
         // With no last trade date, only perpetual symbols get a row, and it shows the
         // no_value_one string in place of a date. Other derivatives get no row.
         if(((SymbolInfo)this.symbolInfo).getLastTradeDate() == null) {
            if(((SymbolInfo)this.symbolInfo).isPerpetual()) {
               row = new InfoRow(ResourceStrings.instance.getString(R.string.si_last_trade_date), ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 508, null);
            }

            return row;
         }

         Date lastTradeDate = ((SymbolInfo)this.symbolInfo).getLastTradeDate();
         if(lastTradeDate != null) {
            long time = lastTradeDate.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               time = schedule.adjustTime(time);
            }

            row = new InfoRow(ResourceStrings.instance.getString(R.string.si_last_trade_date), DateUtilsKt.formatDate$default(new Date(time), DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return row;
   }

   private final InfoRow noticeDateRow() {
      InfoRow row;
      // Notice dates are shown for derivatives other than options.
      if(((SymbolInfo)this.symbolInfo).isDerivative() && !((SymbolInfo)this.symbolInfo).isOption()) {
         Date noticeDate = ((SymbolInfo)this.symbolInfo).getNoticeDate();
         if(noticeDate != null) {
            long time = noticeDate.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               time = schedule.adjustTime(time);
            }

            row = new InfoRow(ResourceStrings.instance.getString(R.string.si_notice_date), DateUtilsKt.formatDate$default(new Date(time), DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
            return row;
         }
      }

      row = null;
      return row;
   }

   private final InfoRow deliveryMethodRow() {
      InfoRow row;
      // This is an exclusion list, so any instrument kind not named here, including newly added
      // ones, gets a delivery method row by default.
      if(!((SymbolInfo)this.symbolInfo).getInstrument().isForex() && !((SymbolInfo)this.symbolInfo).getInstrument().isCrypto() && !((SymbolInfo)this.symbolInfo).getInstrument().isBond() && !((SymbolInfo)this.symbolInfo).getInstrument().isCfd() && !((SymbolInfo)this.symbolInfo).getInstrument().isIndex() && !((SymbolInfo)this.symbolInfo).getInstrument().isTreasuryBill() && !((SymbolInfo)this.symbolInfo).getInstrument().isSpot()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_delivery_method), this.describeDeliveryType(((SymbolInfo)this.symbolInfo).getInstrument().getDeliveryMethod()), 0, 0, 0, null, null, 0, null, 508, null);
         return row;
      }

      row = null;
      return row;
   }

   private final InfoRow instrumentTypeRow() {
      return new InfoRow(ResourceStrings.instance.getString(R.string.si_instrument_type), TradeLabels.Companion.getInstrumentTypeName$default(TradeLabels.companion, ((SymbolInfo)this.symbolInfo).getInstrument().getInstrumentType(), false, 2, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
   }

   private final InfoRow settlementDateRow() {
      InfoRow row;
      // This uses & rather than &&, so isContinuousContract, getSettings().showSettlementDate()
      // and isDerivative all run every time. getSettings() must therefore be non-null even for
      // symbols that are not derivatives.
      if(!((SymbolInfo)this.symbolInfo).isContinuousContract() & ((SymbolInfo)this.symbolInfo).getSettings().showSettlementDate() & ((SymbolInfo)this.symbolInfo).isDerivative()) {
         Date settlementDate = ((SymbolInfo)this.symbolInfo).getSettlementDate();
         // A null settlement date gives no row even when all three conditions above hold.
         if(settlementDate != null) {
            long time = settlementDate.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               time = schedule.adjustTime(time);
            }

            row = new InfoRow(ResourceStrings.instance.getString(R.string.si_settlement_date), DateUtilsKt.formatDate$default(new Date(time), DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
            return row;
         }
      }

      row = null;
      return row;
   }

   private final InfoRow bondMaturityDateRow() {
      Date maturityDate = ((SymbolInfo)this.symbolInfo).getInstrument().getMaturityDate();
      InfoRow row;
      // Maturity dates are formatted as stored, without the fee schedule adjustment that
      // derivative dates get.
      if(maturityDate != null && ((SymbolInfo)this.symbolInfo).getInstrument().isBond()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_maturity_date), DateUtilsKt.formatDate$default(maturityDate, DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow treasuryBillMaturityDateRow() {
      Date maturityDate = ((SymbolInfo)this.symbolInfo).getInstrument().getMaturityDate();
      InfoRow row;
      // This mirrors the bond maturity row and uses the same title. Only the instrument kind check
      // differs, so a symbol gets at most one of the two rows unless it reports both kinds.
      if(maturityDate != null && ((SymbolInfo)this.symbolInfo).getInstrument().isTreasuryBill()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_maturity_date), DateUtilsKt.formatDate$default(maturityDate, DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow faceValueRow() {
      InfoRow row;
      if(((SymbolInfo)this.symbolInfo).getInstrument().isBond()) {
         // The face value also goes through String.valueOf, with no formatting.
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_face_value), String.valueOf(((SymbolInfo)this.symbolInfo).getInstrument().getFaceValue()), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow couponRateRow() {
      InfoRow row;
      if(((SymbolInfo)this.symbolInfo).getInstrument().isBond()) {
         // The coupon rate is shown as stored, followed by " %". For example, 5.25 becomes "5.25
         // %", so the stored value must already be in percent.
         row = new InfoRow(ResourceStrings.instance.getString(R.string.coupon_rate_percent), ((SymbolInfo)this.symbolInfo).getInstrument().getCouponRate() + " %", 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }
}
