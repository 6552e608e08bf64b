package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.Map;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

public class SymbolInfoRows {
    private SymbolInfo symbolInfo;
    private Account account;
    private Map<ProductType, InstrumentSettings> legsByType;
    private InstrumentSettings intradayLeg;
    private InstrumentSettings deliveryLeg;
    private InstrumentSettings fallbackLeg;   // first leg when no intraday/delivery pair
    private boolean intraday; // both the intraday and delivery legs are available
    private FeeSchedule holidays;
    private ExpirationStyle limitType;

    private final String exchange;
    private final String prefix;

    /**
     * Returns the row for one field of the given symbol, or null when that field's row builder
     * yields nothing. State is rebound before any row is built, so every row reads the legs, fee
     * schedule and expiration style of the symbol and account in use now.
     */
    public final OrderField resolveField(SymbolInfoField field, SymbolInfo symbolInfo) {
        // Rebind when the symbol or the current account has changed
        if (this.symbolInfo == null) {
            bindSymbol(symbolInfo);
        } else if (!Objects.equals(this.symbolInfo, symbolInfo)
                || !Objects.equals(account, AppSettings.Companion.getInstance().getAccount())) {
            bindSymbol(symbolInfo);
        }

        Object row;
        boolean flag;
        switch (field) {
            case ESM_FLAG:
                row = esmFlagRow();
                break;
            case GSM_FLAG:
                row = gsmFlagRow();
                break;
            case LONG_TERM_ASM_FLAG:
                row = longTermAsmFlagRow();
                break;
            case SHORT_TERM_ASM_FLAG:
                row = shortTermAsmFlagRow();
                break;
            case FULL_SYMBOL_NAME:
                row = fullSymbolNameRow();
                break;
            case DESCRIPTION:
                row = descriptionRow();
                break;
            case TRADING_EXCHANGE:
                row = tradingExchangeRow();
                break;
            case MARKET_DATA_EXCHANGE:
                row = marketDataExchangeRow();
                break;
            case STRIKE_PRICE:
                row = strikePriceRow();
                break;
            case UNDERLIER:
                row = underlierRow();
                break;
            case CONTRACT_MONTH:
                row = contractMonthRow();
                break;
            case FIRST_TRADE_DATE:
                row = firstTradeDateRow();
                break;
            case LAST_TRADE_DATE:
                row = lastTradeDateRow();
                break;
            case NOTICE_DATE:
                row = noticeDateRow();
                break;
            case DELIVERY_METHOD:
                row = deliveryMethodRow();
                break;
            case INSTRUMENT_TYPE:
                row = instrumentTypeRow();
                break;
            case SETTLEMENT_DATE:
                row = settlementDateRow();
                break;
            case MATURITY_DATE_FOR_BOND:
                row = bondMaturityDateRow();
                break;
            case MATURITY_DATE_FOR_CORPORATE:
                row = corporateMaturityDateRow();
                break;
            case FACE_VALUE_FOR_BOND:
                row = bondFaceValueRow();
                break;
            case COUPON_RATE_PERCENT:
                row = couponRatePercentRow();
                break;
            case COUPON_CYCLE:
                row = couponCycleRow();
                break;
            case YTM:
                row = ytmRow();
                break;
            case YIELD:
                row = yieldRow();
                break;
            case ACCRUED_INTEREST:
                row = accruedInterestRow();
                break;
            case PREVIOUS_PAYMENT_DATE:
                row = previousPaymentDateRow();
                break;
            case NEXT_PAYMENT_DATE:
                row = nextPaymentDateRow();
                break;
            case MATURITY_DATE_FOR_T_BILL:
                row = tBillMaturityDateRow();
                break;
            case FACE_VALUE_FOR_T_BILL:
                row = tBillFaceValueRow();
                break;
            case MATURITY_DATE_FOR_SPOT_AND_FORWARD:
                row = spotAndForwardMaturityDateRow();
                break;
            case ASSET_SHARES_NAMES:
                row = assetSharesNamesRow();
                break;
            case SETTLEMENT_SYSTEM:
                row = settlementSystemRow();
                break;
            case EXERCISE_STYLE:
                row = exerciseStyleRow();
                break;
            case SYMBOL_STATUS:
                row = symbolStatusRow();
                break;
            case ALLOWED_OPERATIONS:
                row = allowedOperationsRow();
                break;
            case ALLOWED_ORDER_TYPE:
                row = allowedOrderTypesRow();
                break;
            case DELIVERY_STATUS:
                row = deliveryStatusRow();
                break;
            case EXCHANGE_SESSION_NAME:
                row = exchangeSessionNameRow();
                break;
            case SESSION_STATUS:
                row = sessionStatusRow();
                break;
            case TRADING_BLOCKED:
                row = tradingBlockedRow();
                break;
            case NEXT_HOLIDAY:
                row = nextHolidayRow();
                break;
            case QUOTING_CURRENCY:
                row = quotingCurrencyRow();
                break;
            case INTRADAY_MIN_LOT:
                row = intradayMinLotRow();
                break;
            case DELIVERY_MIN_LOT:
                row = deliveryMinLotRow();
                break;
            case MIN_LOT:
                row = minLotRow();
                break;
            case INTRADAY_MAX_LOT:
                row = intradayMaxLotRow();
                break;
            case DELIVERY_MAX_LOT:
                row = deliveryMaxLotRow();
                break;
            case MAX_LOT:
                row = maxLotRow();
                break;
            case INTRADAY_MAX_POS_QTY:
                row = intradayMaxPosQtyRow();
                break;
            case DELIVERY_MAX_POS_QTY:
                row = deliveryMaxPosQtyRow();
                break;
            case MAX_POS_QTY:
                row = maxPosQtyRow();
                break;
            case LOT_STEP:
                row = lotStepRow();
                break;
            case INTRADAY_TRADING_ALLOW:
                row = intradayTradingAllowRow();
                break;
            case DELIVERY_TRADING_ALLOW:
                row = deliveryTradingAllowRow();
                break;
            case SHORT_POSITION_ALLOW:
                row = shortPositionAllowRow();
                break;
            case ETB_INDICATOR:
                row = etbIndicatorRow();
                break;
            case PRODUCT_TYPE:
                row = productTypeRow();
                break;
            case LIMIT_MEASURE_PERCENTEGE_HIGH:
                row = percentageHighLimitRow();
                break;
            case LIMIT_MEASURE_PERCENTEGE_LOW:
                row = percentageLowLimitRow();
                break;
            case LIMIT_MEASURE_OFFSET_HIGH:
                row = offsetHighLimitRow();
                break;
            case LIMIT_MEASURE_OFFSET_LOW:
                row = offsetLowLimitRow();
                break;
            case LIMIT_MEASURE_EXCHANGE_HIGH:
                row = exchangeHighLimitRow();
                break;
            case LIMIT_MEASURE_EXCHANGE_LOW:
                row = exchangeLowLimitRow();
                break;
            case LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_HIGH:
                row = prevClosePercentChangeHighLimitRow();
                break;
            case LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_LOW:
                row = prevClosePercentChangeLowLimitRow();
                break;
            case LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_HIGH:
                row = prevCloseTicksOffsetHighLimitRow();
                break;
            case LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_LOW:
                row = prevCloseTicksOffsetLowLimitRow();
                break;
            case LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_HIGH:
                row = referencePricePercentChangeHighLimitRow();
                break;
            case LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_LOW:
                row = referencePricePercentChangeLowLimitRow();
                break;
            case NORMAL_MARKET_SIZE:
                row = normalMarketSizeRow();
                break;
            case HIGH_LIMIT_WARNING:
                // The high and low warning fields share one builder; the flag picks the side, true
                // for high and false for low.
                flag = true;
                row = limitWarningRow(flag);
                break;
            case LOW_LIMIT_WARNING:
                flag = false;
                row = limitWarningRow(flag);
                break;
            case TICK_COST:
                row = tickCostRow();
                break;
            case TICK_SIZE:
                row = tickSizeRow();
                break;
            case LOT_SIZE:
                row = lotSizeRow();
                break;
            case REBATES_INFO:
                row = rebatesInfoRow();
                break;
            case FEE_INFO:
                row = feeInfoRow();
                break;
            case MARGIN_INFO:
                row = marginInfoRow();
                break;
            case LEVERAGE:
                row = leverageRow();
                break;
            case SESSION_INFO:
                row = sessionInfoRow();
                break;
            case INDUSTRY:
                row = industryRow();
                break;
            case SECTOR:
                row = sectorRow();
                break;
            case ISIN:
                row = isinRow();
                break;
            case ALLOW_OVERNIGHT_TRADING:
                row = overnightTradingRow();
                break;
            case ASSET:
            case EXTENDED_TENDER_PERIOD_END_DATE:
                row = assetRow();
                break;
            case EXTENDED_TRADING_UNIT:
                row = extendedTradingUnitRow();
                break;
            case EXTENDED_PRICE_QUOTE_UNIT:
                row = extendedPriceQuoteUnitRow();
                break;
            case EXTENDED_DELIVERY_UNIT:
                row = extendedDeliveryUnitRow();
                break;
            case EXTENDED_LOT_SIZE:
                row = extendedLotSizeRow();
                break;
            case EXTENDED_TENDER_PERIOD_START_DATE:
                row = extendedTenderPeriodStartDateRow();
                break;
            // Every SymbolInfoField constant needs its own case here. A constant with no case
            // fails at runtime with NoWhenBranchMatchedException instead of returning a row.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Resource ids come from the requested field, not the builder. They are set only on
        // non-null rows, and a null row is passed back unchanged.
        OrderField of = (OrderField) row;
        if (of != null) {
            of.setResIds(field.getKeyResId(), field.getValueResId());
        }
        return of;
    }

    /**
     * Caches everything the row builders read for this symbol under the current account.
     * resolveField calls this whenever the symbol or account changes.
     */
    public final void bindSymbol(SymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;

        // The account is stored before its legs are looked up, so the next account comparison in
        // resolveField matches the settings group used here.
        Account account = AppSettings.Companion.getInstance().getAccount();
        this.account = account;
        // The legs map is loaded only when there is an account. Without one, no lookup is made and
        // legsByType is left as it was.
        if (account != null) {
            this.legsByType = symbolInfo.getSettingsByProductType(account.getSettingsGroupId());
        }
        Map<ProductType, InstrumentSettings> m = this.legsByType;
        boolean z;
        // z ends up true only when the map exists and has non-null entries for both INTRADAY and
        // DELIVERY. A missing map or either missing entry gives false.
        if (m != null) {
            InstrumentSettings intraday = m.get(ProductType.INTRADAY);
            if (intraday != null) {
                m = this.legsByType;
                InstrumentSettings delivery = m != null ? m.get(ProductType.DELIVERY) : null;
                if (delivery != null) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        this.intraday = z;
        Map<ProductType, InstrumentSettings> legs = this.legsByType;
        if (legs != null) {
            // Only one branch runs, so either the intraday/delivery pair or fallbackLeg is
            // assigned on each bind. The fields the other branch would set keep whatever they held
            // before.
            if (this.intraday) {
                this.intradayLeg = legs.get(ProductType.INTRADAY);
                this.deliveryLeg = legs.get(ProductType.DELIVERY);
            } else {
                // The leg is fetched by a key derived from the map's key set. The chosen key
                // decides which product type's settings stand in for a single leg.
                fallbackLeg = legs.get(c.a.m.d((Iterable) legs.keySet()));
            }
        }
        // This reads the instrument id through the field just assigned, which is the same object
        // as the argument.
        long symbolId = this.symbolInfo.getInstrument().getId();
        // The fee schedule is looked up by instrument id in the connection's data cache. Binding
        // therefore needs a live connection with its cache loaded.
        FeeSchedule feeSchedule = (FeeSchedule) ServerApi.Instance.getConnection().getDataCache().getFeeSchedules().get(symbolId);
        this.holidays = feeSchedule;
        this.limitType = symbolInfo.getExpirationStyle();
    }

    /**
     * An inner class, so each instance needs an enclosing SymbolInfoRows. It holds a period label
     * with its display text and numeric amount, and none of the three can change after
     * construction.
     */
    public final class PeriodValue {
        private final String period;
        private final String value;
        private final double amount;

        public PeriodValue(String period, String value, double d) {
            this.period = period;
            this.value = value;
            this.amount = d;
        }

        public final String getPeriod() {
            return this.period;
        }

        public final String getValue() {
            return this.value;
        }

        public final double getAmount() {
            return this.amount;
        }
    }
}
