/*
 * Turns a bound SymbolInfo into label/value rows for a symbol-information screen, either as single
 * InfoRow objects or as InfoSection tables of parallel titles and values. resolveField is the
 * entry point. It first calls bindSymbol whenever the symbol or the current account has changed,
 * which caches the account, the settings legs per product type, the fee schedule and the limit
 * style. It then dispatches on the SymbolInfoField to one private builder. Builders read that
 * shared state and return null when their row does not apply, and resolveField casts the result to
 * OrderField and tags it with the field's resource ids. The intraday flag set while binding
 * decides whether builders read the intraday and delivery legs or the single fallback leg.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.DepthEntry;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.OptionStyle;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.TradingMode;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import kotlin.collections.CollectionsKt;
import com.lorrerel.profinanceapi.fix.messages.QuoteFilter;
import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.fix.messages.SessionInfo;
import com.lorrerel.profinanceapi.model.format.CustomCoeffType;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import java.util.Calendar;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.fix.messages.Restriction;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.model.commission.ValueType;
import com.lorrerel.profinanceapi.b.format.EsmStage;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.profinanceapi.fix.messages.RuleItem;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.model.cache.CacheFormatter;
import com.lorrerel.profinanceapi.cache.PlanRepository;
import com.lorrerel.profinanceapi.commission.CommissionGroup;
import com.lorrerel.profinanceapi.commission.CommissionInfo;
import com.lorrerel.profinanceapi.commission.CommissionInterval;
import com.lorrerel.profinanceapi.model.commission.CommissionOperation;
import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.model.commission.CommissionUnit;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.b.format.PositionMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.fix.messages.SessionTimes;
import com.lorrerel.profinanceapi.model.status.StatusCodes;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.utils.extension.NumberExtensions;
import java.math.RoundingMode;
import com.lorrerel.profinanceapi.fix.messages.CommissionItem;
import com.lorrerel.profinanceapi.fix.messages.RebateItem;
import com.lorrerel.profinanceapi.fix.messages.RebateRange;
import com.lorrerel.profinanceapi.model.commission.CommissionValueType;
import com.lorrerel.profinanceapi.b.format.LongTermAsmStage;
import com.lorrerel.profinanceapi.b.format.SurveillanceCategory;
import com.lorrerel.profinanceapi.model.repository.AssetRepository;
import kotlin.Pair;
import com.lorrerel.profinanceapi.b.format.ShortTermAsmStage;
import com.lorrerel.core.cells.OrderField;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

/**
 * Builds the rows of the symbol information screen. Each builder returns null when its row does
 * not apply to the current instrument, so callers must skip null results.
 *
 * Builds the label/value rows of a symbol's info panel. Each builder returns null when its row
 * should not be shown.
 *
 * Builds the rows shown for a symbol's information: margin, limit warnings, delivery and the ESM flag.
 *
 * Builds the rows and sections of the symbol information view. When intraday is true, rows come
 * from intradayLeg and deliveryLeg; otherwise they come from fallbackLeg. symbolInfo must be set
 * before any getter that reads it, or that getter throws UninitializedPropertyAccessException.
 * limitType decides which limit pair can appear: the percentage rows or the offset rows, never
 * both.
 *
 * Builds the symbol-info rows and tables. Each builder returns null when its row does not apply,
 * so callers must skip nulls. limitType picks which limit pair yields rows; each pair checks its
 * own style, so at most one pair is non-null for a given style.
 *
 * Builds the info rows shown for one symbol: rebates, margin requirements, surveillance flags and
 * bond coupon details. Results go into InfoSection title/value lists or single InfoRow objects.
 *
 * Builds the symbol information rows shown to the user.
 */
public class SymbolInfoRows {
    /**
     * The symbol being described. Only bindSymbol assigns it, and nearly every builder
     * dereferences it, so resolveField binds before it dispatches to any builder.
     */
    private SymbolInfo symbolInfo;
    /**
     * Account that was current at the last bind. resolveField compares it with the app's current
     * account to decide whether to rebind, and formatValue takes the currency name from its
     * settings.
     */
    private Account account;
    /**
     * Schedule looked up by instrument id during binding; it may be null. When null, nextHoliday
     * yields no row and the derivative date rows show their raw dates without adjustTime or
     * adjustStartTime.
     */
    private FeeSchedule feeSchedule;

    private boolean intraday; // both the intraday and delivery legs are available

    /**
     * Settings for the INTRADAY product type. bindSymbol sets it only when intraday is true and
     * clears it otherwise, so the intraday builders also check the flag before reading it.
     */
    private InstrumentSettings intradayLeg;

    /**
     * Settings for the DELIVERY product type, set and cleared together with intradayLeg.
     */
    private InstrumentSettings deliveryLeg;

    private InstrumentSettings fallbackLeg;   // first leg when no intraday/delivery pair
    /**
     * Price-limit style of the bound symbol. Each LIMIT_MEASURE builder returns null unless this
     * matches the style it computes, so a symbol shows at most the high/low pair for its own
     * style.
     */
    private ExpirationStyle limitType;
    /**
     * Text drawn as the open upper end of the last band in the warning, tick and fee tables, and
     * by formatAmountRange when the upper limit is -1.
     */
    private final String exchange;
    /**
     * Four-space indent put before sub-row labels so that band rows sit visually under their
     * header row, whose value is left empty.
     */
    private final String prefix;
    /**
     * Settings keyed by product type for the account's settings group. bindSymbol derives intraday
     * and the three legs from this map.
     */
    private Map<ProductType, InstrumentSettings> legsByType;

    public SymbolInfoRows() {
        prefix = "    ";
        exchange = "\u221e";
    }

    // Creates a trade-mode info row.
    private InfoRow tradeModeRow() {
        String value;
        // The route flag test comes first. When the route flags lack the bit masked by 2, the
        // indicative label is shown whatever the trading state is. Otherwise the state is matched
        // against TradingMode ordinals, and a state that matches none of the four shows the none
        // label.
        if ((symbolInfo.getRoute().getRouteFlags() & 2) != 2) {
            value = ResourceStrings.instance.getString(R.string.si_trademode_close_indicative);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal()) {
            value = ResourceStrings.instance.getString(R.string.si_trademode_active);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal()) {
            value = ResourceStrings.instance.getString(R.string.si_trademode_passive);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_HALT.ordinal()) {
            value = ResourceStrings.instance.getString(R.string.si_trademode_halt);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_LIQUIDATION_ONLY.ordinal()) {
            value = ResourceStrings.instance.getString(R.string.si_liquidation_only);
        } else {
            value = ResourceStrings.instance.getString(R.string.si_none);
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_trade_mode),
                value,
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates an allowed-operations info row.
    private InfoRow allowedOperationsRow() {
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        // The depth map is keyed by instrument id. supportsClose is true only when an entry exists
        // for this instrument and reports isOnlyCloseOrders; a missing entry counts as false.
        DepthEntry depthEntry = ServerApi.Instance.getExecutor().getSession().getDepthEntries().get(symbolInfo.getInstrumentId());
        boolean supportsClose = depthEntry != null ? depthEntry.isOnlyCloseOrders() : false;
        // Indices and symbols whose route is not orderable get no row at all, rather than a row
        // saying nothing is allowed.
        if (symbolInfo.isIndices() || !symbolInfo.getRoute().isOrderable()) {
            return null;
        }
        List<String> operations = new ArrayList<>();
        // In the allowed state, route operations 0 and 1 are checked with isAllowedOnRoute for the
        // current account and mapped to the new and modification labels.
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal()) {
            if (symbolInfo.isAllowedOnRoute(0, account)) {
                operations.add(ResourceStrings.instance.getString(R.string.si_operation_new));
            }
            if (symbolInfo.isAllowedOnRoute(1, account)) {
                operations.add(ResourceStrings.instance.getString(R.string.si_operation_modification));
            }
        }
        // Cancel is checked in both the allowed and the halt states, so a halted symbol can list
        // cancel even though new and modification are never checked while halted.
        if (((symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal() || symbolInfo.getTradingState() == TradingMode.MODE_TRADING_HALT.ordinal()) && symbolInfo.isAllowedOnRoute(2, account))) {
            operations.add(ResourceStrings.instance.getString(R.string.si_operation_cancel));
        }
        // The close-only label is added on top of the other labels when trading is allowed and the
        // depth entry asks for close-only orders.
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal() && supportsClose) {
            operations.add(ResourceStrings.instance.getString(R.string.si_operation_only_close_orders));
        }
        // The passive state always contributes the not-allowed label. This label can then be the
        // only entry, because no other branch adds anything in that state.
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal()) {
            operations.add(ResourceStrings.instance.getString(R.string.si_operation_not_allow));
        }
        // Liquidation-only repeats the three route checks, so its list can hold the same three
        // labels as the allowed state, in the same order.
        if (symbolInfo.getTradingState() == TradingMode.MODE_LIQUIDATION_ONLY.ordinal()) {
            if (symbolInfo.isAllowedOnRoute(0, account)) {
                operations.add(ResourceStrings.instance.getString(R.string.si_operation_new));
            }
            if (symbolInfo.isAllowedOnRoute(1, account)) {
                operations.add(ResourceStrings.instance.getString(R.string.si_operation_modification));
            }
            if (symbolInfo.isAllowedOnRoute(2, account)) {
                operations.add(ResourceStrings.instance.getString(R.string.si_operation_cancel));
            }
        }
        // An empty list, for example a halt state whose route refuses cancel, falls back to the
        // not-allowed label, so the row never carries an empty value.
        if (operations.isEmpty()) {
            operations.add(ResourceStrings.instance.getString(R.string.si_operation_not_allow));
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_allowed_operations),
                CollectionsKt.joinToString(operations,", ","","",-1,"...",null),
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates a value-date info row.
    private InfoRow valueDateRow() {
        if (symbolInfo.isIndices()) {
            return null;
        }
        // The settlement-day count is narrowed to a byte before matching. The default text is "T +
        // n" with no suffix, which is what negative counts other than -1 and -2, and counts above
        // 3, end up showing.
        byte settlementDays = (byte) symbolInfo.getInstrument().getSettlementDays();
        String value = "T + " + settlementDays;
        // Special counts: -2 shows the immediate label, -1 shows T + 0 (today), 0 shows plain T +
        // 0, and 1, 2 and 3 append TOM, SPOT and SPOT+1. For example, a count of 2 yields "T + 2
        // (SPOT)" and a count of 5 yields "T + 5".
        if (settlementDays != -2) {
            if (settlementDays != -1) {
                if (settlementDays != 0) {
                    if (settlementDays != 1) {
                        if (settlementDays != 2) {
                            if (settlementDays == 3) {
                                value = value + " (SPOT+1)";
                            }
                        } else {
                            value = value + " (SPOT)";
                        }
                    } else {
                        value = value + " (TOM)";
                    }
                } else {
                    value = "T + 0";
                }
            } else {
                value = "T + 0 (today)";
            }
        } else {
            value = ResourceStrings.instance.getString(R.string.si_immediate);
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_value_date),
                value,
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates an exercise-style info row.
    private InfoRow exerciseStyleRow() {
        if (!symbolInfo.getInstrument().hasExerciseStyle()) {
            return null;
        }
        OptionStyle optionStyle = symbolInfo.getInstrument().getOptionStyle();
        // A null style maps to index -1. The switch map turns the enum ordinal into a case index,
        // and only indexes 1 and 2 produce a row, with the American and European labels. Any other
        // style returns null even though hasExerciseStyle was true.
        int index = optionStyle == null ? -1 : EnumSwitchMaps.$SwitchMap$com$lorrerel$profinanceapi$domain$format$OptionStyle[optionStyle.ordinal()];
        String value;
        if (index == 1) {
            value = ResourceStrings.instance.getString(R.string.instrument_exercise_style_american);
        } else if (index == 2) {
            value = ResourceStrings.instance.getString(R.string.instrument_exercise_style_european);
        } else {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_exercise_style),
                value,
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates an asset/shares info row.
    private InfoRow assetSharesRow() {
        // Only shares or funds qualify. The value is the string from getCalcMode, and the row is
        // dropped when that string is empty.
        if (!symbolInfo.getInstrument().isShares() && !symbolInfo.getInstrument().isFund()) {
            return null;
        }
        String assets = symbolInfo.getInstrument().getCalcMode();
        if (assets.length() > 0) {
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.symbol_info_asset_shares_names),
                    assets,
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    // Creates a maturity-date info row.
    private InfoRow maturityRow() {
        // Index-linked, perpetual, bond and debt instruments qualify. A known maturity date is
        // shown in short date style. A perpetual without a date shows the no-value label instead
        // of being dropped, and any other instrument without a date gets no row.
        if (!symbolInfo.getInstrument().isIndexLinked() && !symbolInfo.getInstrument().isPerpetual() && !symbolInfo.getInstrument().isBond() && !symbolInfo.getInstrument().isDebtInstrument()) {
            return null;
        }
        Date date = symbolInfo.getInstrument().getMaturityDate();
        if (date != null) {
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_maturity_date),
                    DateUtilsKt.formatDate$default(date, DateStyle.SHORT, (Locale) null, (TimeZone) null, 6, (Object) null),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        } else if (symbolInfo.getInstrument().isPerpetual()) {
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_maturity_date),
                    ResourceStrings.instance.getString(R.string.no_value_one),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        } else {
            return null;
        }
    }

    // Creates a face-value info row.
    private InfoRow tBillFaceValueRow() {
        // Debt instruments only. The face value is turned into text with String.valueOf, without
        // any of the number formatting used elsewhere in this class.
        if (!symbolInfo.getInstrument().isDebtInstrument()) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_face_value),
                String.valueOf(symbolInfo.getInstrument().getFaceValue()),
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates a maturity-date info row.
    private InfoRow maturityDateRow() {
        Date date = symbolInfo.getInstrument().getMaturityDate();
        // Unlike maturityRow, this needs both a date and a debt instrument and has no perpetual
        // fallback. resolveField uses it for the spot-and-forward maturity field.
        if (date != null && symbolInfo.getInstrument().isDebtInstrument()) {
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_maturity_date),
                    DateUtilsKt.formatDate$default(date, DateStyle.SHORT, (Locale) null, (TimeZone) null, 6, (Object) null),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    // Creates a yield info row.
    private InfoRow yieldRow() {
        if (symbolInfo.getInstrument().isDebtInstrument()) {
            // The yield map is keyed by the symbol id's value, so a debt instrument with no entry
            // under that key gets no row. The formatted percentage is followed by a space and a
            // percent sign.
            Double yieldValue = symbolInfo.getInstrument().getYieldMap().get(symbolInfo.getSymbolId().getValue());
            if (yieldValue == null) {
                return null;
            }
            String value = NumberFormatter.formatPercent(yieldValue.doubleValue(), 4, 2, false) + " %";
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_yield),
                    value,
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    // Creates a previous-payment info row.
    private InfoRow previousPaymentRow() {
        Date date = symbolInfo.getInstrument().getPaymentDate();
        if (date != null && symbolInfo.getInstrument().isBond()) {
            // getLastPeriodDate steps the stored payment date forward by whole coupon cycles up to
            // now. The row therefore shows the latest cycle date already passed, or the stored
            // date itself when even one step lands in the future.
            Date nextDate = getLastPeriodDate(symbolInfo.getInstrument().getCouponCycle(), date);
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_previous_payment_date),
                    DateUtilsKt.formatDate$default(nextDate, DateStyle.SHORT, (Locale) null, (TimeZone) null, 6, (Object) null),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    // Creates a next-payment info row.
    private InfoRow nextPaymentRow() {
        Date date = symbolInfo.getInstrument().getPaymentDate();
        if (date != null && symbolInfo.getInstrument().isBond()) {
            // advanceDateByCycle adds one more cycle to the same last-passed date, so the
            // next-payment row sits one cycle after the date shown by the previous-payment row.
            Date nextDate = advanceDateByCycle(symbolInfo.getInstrument().getCouponCycle(), date);
            return new InfoRow(
                    ResourceStrings.instance.getString(R.string.si_next_payment_date),
                    DateUtilsKt.formatDate$default(nextDate, DateStyle.SHORT, (Locale) null, (TimeZone) null, 6, (Object) null),
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    // Creates accrued-interest info row.
    private InfoRow accruedInterestRow() {
        if (!symbolInfo.getInstrument().isBond()) {
            return null;
        }
        int digits = symbolInfo.getInstrument().getDecimalPlaces();
        // The accrued interest is formatted with the instrument's decimal places as the digit
        // count, then followed by a space and the instrument's currency code.
        String value = NumberExtensionsKt.formatBigDecimal(symbolInfo.getInstrument().getAccruedInterest(), digits, null) + ' ' + symbolInfo.getInstrument().getCurrencyCode();
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.accrued_interest),
                value,
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null
        );
    }

    // Creates a YTM info row.
    private InfoRow ytmRow() {
        if (!symbolInfo.getInstrument().isBond()) return null;
        // Same yield-map lookup and percent formatting as yieldRow, but gated on bonds and shown
        // under the YTM label. An instrument that is both a bond and a debt instrument can show
        // the same figure in both rows.
        Double value = symbolInfo.getInstrument().getYieldMap().get(symbolInfo.getSymbolId().getValue());
        if (value == null) return null;
        String ytmText = NumberFormatter.formatPercent(value.doubleValue(), 4, 2, false) + " %";
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_ytm),
                ytmText,
                0,
                0,
                0,
                null,
                null,
                0,
                null,
                508,
                null);
    }

    // Creates a coupon-cycle info row.
    private InfoRow couponCycleRow() {
        if (symbolInfo.getInstrument().isBond()) {
            String title = ResourceStrings.instance.getString(R.string.coupon_cycle);
            // couponCycleLabel names cycles 0 to 3 and gives a dash for any other value, so a bond
            // with an unmapped cycle still gets a row showing a dash.
            String value = couponCycleLabel(symbolInfo.getInstrument().getCouponCycle());
            return new InfoRow(
                    title,
                    value,
                    0,
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    508,
                    null
            );
        }
        return null;
    }

    private InfoRow allowedOrderTypes() {
        // The account is fetched first so that canTradeType can judge each order type for it.
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();

        // The single | evaluates both operands, so the route is queried even for indices. Either
        // condition drops the row entirely.
        if (symbolInfo.isIndices() | !symbolInfo.getRoute().isTradingEnabled())
            return null;

        ArrayList<String> orderTypes = new ArrayList<String>();

        FeeSchedule symbolRules = symbolInfo.getSymbolRules();
        // Order types are listed only while the symbol's rules report a current session and the
        // state is not the not-allowed one. A missing rules object or a missing session leaves the
        // list empty.
        SessionEntry sessionEntry = symbolRules != null ? symbolRules.getCurrentSession() : null;
        if (symbolInfo.getTradingState() != TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal() && sessionEntry != null) {
            // Type codes 1, 3, 2, 4 and 5 are tested in this order. The joined text therefore
            // reads market, limit, stop, stop-limit, trailing stop for a symbol that allows all of
            // them.
            if (symbolInfo.canTradeType(1, account))
                orderTypes.add(ResourceStrings.instance.getString(R.string.or_type_market));
            if (symbolInfo.canTradeType(3, account))
                orderTypes.add(ResourceStrings.instance.getString(R.string.or_type_limit));
            if (symbolInfo.canTradeType(2, account))
                orderTypes.add(ResourceStrings.instance.getString(R.string.or_type_stop));
            if (symbolInfo.canTradeType(4, account))
                orderTypes.add(ResourceStrings.instance.getString(R.string.or_type_stoplimit));
            if (symbolInfo.canTradeType(5, account))
                orderTypes.add(ResourceStrings.instance.getString(R.string.or_type_trailingstop));
        }
        // An empty list means there is no session or no permitted type. The not-allowed label is
        // shown instead of an empty value.
        if (orderTypes.isEmpty()) {
            orderTypes.add(ResourceStrings.instance.getString(R.string.si_operation_not_allow));
        }

        return new InfoRow(ResourceStrings.instance.getString(R.string.si_allowed_order_types),
                CollectionsKt.joinToString(orderTypes, ", ", "", "", -1, "...", null));
    }

    private InfoRow delivery() {
        // Only futures, spot or forward symbols qualify. The row then also needs a market open
        // date that lies before the current time; a missing open date or one in the future hides
        // the row.
        if (!symbolInfo.isFutures() && !symbolInfo.isSpot() && !symbolInfo.isForward())
            return null;

        boolean marketOpenDateBeforeNow = symbolInfo.getMarketOpenDate() != null && symbolInfo.getMarketOpenDate().before(new Date());

        if (!marketOpenDateBeforeNow)
            return null;

        String status;
        // Futures map their delivery status to the delivered label, the w4priced label, or the
        // ready label for any other status. Spot and forward symbols that pass the gate show the
        // no-value label.
        if (symbolInfo.getAssetType() == AssetClass.FUTURES) {
            int delStatus = symbolInfo.getDeliveryStatus();
            if (delStatus == SymbolInfo.Companion.getDelivered()) {
                status = ResourceStrings.instance.getString(R.string.si_status_delivered);
            } else if (delStatus == SymbolInfo.Companion.getW4Priced()) {
                status = ResourceStrings.instance.getString(R.string.si_status_w4priced);
            } else {
                status = ResourceStrings.instance.getString(R.string.si_status_ready);
            }
        } else {
            status = ResourceStrings.instance.getString(R.string.no_value_one);
        }
        return new InfoRow(ResourceStrings.instance.getString(R.string.si_delivery),
                status);
    }

    private InfoRow currentSession() {
        String currentSession = symbolInfo.getShortName();
        // The session row shows the symbol's short name and is dropped when that name is null or
        // empty.
        if (currentSession == null || !(currentSession.length() > 0))
            return null;

        return new InfoRow(ResourceStrings.instance.getString(R.string.si_cur_session),
                currentSession);
    }

    private InfoRow tradingBlockedRow() {
        FeeSchedule sessionInfo = symbolInfo.getSymbolRules();
        // The row appears whenever the symbol has rules and is not an index. Its value is the
        // couponCycleLabel text for the rules' getCouponCycle number, so an unmapped number shows
        // a dash.
        if (sessionInfo != null && symbolInfo.getAssetType() != AssetClass.INDICIES) {
            String title = ResourceStrings.instance.getString(R.string.trading_blocked_on_session);
            int couponCycle = sessionInfo.getCouponCycle();
            String session = couponCycleLabel(couponCycle);

            return new InfoRow(title, session);
        }

        return null;
    }

    private InfoRow nextHoliday() {
        FeeSchedule feeSchedule = this.feeSchedule;
        // The fee schedule cached at bind time supplies the holiday. Without a schedule, or
        // without a next holiday, there is no row.
        SessionInfo sessionInfo = feeSchedule != null ? feeSchedule.getNextHoliday() : null;
        if (sessionInfo != null) {
            Calendar calendar = Calendar.getInstance();
            // SessionInfo months are one-based here and are shifted by one for Calendar's
            // zero-based months. The calendar starts from the current instant, so its time-of-day
            // fields keep the current time.
            calendar.set(sessionInfo.getYear(), sessionInfo.getMonth() - 1, sessionInfo.getDay());
            Date holidayDate = calendar.getTime();
            // The value is the short-style date followed by the holiday name in parentheses.
            String value = DateUtilsKt.formatDate(holidayDate, DateStyle.SHORT, null, null) + " (" + sessionInfo.getName() + ")";
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_next_holiday), value);
        }

        return null;
    }

    private InfoRow quoteCurrency() {
        String title = ResourceStrings.instance.getString(R.string.si_quot_currency);
        // This row has no applicability check and is built for every symbol.
        String value = symbolInfo.getCurrencyName();

        return new InfoRow(title, value);
    }

    private InfoRow intradayMinLot() {
        // Operator precedence groups this as (not an index & trading enabled) && intraday. The &
        // evaluates both sides, so the route is read even for indices.
        boolean showIntraday = !symbolInfo.isIndices() & symbolInfo.getRoute().isTradingEnabled() && intraday;
        if (!showIntraday) return null;

        // A missing leg or a null value from getRate hides the row. The title joins the intraday
        // product label and the min-lot label with a space.
        Double intradayMinLot = intradayLeg != null ? intradayLeg.getRate(symbolInfo) : null;
        if (intradayMinLot == null) return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_intraday) + " " +
                ResourceStrings.instance.getString(R.string.si_minlot);
        String value = NumberFormatter.formatNumber(intradayMinLot, 8, false);

        return new InfoRow(title, value);
    }

    private InfoRow deliveryMinLot() {
        // Same gate as intradayMinLot, but reading the delivery leg. With both legs present, two
        // min-lot rows appear, one per product type.
        boolean showIntraday = !symbolInfo.isIndices() & symbolInfo.getRoute().isTradingEnabled() && intraday;
        if (!showIntraday) return null;

        Double deliveryMinLot = deliveryLeg != null ? deliveryLeg.getRate(symbolInfo) : null;
        if (deliveryMinLot == null) return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_delivery) + " " +
                ResourceStrings.instance.getString(R.string.si_minlot);
        String value = NumberFormatter.formatNumber(deliveryMinLot, 8, false);

        return new InfoRow(title, value);
    }

    private InfoRow minLot() {
        // The inverted intraday test makes this row exclusive with the two per-leg rows: a bound
        // symbol shows either this row or the intraday/delivery pair, never both.
        boolean showMinLot = !symbolInfo.isIndices() & symbolInfo.getRoute().isTradingEnabled() && !intraday;
        if (!showMinLot) return null;

        Double minLotValue = fallbackLeg != null ? fallbackLeg.getRate(symbolInfo) : null;
        if (minLotValue == null) return null;

        String title = ResourceStrings.instance.getString(R.string.si_minlot);
        String value = NumberFormatter.formatNumber(minLotValue, 8, false);

        return new InfoRow(title,value);
    }

    private InfoRow intradayMaxLot() {
        // Unlike the min-lot rows, the max-lot rows check only the intraday flag, not indices or
        // trading. The maximum comes from getDays on the leg and is printed with Integer.toString.
        if (!intraday)
            return null;

        Integer maxIntradayLot = intradayLeg != null ? intradayLeg.getDays(symbolInfo) : null;
        if (maxIntradayLot == null)
            return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_intraday) + " " +
                ResourceStrings.instance.getString(R.string.si_maximum_lot);
        String value = maxIntradayLot.toString();

        return new InfoRow(title, value);
    }

    private InfoRow deliveryMaxLot() {
        if (!intraday)
            return null;

        // Delivery counterpart of intradayMaxLot, reading deliveryLeg. A null from getDays hides
        // just this row.
        Integer maxDeliveryLot = deliveryLeg != null ? deliveryLeg.getDays(symbolInfo) : null;
        if (maxDeliveryLot == null)
            return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_delivery) + " " +
                ResourceStrings.instance.getString(R.string.si_maximum_lot);
        String value = maxDeliveryLot.toString();

        return new InfoRow(title, value);
    }

    private InfoRow maxLot() {
        // Shown only outside intraday mode and read from the fallback leg, so it never appears
        // together with the two per-leg maximum rows.
        if (intraday)
            return null;

        Integer maxLot = fallbackLeg != null ? fallbackLeg.getDays(symbolInfo) : null;
        if (maxLot == null)
            return null;

        String title = ResourceStrings.instance.getString(R.string.si_maximum_lot);
        String value = maxLot.toString();

        return new InfoRow(title, value);
    }

    // Scales the value by the item's custom coefficient, or raises it to at least that coefficient
    private double applyCustomCoeff(QuoteFilter item, double value) {
        CustomCoeffType type = item.getCoeffType();
        double coeff = item.getCustomCoeff();

        // Example: a value of 0.12 with a coefficient of 0.2 gives 0.2 under VAR_VS_CUSTOM (the
        // larger of the two) and 0.024 under VAR_MULTYPLY_FOR_CUSTOM_COEFF. Any other type returns
        // 0.12 unchanged.
        switch (type) {
            case VAR_VS_CUSTOM:
                return Math.max(value, coeff);
            case VAR_MULTYPLY_FOR_CUSTOM_COEFF:
                return value * coeff;
            default:
                return value;
        }
    }

    /**
     * Builds margin rows for one settings leg and prefixes each title with that leg's product-type
     * label. A null leg yields an empty section rather than null, because getProductDetails reads
     * its titles and values directly.
     */
    private final InfoSection buildMarginInfo(InstrumentSettings settings) {
        InfoSection info = new InfoSection();
        if (settings == null) {
            return info;
        }
        ResourceStrings strings = ResourceStrings.instance;
        String aimPrefix = TradeLabels.Companion.getProductTypeLabel(settings.getInstrumentType(), AssetClass.GENERAL)
                + " ";
        // The two flags pick the layout. Neither flag gives one margin row; only isMarginRequired
        // gives day and overnight rows; only isHedgeAllowed gives buy and sell rows; both give day
        // buy, day sell, overnight buy and overnight sell rows.
        boolean isBuySell = settings.isHedgeAllowed();
        boolean dayOvernightSplit = settings.isMarginRequired();
        MarginType marginType = settings.getMarginType();
        if (marginType == MarginType.MARGIN_PRICE_BASED_MULTIPLE_COEF) {
            return info;
        }
        // Fully paid and stock margin are shown as a fixed 100%, and the risk-module type as its
        // own label. Each is a single row with no tier numbering.
        if (marginType == MarginType.MARGIN_FULLY_PAID || marginType == MarginType.MARGIN_STOCK) {
            info.addRow(aimPrefix + strings.getString(R.string.si_margin_req), "100%");
            return info;
        }
        if (marginType == MarginType.MARGIN_PT_RISK_MODULE) {
            info.addRow(aimPrefix + strings.getString(R.string.si_margin_req),
                    strings.getString(R.string.si_margin_lorrerel_risk_module));
            return info;
        }
        // Only tiered types iterate the filter list as it stands and keep the tier prefix. Other
        // types iterate the result of kotlin.collections.CollectionsKt.c on the list and 1.
        boolean tiered = marginType == MarginType.MARGIN_PFS_TIERED
                || marginType == MarginType.MARGIN_TIERED_PRICE_BASED_CUSTOM_COEF_WITH_RANGE_IN_QTY;
        // NSE VAR is the only type here whose figures pass through applyCustomCoeff before
        // formatting.
        boolean nseVar = marginType == MarginType.MARGIN_NSE_VAR;
        List<QuoteFilter> filters = settings.getFilters();
        int index = 0;
        // Tiered types give one block of rows per filter. For every other type, take(filters, 1)
        // keeps at most the first filter, so an empty filter list adds no rows at all.
        for (Object item : tiered ? filters : kotlin.collections.CollectionsKt.take((Iterable) filters, 1)) {
            QuoteFilter filter = (QuoteFilter) item;
            boolean hasOvernight = filter.hasOvernightMargin();
            // tierPrefix numbers tiers from 1 only when there are two or more filters. For
            // non-tiered types the prefix is blanked even then, since only one filter is visited.
            String tier = tierPrefix(index, settings.getFilters().size());
            if (!tiered || tier == null) {
                tier = "";
            }
            String title = tier + aimPrefix;
            if (!isBuySell && !dayOvernightSplit) {
                double dayPercent;
                double dayCount;
                double dayAmount;
                // The PFS account type shows the current account's margin coefficient as the
                // percent figure, with count and amount set to zero. All three are zero when there
                // is no current account.
                if (marginType == MarginType.MARGIN_PFS_ACC) {
                    Account currentAccount = ServerApi.Instance.getDataCache().getCurrentAccount();
                    if (currentAccount != null) {
                        dayPercent = currentAccount.getMarginCoefficient();
                        // The other coefficients are read but not shown.
                        currentAccount.getMaintenanceCoefficient();
                        currentAccount.getWarningCoefficient();
                    } else {
                        dayPercent = 0.0;
                    }
                    dayCount = 0.0;
                    dayAmount = 0.0;
                } else {
                    dayPercent = filter.getDayPercent();
                    dayCount = filter.getDayCount();
                    dayAmount = filter.getDayAmount();
                }
                // formatMarginTriple collapses the three figures into one value when they print
                // the same, so a uniform requirement shows as a single number.
                info.addRow(title + strings.getString(R.string.si_margin_req),
                        formatMarginTriple(settings, dayPercent, dayCount, dayAmount, symbolInfo));
            } else if (!isBuySell) {
                // Day/overnight layout: the day row uses the day figures, and the overnight row
                // uses the overnight figures.
                double dayPercent = filter.getDayPercent();
                double dayCount = filter.getDayCount();
                double dayAmount = filter.getDayAmount();
                if (nseVar) {
                    dayPercent = applyCustomCoeff(filter, dayPercent);
                    dayCount = applyCustomCoeff(filter, dayCount);
                    dayAmount = applyCustomCoeff(filter, dayAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day),
                        formatMarginTriple(settings, dayPercent, dayCount, dayAmount, symbolInfo));
                double overnightPercent = filter.getOvernightPercent();
                double overnightCount = filter.getOvernightCount();
                double overnightAmount = filter.getOvernightAmount();
                // Overnight figures get the custom coefficient only when the filter has no
                // overnight margin of its own. The day figures above are adjusted whenever the
                // type is NSE VAR.
                if (nseVar && !hasOvernight) {
                    overnightPercent = applyCustomCoeff(filter, overnightPercent);
                    overnightCount = applyCustomCoeff(filter, overnightCount);
                    overnightAmount = applyCustomCoeff(filter, overnightAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnigth),
                        formatMarginTriple(settings, overnightPercent, overnightCount, overnightAmount, symbolInfo));
            } else if (!dayOvernightSplit) {
                // Buy/sell layout: the buy row reuses the day figures and the sell row uses the
                // day-sell figures. Overnight figures are not shown in this layout.
                double buyPercent = filter.getDayPercent();
                double buyCount = filter.getDayCount();
                double buyAmount = filter.getDayAmount();
                if (nseVar) {
                    buyPercent = applyCustomCoeff(filter, buyPercent);
                    buyCount = applyCustomCoeff(filter, buyCount);
                    buyAmount = applyCustomCoeff(filter, buyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_buy),
                        formatMarginTriple(settings, buyPercent, buyCount, buyAmount, symbolInfo));
                double sellPercent = filter.getDaySellPercent();
                double sellCount = filter.getDaySellCount();
                double sellAmount = filter.getDaySellAmount();
                if (nseVar) {
                    sellPercent = applyCustomCoeff(filter, sellPercent);
                    sellCount = applyCustomCoeff(filter, sellCount);
                    sellAmount = applyCustomCoeff(filter, sellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_sell),
                        formatMarginTriple(settings, sellPercent, sellCount, sellAmount, symbolInfo));
            } else {
                // Four-row layout: day buy and day sell come from the day and day-sell figures,
                // and overnight buy and overnight sell from the overnight and overnight-sell
                // figures. The overnight pair skips the coefficient when the filter has its own
                // overnight margin.
                double dayBuyPercent = filter.getDayPercent();
                double dayBuyCount = filter.getDayCount();
                double dayBuyAmount = filter.getDayAmount();
                if (nseVar) {
                    dayBuyPercent = applyCustomCoeff(filter, dayBuyPercent);
                    dayBuyCount = applyCustomCoeff(filter, dayBuyCount);
                    dayBuyAmount = applyCustomCoeff(filter, dayBuyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day_buy),
                        formatMarginTriple(settings, dayBuyPercent, dayBuyCount, dayBuyAmount, symbolInfo));
                double daySellPercent = filter.getDaySellPercent();
                double daySellCount = filter.getDaySellCount();
                double daySellAmount = filter.getDaySellAmount();
                if (nseVar) {
                    daySellPercent = applyCustomCoeff(filter, daySellPercent);
                    daySellCount = applyCustomCoeff(filter, daySellCount);
                    daySellAmount = applyCustomCoeff(filter, daySellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day_sell),
                        formatMarginTriple(settings, daySellPercent, daySellCount, daySellAmount, symbolInfo));
                double overnightBuyPercent = filter.getOvernightPercent();
                double overnightBuyCount = filter.getOvernightCount();
                double overnightBuyAmount = filter.getOvernightAmount();
                if (nseVar && !hasOvernight) {
                    overnightBuyPercent = applyCustomCoeff(filter, overnightBuyPercent);
                    overnightBuyCount = applyCustomCoeff(filter, overnightBuyCount);
                    overnightBuyAmount = applyCustomCoeff(filter, overnightBuyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnight_buy),
                        formatMarginTriple(settings, overnightBuyPercent, overnightBuyCount, overnightBuyAmount,
                                symbolInfo));
                double overnightSellPercent = filter.getOvernightSellPercent();
                double overnightSellCount = filter.getOvernightSellCount();
                double overnightSellAmount = filter.getOvernightSellAmount();
                if (nseVar && !hasOvernight) {
                    overnightSellPercent = applyCustomCoeff(filter, overnightSellPercent);
                    overnightSellCount = applyCustomCoeff(filter, overnightSellCount);
                    overnightSellAmount = applyCustomCoeff(filter, overnightSellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnight_sell),
                        formatMarginTriple(settings, overnightSellPercent, overnightSellCount, overnightSellAmount,
                                symbolInfo));
            }
            // index counts the filters visited and feeds tierPrefix. It is incremented after the
            // rows are added, so the first tier is numbered 1.
            index++;
        }
        return info;
    }

    /**
     * Builds the high or low limit-warning table from the instrument's restrictions; upper picks
     * the title and the sign put before each percentage. It returns null, not an empty section,
     * when there are no restrictions.
     */
    private final InfoSection buildLimitWarnings(boolean upper) {
        List<Restriction> warnings = symbolInfo.getInstrument().getRestrictions();
        InfoSection info = new InfoSection();
        if (warnings == null || warnings.isEmpty()) {
            return null;
        }
        ResourceStrings strings = ResourceStrings.instance;
        String title = strings.getString(upper ? R.string.si_high_limit_warning : R.string.si_low_limit_warning);
        String sign = upper ? "+" : "-";
        // The header row carries the title and an empty value; the band rows below are indented
        // with prefix.
        info.addRow(title, "");
        // Each band runs from one restriction's last price up to the next one's, in list order,
        // and shows the lower restriction's change. For restrictions at 0 and 100 with changes 5
        // and 3, the high table lists 0 up to 100 with +5, then 100 up to the open end with +3.
        Restriction previousWarning = warnings.get(0);
        for (int i = 1; i < warnings.size(); i++) {
            Restriction currentWarning = warnings.get(i);
            String label = prefix + previousWarning.getLastPrice() + " <=" + strings.getString(R.string.si_last) + "< "
                    + currentWarning.getLastPrice();
            String value = String.format(strings.getString(R.string.percent_placeholder),
                    NumberExtensionsKt.formatNumber(previousWarning.getLastChange().doubleValue(), 2, null));
            info.addRow(label, sign + value);
            previousWarning = currentWarning;
        }
        // The last restriction closes the table with an open-ended band, so a single restriction
        // gives the header plus one open-ended row.
        String label = prefix + previousWarning.getLastPrice() + " <=" + strings.getString(R.string.si_last) + "< "
                + exchange;
        String value = String.format(strings.getString(R.string.percent_placeholder),
                NumberExtensionsKt.formatNumber(previousWarning.getLastChange().doubleValue(), 2, null));
        info.addRow(label, sign + value);
        return info;
    }

    private final InfoRow buildEsmFlag() {
        EsmStage esmFlag = symbolInfo.getEsmFlag();
        if (esmFlag == null) {
            return null;
        }
        return new InfoRow(ResourceStrings.instance.getString(R.string.si_esm_flag),
                EnumLabelsKt.esmStageLabel(esmFlag));
    }

    /**
     * Formats a swap figure by the instrument's value type. Currency values use the global
     * currency precision plus the bound account's currency name, which is empty when the account,
     * its settings or the name is missing. Percent values get a percent sign, and tick values get
     * the ticks label. Any other type gives an empty string.
     */
    private final String formatValue(double value, SymbolInfo symbolInfo) {
        int digits = ServerApi.Instance.getSettings().getCurrencyPrecision();
        int valueType = symbolInfo.getInstrument().getValueType();
        if (valueType == ValueType.CCY.ordinal()) {
            String currency = "";
            if (account != null) {
                AccountSettings accountSettings = account.getSettings();
                if (accountSettings != null) {
                    String currencyName = accountSettings.getCurrency();
                    if (currencyName != null) {
                        currency = currencyName;
                    }
                }
            }
            return NumberExtensionsKt.formatMoney(value, digits) + " " + currency;
        } else if (symbolInfo.getInstrument().getValueType() == ValueType.PERCENT.ordinal()) {
            return NumberFormatter.format(value, 2, 2, false) + "%";
        } else if (symbolInfo.getInstrument().getValueType() == ValueType.TICKS.ordinal()) {
            return new StringBuilder().append(value).append(' ')
                    .append(ResourceStrings.instance.getString(R.string.wl_spread_ticks)).toString();
        }
        return "";
    }

    /**
     * Maps a delivery-method ordinal to the cash or physical label. Any other value yields an
     * empty string, so deliveryMethodRow can show a row whose value is empty.
     */
    private final String describeDeliveryType(int deliveryType) {
        if (deliveryType == SymbolInfo.DeliveryMethod.CASH.ordinal()) {
            return ResourceStrings.instance.getString(R.string.si_cash);
        }
        if (deliveryType == SymbolInfo.DeliveryMethod.PHYSICALLY.ordinal()) {
            return ResourceStrings.instance.getString(R.string.si_physically);
        }
        return "";
    }

    /**
     * Builds an indented band label of the form: four spaces, lower, "<=", the amount label, "<",
     * upper. An upper limit of -1 prints the open-ended text held in exchange instead of a number.
     */
    private final String formatAmountRange(int lowerLimit, int upperLimit) {
        return "    " + lowerLimit + " <= " + ResourceStrings.instance.getString(R.string.si_amount) + " < "
                + (upperLimit == -1 ? exchange : String.valueOf(upperLimit));
    }

    /**
     * Formats three margin figures with their unit. buildMarginInfo passes percent, count and
     * amount, and buildMarginSection passes long, middle and short, whatever these parameter names
     * say.
     */
    private final String formatMarginTriple(InstrumentSettings marginSettings, double buyDay, double sellDay,
            double buyDayLimit, SymbolInfo symbolInfo) {
        MarginType marginTypePercent = marginSettings.getMarginType();
        // Futures, settlement and fixed custom currency types are money amounts shown with a
        // currency name. Every other type is shown with a percent sign.
        boolean isCurrency = marginTypePercent == MarginType.MARGIN_FUTURES
                || marginTypePercent == MarginType.MARGIN_SETLEMENT
                || marginTypePercent == MarginType.MARGIN_FIXED_CUSTOM_CCY_VALUE;
        if (marginTypePercent == MarginType.MARGIN_LONG_OPTIONS_FULLY_PAID) {
            // Long options that are fully paid ignore the inputs: an option shows 100 and any
            // other symbol 0, and the other two figures are zeroed.
            buyDay = symbolInfo.isOption() ? 100.0 : 0.0;
            sellDay = 0.0;
            buyDayLimit = 0.0;
        } else if (!isCurrency && marginTypePercent != MarginType.MARGIN_PFS_ACC) {
            // Ratio types are scaled to percentages, so 0.25 becomes 25. The PFS account type and
            // the currency types skip this scaling, so PFS figures are printed as given, followed
            // by a percent sign.
            sellDay *= 100.0;
            buyDay *= 100.0;
            buyDayLimit *= 100.0;
        } else if (marginTypePercent == MarginType.MARGIN_SETLEMENT
                && NumberChecks.isValid(symbolInfo.getInstrument().getSettlementPrice())) {
            buyDay = (symbolInfo.getInstrument().getContractSize() + symbolInfo.getInstrument().getSettlementPrice())
                    * (symbolInfo.getTickCost().doubleValue() * symbolInfo.getLotSize().doubleValue());
            buyDayLimit *= buyDay;
        }
        String currency = symbolInfo.getCurrency();
        if (marginTypePercent == MarginType.MARGIN_FIXED_CUSTOM_CCY_VALUE) {
            // For the fixed custom currency type, the priority picks the currency: -2 means the
            // margin sell currency, -1 the quoting currency, and any other value an asset id
            // looked up in the data cache, with an empty name if the asset or its name is missing.
            // A null priority keeps the symbol's currency.
            Integer priority = marginSettings.getPriority();
            if (priority != null) {
                int currencyId = priority.intValue();
                if (currencyId == -2) {
                    currency = symbolInfo.getInstrument().getMarginSellCurrency();
                } else if (currencyId == -1) {
                    currency = symbolInfo.getInstrument().getQuotingCurrency();
                } else {
                    Asset asset = ServerApi.Instance.getDataCache().getAssets().get(currencyId);
                    currency = "";
                    if (asset != null) {
                        String assetName = asset.getName();
                        if (assetName != null) {
                            currency = assetName;
                        }
                    }
                }
            }
        }
        // Offsets values that sit just below a rounding boundary
        double adjustToRoundingError = 1e-11;
        // Each figure is formatted after the tiny offset is added, so the three texts can be
        // compared as strings below.
        String buyText = NumberFormatter.format(buyDay + adjustToRoundingError, 8, 0, false);
        String sellText = NumberFormatter.format(sellDay + adjustToRoundingError, 8, 0, false);
        String limitText = NumberFormatter.format(buyDayLimit + adjustToRoundingError, 8, 0, false);
        String unit = isCurrency ? " " + currency : "%";
        // When all three texts are equal, one is shown with its unit. Otherwise all three are
        // joined with slashes, the unit after each, giving a shape like 10%/20%/15%.
        if (buyText.equals(limitText) && buyText.equals(sellText)) {
            return buyText + unit;
        }
        return buyText + unit + '/' + sellText + unit + '/' + limitText + unit;
    }

    /**
     * One fee band collected by addFeePeriods: the indented range label, the display text, and the
     * raw amount that decides whether a lone band is worth showing.
     */
    public final class PeriodValue {
        private final String period;
        private final String value;
        private final double amount;

        public PeriodValue(String period, String value, double amount) {
            // A null period or value is rejected here with an exception from the Kotlin parameter
            // check, before any field is set.
            Intrinsics.checkNotNullParameter(period, "period");
            Intrinsics.checkNotNullParameter(value, "value");
            this.period = period;
            this.value = value;
            this.amount = amount;
        }

        public final String getPeriod() {
            return period;
        }

        public final String getValue() {
            return value;
        }

        public final double getAmount() {
            return amount;
        }
    }

    /**
     * Months in one coupon cycle, as couponCycleLabel names them: 0 one month, 1 three, 2 six,
     * 3 a year; any other cycle counts as a year.
     */
    private static int getPeriodMonths(int period) {
        switch (period) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 6;
            default:
                return 12;
        }
    }

    /** The next payment: one coupon cycle after the last payment date that has passed. */
    private final Date advanceDateByCycle(int period, Date startDate) {
        Calendar calendar = Calendar.getInstance();
        // Example: a 6-month cycle whose stored date lies 14 months back steps to 8 months back
        // and then 2 months back. The last passed date is therefore 2 months ago, and the result
        // lies 4 months ahead.
        calendar.setTime(getLastPeriodDate(period, startDate));
        calendar.add(Calendar.MONTH, getPeriodMonths(period));
        return calendar.getTime();
    }

    /**
     * Returns the last date, reached by adding whole cycles to startDate, that is not after now.
     * If the first step is already in the future, startDate itself comes back, even when startDate
     * is in the future.
     */
    private final Date getLastPeriodDate(int period, Date startDate) {
        Date now = new Date();
        int months = getPeriodMonths(period);
        Calendar calendar = Calendar.getInstance();
        Date lastPassed = null;
        Date current = startDate;
        // steps forward by whole periods and returns the last step that is not in the future
        while (true) {
            calendar.setTime(current);
            // Each step adds months to the previous result. A day of month that Calendar clamped
            // in a short month therefore stays clamped in every later step.
            calendar.add(Calendar.MONTH, months);
            current = calendar.getTime();
            if (current.after(now)) {
                if (lastPassed == null) {
                    return startDate;
                }
                return lastPassed;
            }
            lastPassed = current;
        }
    }

    /**
     * Adds leverage rows for one leg; the method is static and reads the owner's symbolInfo. Items
     * are taken from the settings only when isMarginPriceBasedMultipleCoef holds. Otherwise the
     * list stays empty and nothing is added.
     */
    private final static void addLeverageRows(SymbolInfoRows owner, InfoSection infoSection, String title, InstrumentSettings settings) {
        List leverages = CollectionsKt.emptyList();
        if (settings != null) {
            List items = settings.getItems();
            if (items != null) {
                items = settings.isMarginPriceBasedMultipleCoef() ? items : null;
                if (items != null) {
                    leverages = items;
                }
            }
        }
        // firstLeverage is the one-item fallback. It is discarded below under multiple-position
        // mode, so that the full list survives there.
        List firstLeverage = CollectionsKt.take((Iterable) leverages, 1);
        SymbolInfo symbolInfo = owner.symbolInfo;
        // The Kotlin intrinsic throws when symbolInfo has not been bound, so calling this before
        // bindSymbol fails here.
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        // with multiple positions every leverage is shown, otherwise only the first one
        if (symbolInfo.getInstrument().getPositionMode() == (byte) PositionMode.MULTIPLE_POSITION.ordinal()) {
            firstLeverage = null;
        }
        if (firstLeverage != null) {
            leverages = firstLeverage;
        }

        int index = 0;

        for (Iterator iterator = ((Iterable) leverages).iterator(); iterator.hasNext(); ++index) {
            Object item = iterator.next();
            // index only grows from zero, so the overflow branch is reached only after more rows
            // than an int can count.
            if (index >= 0) {
                LeverageMessage leverage = (LeverageMessage) item;
                Collection collection = (Collection) leverages;
                // Numbering applies only when two or more rows are listed. A lone row gets no
                // number after its label.
                String number = String.valueOf(index + 1);
                if (collection.size() <= 1) {
                    number = null;
                }

                // The label ends up lowercased in both cases. With two items and the title
                // Intraday, the labels read: Intraday, the lowercased leverage label, then 1 or 2.
                // A lone row keeps a trailing space and no number.
                String leverageTitle = ResourceStrings.instance.getString(R.string.si_leverage).toLowerCase();
                Intrinsics.checkNotNullExpressionValue(leverageTitle, "this as java.lang.String).toLowerCase()");
                if (collection.size() <= 1) {
                    leverageTitle = null;
                }
                if (leverageTitle == null) {
                    leverageTitle = ResourceStrings.instance.getString(R.string.si_leverage);
                }

                StringBuilder builder = new StringBuilder();
                if (title != null) {
                    builder.append(title + " ");
                }

                String lowerTitle = leverageTitle.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerTitle, "this as java.lang.String).toLowerCase()");
                builder.append(lowerTitle + " ");
                if (number != null) {
                    builder.append(number);
                }

                String label = builder.toString();
                Intrinsics.checkNotNullExpressionValue(label, "StringBuilder().apply(builderAction).toString()");
                // The leverage is truncated to an int before printing, so 10.7 shows as "10 x".
                infoSection.add(label, (int) leverage.getLeverage() + " x");
            } else {
                CollectionsKt.throwIndexOverflow();
            }
        }

    }
    /**
     * Turns one commission group into fee rows for one operation and action. Each interval's
     * amount is its total plus the short, buy or sell part for the operation, plus the open or
     * close part for the action. Runs of intervals with equal amounts merge into one band, and a
     * band closes when the amount changes.
     */
    private void addFeePeriods(String title, InfoSection infoSection, CommissionGroup commissionGroup, int operation, int action, String currency) {
        String feeLots = ResourceStrings.instance.getString(R.string.si_fee_lots);
        ArrayList rows = new ArrayList();
        double from = 0.0;
        double nextFrom = 0.0;
        double totalAmount = 0.0;
        // NaN marks that no interval has been seen yet. The comparison below runs only once
        // NumberChecks.isValid accepts the previous amount.
        double lastTotalAmount = Double.NaN;

        for (CommissionInterval interval : commissionGroup.getIntervals()) {
            double currentTotalAmount = interval.getTotalAmount();
            if (operation == CommissionOperation.SHORT.ordinal()) {
                // totalAmount collects only the short parts, and it is consulted only for the
                // short-open call after the loop.
                totalAmount += interval.getShortAmount();
                currentTotalAmount += interval.getShortAmount();
            } else if (operation == CommissionOperation.BUY.ordinal()) {
                currentTotalAmount += interval.getBuyAmount();
            } else if (operation == CommissionOperation.SELL.ordinal()) {
                currentTotalAmount += interval.getSellAmount();
            }
            if (action == CommissionOperation.OPEN.ordinal()) {
                currentTotalAmount += interval.getOpenAmount();
            } else if (action == CommissionOperation.CLOSE.ordinal()) {
                currentTotalAmount += interval.getCloseAmount();
            }
            // Example with intervals 0-10 at 5, 10-20 at 5 and 20 to -1 at 3: the second interval
            // merges with the first, the third differs and closes the band 0.0-20.0 at 5.0, and
            // after the loop the band from 20.0 to the open end is added at 3.0.
            if (NumberChecks.isValid(lastTotalAmount)) {
                if (lastTotalAmount != currentTotalAmount) {
                    // An interval end of -1 prints as the open-ended text held in exchange. Other
                    // ends print as doubles, such as 20.0.
                    String fromInterval = (from == -1.0) ? this.exchange : String.valueOf(from);
                    String period = prefix + feeLots + "(" + nextFrom + "-" + fromInterval + ")";
                    String value = lastTotalAmount +
                            (commissionGroup.getLevel() == CommissionUnit.VOLUME_PERCENT.ordinal() ? " %" : " " + currency);
                    // The band just closed runs from nextFrom, the start of its first interval, to
                    // from, the end of the interval before the current one.
                    rows.add(new PeriodValue(period, value, lastTotalAmount));
                    nextFrom = interval.getFrom();
                }
            }
            // from keeps the end of the latest interval, so the next amount change or the final
            // row can close the band there.
            from = interval.getTo();
            lastTotalAmount = currentTotalAmount;
        }
        // The band still open after the loop is always added. With no intervals at all, it is a
        // 0.0-0.0 band whose amount is NaN.
        String fromInterval = (from == -1.0) ? this.exchange : String.valueOf(from);
        String period = prefix + feeLots + "(" + nextFrom + "-" + fromInterval + ")";
        String value = lastTotalAmount +
                (commissionGroup.getLevel() == CommissionUnit.VOLUME_PERCENT.ordinal() ? " %" : " " + currency);
        rows.add(new PeriodValue(period, value, lastTotalAmount));

        // A short-open call whose short parts sum to zero adds nothing, so a group without short
        // fees yields no short row.
        if (operation == CommissionOperation.SHORT.ordinal() && action == CommissionOperation.OPEN.ordinal()) {
            if (totalAmount == 0.0) {
                return;
            }
        }

        // A lone band is shown inline on the title row, and only when NumberChecks.isValid accepts
        // its amount. Several bands get a header row with an empty value, followed by one indented
        // row per band.
        if (rows.size() == 1) {
            if (NumberChecks.isValid(((PeriodValue) rows.get(0)).getAmount())) {
                infoSection.getLabels().add(title);
                infoSection.getValues().add(((PeriodValue) rows.get(0)).getValue());
            }
        } else if (rows.size() > 1) {
            infoSection.getLabels().add(title);
            infoSection.getValues().add("");
            Iterator rowIterator = rows.iterator();
            while (true) {
                if (!rowIterator.hasNext()) {
                    break;
                }
                PeriodValue row = (PeriodValue) rowIterator.next();
                infoSection.getLabels().add(row.getPeriod());
                infoSection.getValues().add(row.getValue());
            }
        }
    }

    /**
     * Collects the fee section in this order: a short commission summary, commission bands per
     * group, swaps, custody, short interest, and the historical swap attributes.
     */
    private InfoSection buildDetails() {
        InfoSection result = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);

        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        PlanRepository planRepository = ServerApi.Instance.getExecutor().getPlanRepository();
        // Commission modules are built for the current account and for the instrument's type id
        // and asset class id.
        CommissionInfo commissionInfo = planRepository.buildCommissionModules(account.getAccountId(), symbolInfo.getInstrument().getInstrumentTypeId(), symbolInfo.getInstrument().getAssetClassId());
        CacheFormatter formatter = ServerApi.Instance.getExecutor().getCacheRepository();

        String shortCommissionInfo = commissionInfo.getShortCommissionInfo();
        // The summary row appears only when the short commission text is non-empty.
        if (shortCommissionInfo != null && ((shortCommissionInfo.length() > 0) ? 1 : 0) != 0) {
            result.getLabels().add(ResourceStrings.instance.getString(R.string.si_commission_info));
            result.getValues().add(shortCommissionInfo);
        }

        for (CommissionGroup group : commissionInfo.getModules()) {
            // EOD groups are skipped. Each group's getToQuantity value is compared with
            // CommissionType ordinals and also passed to feeLabel, which returns the label and
            // whether a ", %" suffix applies.
            if (group.getToQuantity() == CommissionType.EOD.ordinal()) continue;

            Pair<String, Boolean> feeLabelPair = feeLabel(group.getToQuantity());
            String label = feeLabelPair.getFirst();
            String suffix = feeLabelPair.getSecond() ? ", %" : "";
            // The group's currency text comes from the cache formatter for getFromQuantity and the
            // instrument. addFeePeriods appends it to amounts that are not volume percentages.
            String currency = formatter.format(group.getFromQuantity(), symbolInfo.getInstrument()).getText();

            // Four layouts follow: buy/sell only, buy/sell with open/close, open/close only, and
            // neither flag.
            if (group.isBuySell() && !group.isOpenClose()) {
                String buyLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_sell) + ")" + suffix;
                String shortLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_short) + ")" + suffix;
                String longLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_long) + ")" + suffix;
                String chosenLabel = buyLabel;
                String chosenLabelSell = sellLabel;

                // Option exercise fees reuse the buy and sell bands but show them under the long
                // and short labels.
                if (group.getToQuantity() == CommissionType.OPTION_EXERCISE.ordinal()) {
                    chosenLabel = longLabel;
                    chosenLabelSell = shortLabel;
                }

                addFeePeriods(chosenLabel, result, group, CommissionOperation.BUY.ordinal(), -1, currency);
                addFeePeriods(chosenLabelSell, result, group, CommissionOperation.SELL.ordinal(), -1, currency);

                // A short row is added unless the type is PERFILL, ORDER_VOLUME_PERCENT,
                // PERCENT_WITH_MIN_PD or OPTION_EXERCISE. The open/close layout below excludes
                // only PERFILL, ORDER_VOLUME_PERCENT and OPTION_EXERCISE.
                if (!(group.getToQuantity() == CommissionType.PERFILL.ordinal() ||
                        group.getToQuantity() == CommissionType.ORDER_VOLUME_PERCENT.ordinal() ||
                        group.getToQuantity() == CommissionType.PERCENT_WITH_MIN_PD.ordinal() ||
                        group.getToQuantity() == CommissionType.OPTION_EXERCISE.ordinal())) {
                    addFeePeriods(shortLabel, result, group, CommissionOperation.SHORT.ordinal(), -1, currency);
                }

            } else if (group.isBuySell() && group.isOpenClose()) {
                String buyOpen = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.instance.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellOpen = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.instance.getString(R.string.si_fee_sell) + ")" + suffix;
                String shortOpen = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.instance.getString(R.string.si_fee_short) + ")" + suffix;
                String buyClose = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_close) + " " +
                        ResourceStrings.instance.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellClose = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_close) + " " +
                        ResourceStrings.instance.getString(R.string.si_fee_sell) + ")" + suffix;

                // Buy/sell with open/close gives four combined rows plus an optional short-open
                // row. Elsewhere, the action -1 adds neither an open nor a close part.
                addFeePeriods(buyOpen, result, group, CommissionOperation.BUY.ordinal(), CommissionOperation.OPEN.ordinal(), currency);
                addFeePeriods(sellOpen, result, group, CommissionOperation.SELL.ordinal(), CommissionOperation.OPEN.ordinal(), currency);
                addFeePeriods(buyClose, result, group, CommissionOperation.BUY.ordinal(), CommissionOperation.CLOSE.ordinal(), currency);
                addFeePeriods(sellClose, result, group, CommissionOperation.SELL.ordinal(), CommissionOperation.CLOSE.ordinal(), currency);

                if (!(group.getToQuantity() == CommissionType.PERFILL.ordinal() ||
                        group.getToQuantity() == CommissionType.ORDER_VOLUME_PERCENT.ordinal() ||
                        group.getToQuantity() == CommissionType.OPTION_EXERCISE.ordinal())) {
                    addFeePeriods(shortOpen, result, group, CommissionOperation.SHORT.ordinal(), CommissionOperation.OPEN.ordinal(), currency);
                }

            } else if (!group.isBuySell() && group.isOpenClose()) {
                String openLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_open) + ")" + suffix;
                String closeLabel = label + " (" + ResourceStrings.instance.getString(R.string.si_fee_close) + ")" + suffix;

                addFeePeriods(openLabel, result, group, CommissionOperation.ALL.ordinal(), CommissionOperation.OPEN.ordinal(), currency);
                addFeePeriods(closeLabel, result, group, CommissionOperation.ALL.ordinal(), CommissionOperation.CLOSE.ordinal(), currency);

            } else {
                // With neither flag, one schedule is listed under the plain label, using the ALL
                // operation and no action.
                String finalLabel = label + suffix;
                addFeePeriods(finalLabel, result, group, CommissionOperation.ALL.ordinal(), -1, currency);
            }
        }

        // Swap rows are skipped entirely when the app hides swaps, and skipped individually when a
        // side is exactly zero.
        if (!AppSettings.INSTANCE.isNeedHideSwaps()) {
            if (Double.compare(symbolInfo.getInstrument().getSwapBuy(), 0.0) != 0) {
                result.getLabels().add(ResourceStrings.instance.getString(R.string.si_swap_buy));
                result.getValues().add(formatValue(symbolInfo.getInstrument().getSwapBuy(), symbolInfo));
            }
            if (Double.compare(symbolInfo.getInstrument().getSwapSell(), 0.0) != 0) {
                result.getLabels().add(ResourceStrings.instance.getString(R.string.si_swap_sell));
                result.getValues().add(formatValue(symbolInfo.getInstrument().getSwapSell(), symbolInfo));
            }
        }

        // Custody is looked up only for accounts with a positive cross-rate id.
        if (account.getCrossRateId() > 0L) {
            PlanRepository custodyRepository = ServerApi.Instance.getExecutor().getPlanRepository();
            RuleItem custody = custodyRepository.findCrossRatePlan(account.getCrossRateId(), symbolInfo.getInstrument().getInstrumentTypeId(), symbolInfo.getInstrument().getAssetClassId());

            // Custody is hidden only when a plan exists and its value is exactly zero. A missing
            // plan or value still shows the row with a dash, and measure type 0 appends the bp
            // measure label.
            boolean skip = (custody != null && custody.getValue() != null && Double.compare(custody.getValue(), 0.0) == 0);
            if (!skip) {
                String amount;
                if (custody == null || custody.getValue() == null
                        || (amount = NumberExtensionsKt.formatNumber(custody.getValue(), 2, null)) == null) {
                    amount = "-";
                }
                if (custody != null && custody.getMeasureType() == 0) {
                    amount += " " + ResourceStrings.instance.getString(R.string.si_custody_measure_bp);
                }
                result.getLabels().add(ResourceStrings.instance.getString(R.string.si_custody));
                result.getValues().add(amount);
            }

        }


        double shortInterest = symbolInfo.getInstrument().getShortInterest();
        // Short interest appears when NumberChecks.isValid accepts it, formatted into the percent
        // placeholder.
        if (NumberChecks.isValid(shortInterest)) {
            result.getLabels().add(ResourceStrings.instance.getString(R.string.si_short_position_interest));
            String format = String.format(ResourceStrings.instance.getString(R.string.percent_placeholder), Arrays.copyOf(new Object[]{NumberFormatter.formatDecimal(shortInterest, 8, 2, false).toString()}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }


        // Each historical swap attribute adds a row only when the attribute map holds it. The long
        // and short swaps go through the points placeholder; the last-updated value is shown
        // exactly as stored.
        String swap = symbolInfo.getAttributes().get(InstrumentField.LATEST_HISTORICAL_LONG_SWAP);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.instance.getString(R.string.si_latest_historical_long_swape));
            String format = String.format(ResourceStrings.instance.getString(R.string.points_placeholder), Arrays.copyOf(new Object[]{swap}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }
        swap = symbolInfo.getAttributes().get(InstrumentField.LATEST_HISTORICAL_SHORT_SWAP);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.instance.getString(R.string.si_latest_historical_short_swape));
            String format = String.format(ResourceStrings.instance.getString(R.string.points_placeholder), Arrays.copyOf(new Object[]{swap}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }
        swap = symbolInfo.getAttributes().get(InstrumentField.HISTORICAL_SWAP_LAST_UPDATED_ON);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.instance.getString(R.string.si_historical_swap_last_updated_on));
            result.getValues().add(swap);
        }
        return result;
    }

    /**
     * Margin rows for the MARGIN_INFO field. In intraday mode, the intraday and then the delivery
     * leg go through buildMarginInfo. Otherwise the fallback leg goes through buildMarginSection
     * when its product type is GENERAL, and through buildMarginInfo for any other type.
     */
    private final InfoSection getProductDetails() {
        InfoSection details = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        if (this.intraday) {
            // The section's titles and values are parallel lists. They are copied in the same
            // order, so each row keeps its label.
            details.getTitles().addAll(buildMarginInfo(this.intradayLeg).getTitles());
            details.getValues().addAll(buildMarginInfo(this.intradayLeg).getValues());
            details.getTitles().addAll(buildMarginInfo(this.deliveryLeg).getTitles());
            details.getValues().addAll(buildMarginInfo(this.deliveryLeg).getValues());
        } else {
            InstrumentSettings instrumentSettings = this.fallbackLeg;
            if ((instrumentSettings != null ? instrumentSettings.getInstrumentType() : null) == ProductType.GENERAL) {
                details.getTitles().addAll(buildMarginSection(this.fallbackLeg).getTitles());
                details.getValues().addAll(buildMarginSection(this.fallbackLeg).getValues());
            } else {
                details.getTitles().addAll(buildMarginInfo(this.fallbackLeg).getTitles());
                details.getValues().addAll(buildMarginInfo(this.fallbackLeg).getValues());
            }
        }
        return details;
    }

    /**
     * Leverage rows for the LEVERAGE field. In intraday mode each leg's rows are titled with its
     * product label; otherwise the fallback leg's rows get no title prefix.
     */
    private final InfoSection getProductTypeDetails() {
        InfoSection details = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        if (this.intraday) {
            addLeverageRows(this, details, ResourceStrings.instance.getString(R.string.product_type_intraday), this.intradayLeg);
            addLeverageRows(this, details, ResourceStrings.instance.getString(R.string.product_type_delivery), this.deliveryLeg);
        } else {
            addLeverageRows(this, details, null, this.fallbackLeg);
        }
        return details;
    }

    private final InfoSection getSessionDetails() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        long instrumentId = symbol.getInstrument().getInstrumentId();
        // The schedule here comes from the executor's session schedules and not from the
        // feeSchedule field. With no schedule, the section stays empty.
        FeeSchedule feeSchedule = ServerApi.Instance.getExecutor().getSessionSchedules().getFeeSchedules().get(instrumentId);
        // The status defaults to working when the schedule or its session info gives none. A
        // shorted status adds the shortened label after every time range.
        StatusCodes.WorkStatus shortStatus = StatusCodes.WorkStatus.WORKING;
        if (feeSchedule != null) {
            SessionInfo sessionInfo = feeSchedule.getSessionInfo();
            StatusCodes.WorkStatus status = sessionInfo != null ? sessionInfo.getStatus() : null;
            if (status != null) {
                shortStatus = status;
            }
        }
        InfoSection sessionDetails = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        String shortCircuitLabel = "";
        if (feeSchedule != null && shortStatus == StatusCodes.WorkStatus.SHORTED) {
            shortCircuitLabel = " (" + ResourceStrings.instance.getString(R.string.si_shortened) + ')';
        }
        if (feeSchedule != null) {
            // A session index of -1 gives a single not-available row. A not-working status gives a
            // single non-trading-day row.
            if (feeSchedule.getSessionIndex() != -1) {
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(feeSchedule.getBaseTimeMillis());
                String timeZoneId = feeSchedule.getTimeZoneId();
                if (timeZoneId == null) {
                    // A schedule without a time zone id is read in UTC.
                    timeZoneId = "UTC";
                }
                dayCal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                if (shortStatus != StatusCodes.WorkStatus.NOT_WORKING) {
                    // findDayIndex picks today's slot in each session entry. Entries with no slot
                    // for that day are skipped rather than shown empty.
                    int dayIndex = feeSchedule.findDayIndex(dayCal.getTimeInMillis(), feeSchedule.getSessionInfo());
                    for (SessionEntry entry : feeSchedule.getSessionEntries(feeSchedule.getSessionInfo())) {
                        SessionTimes slot = entry.getTimeSlots().get(dayIndex);
                        if (slot != null) {
                            Calendar beginDate = Calendar.getInstance();
                            // Slot offsets are added to the schedule's base time in milliseconds
                            // to give the start and end instants shown as times.
                            beginDate.setTimeInMillis(slot.getStartOffset() + feeSchedule.getBaseTimeMillis());
                            Calendar endDate = Calendar.getInstance();
                            endDate.setTimeInMillis(slot.getEndOffset() + feeSchedule.getBaseTimeMillis());
                            // the last two format parameters keep their defaults
                            String timeLabel = DateUtilsKt.formatTime$default(beginDate.getTime(), DateStyle.SHORT, null, null, 6, null) + '-' + DateUtilsKt.formatTime$default(endDate.getTime(), DateStyle.SHORT, null, null, 6, null) + shortCircuitLabel;
                            sessionDetails.add(entry.getLabel(), timeLabel);
                        }
                    }
                    // Returns right after listing the entries, so a working day with no usable
                    // slots yields an empty section.
                    return sessionDetails;
                } else {
                    sessionDetails.add(ResourceStrings.instance.getString(R.string.si_non_trading_day), "");
                }
            } else {
                sessionDetails.add(ResourceStrings.instance.getString(R.string.si_sesssion_not_available), "");
            }
        }
        return sessionDetails;
    }

    private final InfoRow getSectorInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String sector = symbol.getInstrument().getSector();
        if (sector == null) {
            return null;
        }
        // Empty strings are treated like null here, so a blank sector never produces a row; the
        // industry and ISIN rows below follow the same rule.
        return sector.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_sector), sector, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getIndustryInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String industry = symbol.getInstrument().getIndustry();
        if (industry == null) {
            return null;
        }
        return industry.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_industry), industry, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getIsinInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String isin = symbol.getIsin();
        if (isin == null) {
            return null;
        }
        return isin.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_ISIN), isin, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getSessionStatusInfo() {
        // The app setting is checked first. The status text comes from the symbol's instrument
        // details, and an empty or missing text gives no row.
        if (AppSettings.INSTANCE.isShowSessionStatus()) {
            SymbolInfo symbol = this.symbolInfo;
            if (symbol == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
                symbol = null;
            }
            DepthEntry depthEntry = symbol.getInstrumentDetails();
            String sessionStatus;
            if (depthEntry == null || (sessionStatus = depthEntry.getSessionStatus()) == null) {
                return null;
            }
            return sessionStatus.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_session_status), sessionStatus, 0, 0, 0, null, null, 0, null, 508, null) : null;
        }
        return null;
    }

    private final InfoRow getOvernightTradingInfo() {
        // Only the fallback leg is read. In intraday mode that leg is cleared, so no row appears
        // there. A null marginable flag also hides the row; otherwise the flag picks the enabled
        // or disabled label.
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        if (instrumentSettings == null) {
            return null;
        }
        Boolean marginable = instrumentSettings.getMarginable();
        if (marginable == null) {
            return null;
        }
        boolean standardTradingAllowed = marginable.booleanValue();
        String overnightTradingStatus = standardTradingAllowed ? ResourceStrings.instance.getString(R.string.si_allow_overnight_trading_enabled) : ResourceStrings.instance.getString(R.string.si_allow_overnight_trading_disabled);
        return new InfoRow(ResourceStrings.instance.getString(R.string.si_allow_overnight_trading), overnightTradingStatus, 0, 0, 0, null, null, 0, null, 508, null);
    }

    private final InfoRow getAssetInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String assetName = symbol.getInstrument().getAssetName();
        SymbolInfo current = this.symbolInfo;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            current = null;
        }
        // Only ETFs get the asset row, and only when the asset name is non-empty.
        if (!current.isEtf()) {
            return null;
        }
        return assetName.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_asset), assetName, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getIntradayMaxQtyInfo() {
        if (!this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.intradayLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        // A maximum of zero or below hides the row. The delivery and general variants apply the
        // same rule to their own legs.
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.product_type_intraday) + ' ' + ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getDeliveryMaxQtyInfo() {
        if (!this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.deliveryLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.product_type_delivery) + ' ' + ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getGeneralMaxQtyInfo() {
        if (this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getLotStepInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        // Both operands of & are evaluated, so the route is queried even for indices. The lot step
        // is shown for tradable symbols that are not indices.
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable()) {
            String lotStepStr = NumberFormatter.format(symbol.getLotStep(), 8, false);
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_lotstep), lotStepStr, 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getIntradayShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        // Needs a tradable symbol that is not an index, in intraday mode. The row starts blank and
        // gets its title and value set below.
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & this.intraday) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.product_type_intraday) + ' ' + ResourceStrings.instance.getString(R.string.si_allow_short_position));
            // A price that NumberChecks.isValid accepts but that is zero or negative forces No,
            // even for a shortable leg. Otherwise the answer follows isShortable, and a missing
            // leg reads as No. For example, a valid price of 0.0 with a shortable leg shows No.
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.intradayLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.intradayLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    private final InfoRow getDeliveryShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & this.intraday) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.product_type_delivery) + ' ' + ResourceStrings.instance.getString(R.string.si_allow_short_position));
            // Same price rule as the intraday row, applied to the delivery leg.
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.deliveryLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.deliveryLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    private final InfoRow getGeneralShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & (!this.intraday)) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.si_allow_short_position));
            // Same price rule, applied to the fallback leg and shown only outside intraday mode.
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.fallbackLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.fallbackLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    private final InfoRow getEtbInfo() {
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        String etbIndicator = symbolInfo.getEtbIndicator();
        // Any non-null indicator, even an empty string, produces a row.
        return etbIndicator != null ? new InfoRow(ResourceStrings.instance.getString(R.string.si_etb_indicator), etbIndicator, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getProductTypeInfo() {
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        ProductType type = instrumentSettings != null ? instrumentSettings.getInstrumentType() : null;
        // Intraday mode always labels the pair as INTRADAY_DELIVERY. Otherwise the fallback leg's
        // type is used, and a missing type hides the row.
        if (this.intraday) {
            type = ProductType.INTRADAY_DELIVERY;
        } else if (type == null) {
            return null;
        }
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String typeName = TradeLabels.Companion.getProductTypeLabel(type, symbol.getInstrument().getTradeSession());
        // A GENERAL fallback leg gets no product-type row, although its label is already built
        // before this check.
        if (!this.intraday) {
            InstrumentSettings instrumentSettings2 = this.fallbackLeg;
            if ((instrumentSettings2 != null ? instrumentSettings2.getInstrumentType() : null) == ProductType.GENERAL) {
                return null;
            }
        }
        return new InfoRow(ResourceStrings.instance.getString(R.string.product_type), typeName, 0, 0, 0, null, null, 0, null, 508, null);
    }

    private final InfoRow getHighLimitPercentInfo() {
        if (this.limitType != ExpirationStyle.PERCENTEGE) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        double referenceValue = symbolInfo.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        // The high limit is the reference price raised by getDailyHighPrice percent of itself. A
        // reference of 200 with 5 gives 200 + 200 * 5 / 100 = 210, formatted with the symbol's
        // price formatting.
        double referenceValue2 = referenceValue + ((symbolInfo3.getBidSide().getReferencePrice() * symbolInfo3.getDailyHighPrice()) / 100);
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_high_limit);
            SymbolInfo symbolInfo4 = this.symbolInfo;
            if (symbolInfo4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo4;
            }
            // price formatted with the default options
            return new InfoRow(string, symbolInfo2.formatPriceWithType(referenceValue2, true, true, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getLowLimitPercentInfo() {
        if (this.limitType != ExpirationStyle.PERCENTEGE) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        double referenceValue = symbolInfo.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        // Mirror of the high side: a reference of 200 with a getDailyLowPrice of 5 gives 200 - 10
        // = 190.
        double referenceValue2 = referenceValue - ((symbolInfo3.getBidSide().getReferencePrice() * symbolInfo3.getDailyLowPrice()) / 100);
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_low_limit);
            SymbolInfo symbolInfo4 = this.symbolInfo;
            if (symbolInfo4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo4;
            }
            return new InfoRow(string, symbolInfo2.formatPriceWithType(referenceValue2, true, true, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getHighLimitOffsetInfo() {
        if (this.limitType != ExpirationStyle.OFFSET) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue = symbolInfo3.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo4 = this.symbolInfo;
        if (symbolInfo4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo4 = null;
        }
        // walkTickGroups receives the reference price and getDailyHighPrice as an offset. The
        // result is shown only when NumberChecks.isValid accepts it.
        double referenceValue2 = symbolInfo.walkTickGroups(referenceValue, symbolInfo4.getDailyHighPrice());
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_high_limit);
            SymbolInfo symbolInfo5 = this.symbolInfo;
            if (symbolInfo5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo5;
            }
            return new InfoRow(string, symbolInfo2.formatPriceWithType(referenceValue2, true, true, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getLowLimitOffsetInfo() {
        if (this.limitType != ExpirationStyle.OFFSET) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue = symbolInfo3.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo4 = this.symbolInfo;
        if (symbolInfo4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo4 = null;
        }
        // The low side passes the negated daily low value, so the offset runs the other way from
        // the reference price.
        double referenceValue2 = symbolInfo.walkTickGroups(referenceValue, -symbolInfo4.getDailyLowPrice());
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_low_limit);
            SymbolInfo symbolInfo5 = this.symbolInfo;
            if (symbolInfo5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo5;
            }
            return new InfoRow(string, symbolInfo2.formatPriceWithType(referenceValue2, true, true, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow exchangeHighLimit() {
        if (limitType == ExpirationStyle.EXCHANGE_LIMITS || limitType == ExpirationStyle.VALIDATION_ON_FRONT_ENDS) {
            // The exchange-limit and front-end-validation styles show the symbol's own high limit
            // as a price, when NumberChecks.isValid accepts it.
            if (NumberChecks.isValid(symbolInfo.getHighLimit())) {
                String title = ResourceStrings.instance.getString(R.string.si_high_limit);
                String value = symbolInfo.formatPriceWithType(symbolInfo.getHighLimit());
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow exchangeLowLimit() {
        if (limitType == ExpirationStyle.EXCHANGE_LIMITS || limitType == ExpirationStyle.VALIDATION_ON_FRONT_ENDS) {
            if (NumberChecks.isValid(symbolInfo.getLowLimit())) {
                String title = ResourceStrings.instance.getString(R.string.si_low_limit);
                String value = symbolInfo.formatPriceWithType(symbolInfo.getLowLimit());
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow percentChangeHighLimit() {
        if (limitType == ExpirationStyle.PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE) {
            double delta = 1;
            double limit;

            // The base is the previous close when valid, else the close. High = base * (1 +
            // highLimit / 100), so a base of 50 with 10 gives 55.
            if (NumberChecks.isValid(symbolInfo.getDayBar().getPrevClosePrice())) {
                limit = symbolInfo.getDayBar().getPrevClosePrice() * (delta + (symbolInfo.getHighLimit() / 100));
            } else {
                limit = symbolInfo.getDayBar().getClosePrice() * (delta + (symbolInfo.getHighLimit() / 100));
            }
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.instance.getString(R.string.si_high_limit);
                String value = symbolInfo.formatPriceWithType(limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow percentChangeLowLimit() {
        if (limitType == ExpirationStyle.PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE) {
            double delta = 1;
            double limit;

            if (NumberChecks.isValid(symbolInfo.getDayBar().getPrevClosePrice())) {
                // Low = base * (1 - lowLimit / 100), so a base of 50 with 10 gives 45.
                limit = symbolInfo.getDayBar().getPrevClosePrice() * (delta - (symbolInfo.getLowLimit() / 100));
            } else {
                limit = symbolInfo.getDayBar().getClosePrice() * (delta - (symbolInfo.getLowLimit() / 100));
            }

            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.instance.getString(R.string.si_low_limit);
                String value = symbolInfo.formatPriceWithType(limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow ticksOffsetHighLimit() {
        double closePrice;
        if (limitType == ExpirationStyle.TICKS_OFFSET_FROM_PREV_CLOSE_PRICE) {
            double limit;

            if (NumberChecks.isValid(symbolInfo.getDayBar().getPrevClosePrice())) {
                closePrice = symbolInfo.getDayBar().getPrevClosePrice();
            } else {
                closePrice = symbolInfo.getDayBar().getClosePrice();
            }
            // Here getHighLimit is an offset handed to walkTickGroups from the chosen close price,
            // not a price itself.
            limit = symbolInfo.walkTickGroups(closePrice, symbolInfo.getHighLimit());
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.instance.getString(R.string.si_high_limit);
                String value = symbolInfo.formatPriceWithType(limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow ticksOffsetLowLimit() {
        double closePrice;
        if (limitType == ExpirationStyle.TICKS_OFFSET_FROM_PREV_CLOSE_PRICE) {
            double limit;

            if (NumberChecks.isValid(symbolInfo.getDayBar().getPrevClosePrice())) {
                closePrice = symbolInfo.getDayBar().getPrevClosePrice();
            } else {
                closePrice = symbolInfo.getDayBar().getClosePrice();
            }
            // The low limit is negated so that walkTickGroups moves the other way from the close
            // price.
            limit = symbolInfo.walkTickGroups(closePrice, -symbolInfo.getLowLimit());
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.instance.getString(R.string.si_low_limit);
                String value = symbolInfo.formatPriceWithType(limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow referencePriceHighLimit() {
        double referencePrice;
        if (limitType == ExpirationStyle.PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE) {
            referencePrice = symbolInfo.getDayBar().getReferencePrice();

            double delta = 1;
            // Reference * (1 + highLimit / 100): a reference of 100 with 7.5 gives 107.5.
            double limit = referencePrice * (delta + symbolInfo.getHighLimit() / 100);
            if (NumberChecks.isValid(limit)) {

                byte pricePrecisionValue = symbolInfo.getPricePrecision(limit);

                // The tick group's point size at the limit and the price precision drive the
                // formatting. Rounding down here, and rounding up for the low limit, keeps the
                // shown band inside the computed limits.
                String value = NumberFormatter.format(limit, symbolInfo.getTickGroup(limit).getPointSize(), pricePrecisionValue, RoundingMode.DOWN);

                String title = ResourceStrings.instance.getString(R.string.si_high_limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);

            }
        }
        return null;
    }

    private final InfoRow referencePriceLowLimit() {
        double referencePrice;
        if (limitType == ExpirationStyle.PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE) {
            referencePrice = symbolInfo.getDayBar().getReferencePrice();
            double delta = 1;
            // Reference * (1 - lowLimit / 100): a reference of 100 with 7.5 gives 92.5, rounded up
            // when formatted.
            double limit = referencePrice * (delta - symbolInfo.getLowLimit() / 100);
            if (NumberChecks.isValid(limit)) {

                byte pricePrecisionValue = symbolInfo.getPricePrecision(limit);

                String value = NumberFormatter.format(limit, symbolInfo.getTickGroup(limit).getPointSize(), pricePrecisionValue, RoundingMode.UP);

                String title = ResourceStrings.instance.getString(R.string.si_low_limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);

            }
        }
        return null;
    }

    private final InfoRow normalMarketSize() {
        // The value is shown exactly as stored in the extra fields under NORMAL_MARKET_SIZE.
        String value = symbolInfo.getExtraFields().get(InstrumentField.NORMAL_MARKET_SIZE);
        if (value != null) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_normal_market_size), value, 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoSection tickCostTable() {
        String value;
        List<PriceLevel> tickGroups = symbolInfo.getTickGroups();

        // Exchange-traded instruments never get the table. Neither do symbols that are none of
        // derivative, future, option or spread bet.
        if (symbolInfo.getInstrument().isExchangeTraded() || (!symbolInfo.isDerivative() && !symbolInfo.isFuture() && !symbolInfo.isOption() && symbolInfo.getAssetType() != AssetClass.SPREADBET)) {
            return null;
        }
        InfoSection table = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        // Two or more tick groups give a header row plus one indented band per group. Otherwise
        // one row shows the default tick group's cost.
        if (tickGroups != null && tickGroups.size() > 1) {
            table.addRow(ResourceStrings.instance.getString(R.string.si_tickcost), "");

            // Bands run, in list order, from each group's low limit to the next group's low limit
            // and show the lower group's cost. Groups starting at 0, 1 and 10 give the bands 0 to
            // 1, 1 to 10, and 10 to the open end.
            PriceLevel beanPrev = tickGroups.get(0);

            int i = tickGroups.size();
            for (int index = 1; index < i; index++) {
                PriceLevel bean = tickGroups.get(index);
                String key = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getLowLimitBD()), 8, false) + " <=" + ResourceStrings.instance.getString(R.string.si_price) + "< " + NumberFormatter.format(NumberExtensions.toDouble(bean.getLowLimitBD()), 8, false);

                // stripTrailingZeros and toPlainString print 0.0100 as 0.01, and print 10 as 10
                // rather than 1E+1.
                value = beanPrev.getTickCostBD().stripTrailingZeros().toPlainString();

                table.addRow(key, value);

                beanPrev = bean;
            }
            String title = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getLowLimitBD()), 8, false) + " <=" + ResourceStrings.instance.getString(R.string.si_price) + "< " + exchange;
            String value1 = beanPrev.getTickCostBD().stripTrailingZeros().toPlainString();
            table.addRow(title, value1);

        } else {
            String key = ResourceStrings.instance.getString(R.string.si_tickcost);

            // A single group, or none, falls back to the symbol's default tick group.
            value = symbolInfo.getDefaultTickGroup().getTickCostBD().stripTrailingZeros().toPlainString();
            table.addRow(key, value);

        }
        return table;
    }

    private final InfoSection tickSizeTable() {
        String value;
        List<PriceLevel> tickGroups = symbolInfo.getTickGroups();
        InfoSection table = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        // Same banding as tickCostTable, but with point sizes and no instrument-type gate, so this
        // table is built for every symbol.
        if (tickGroups != null && tickGroups.size() > 1) {
            table.addRow(ResourceStrings.instance.getString(R.string.si_ticksize), "");

            PriceLevel beanPrev = tickGroups.get(0);

            int i = tickGroups.size();
            for (int index = 1; index < i; index++) {
                PriceLevel bean = tickGroups.get(index);
                String key = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getLowLimitBD()), 8, false) + " <=" + ResourceStrings.instance.getString(R.string.si_price) + "< " + NumberFormatter.format(NumberExtensions.toDouble(bean.getLowLimitBD()), 8, false);

                value = beanPrev.getPointSizeBD().stripTrailingZeros().toPlainString();

                table.addRow(key, value);

                beanPrev = bean;
            }
            String title = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getLowLimitBD()), 8, false) + " <=" + ResourceStrings.instance.getString(R.string.si_price) + "< " + exchange;
            String value1 = beanPrev.getPointSizeBD().stripTrailingZeros().toPlainString();
            table.addRow(title, value1);

        } else {
            String key = ResourceStrings.instance.getString(R.string.si_ticksize);

            value = symbolInfo.getDefaultTickGroup().getPointSizeBD().stripTrailingZeros().toPlainString();

            table.addRow(key, value);

        }
        return table;
    }

    private final InfoRow lotSizeRow() {
        // Derivative-like symbols show the lot size only for exchange-traded instruments
        if (!(symbolInfo.isDerivative() || symbolInfo.isFuture() || symbolInfo.isOption() || symbolInfo.getInstrument().isCfd() || symbolInfo.getInstrument().isForex()) || symbolInfo.getInstrument().isExchangeTraded()) {
            // Symbols that count quantity in units append the instrument's unit name after the lot
            // size.
            if (symbolInfo.isQuantityInUnits()) {
                String title = ResourceStrings.instance.getString(R.string.si_lotsize);
                String value = symbolInfo.getLotSizeBD().toString() + ' ' + symbolInfo.getInstrument().getUnitName();
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            } else {
                String title = ResourceStrings.instance.getString(R.string.si_lotsize);
                String value = symbolInfo.getLotSizeBD().toString();
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }


    /**
     * Lists liquidity rebates from the account's commission plan items. Returns null for forex
     * symbols or when rebates are not permitted.
     */
    private InfoSection rebatesInfoRow()
    {
        InfoSection section = new InfoSection();
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        PlanRepository repository = ServerApi.Instance.getInstance().getPlanRepository();
        ArrayList<CommissionItem> items = repository.getPlanItems(account.getCommissionPlanId(), symbolInfo.getInstrument().getInstrumentTypeId(), symbolInfo.getInstrument().getInstrumentId());

        // Rebates are listed only for non-forex symbols that allow them
        if (symbolInfo.isForex() || !symbolInfo.getPermissions().isRebatesAllowed())
        {
            return null;
        }

        for (CommissionItem planItem : items) {
            AssetRepository assetRepository = ServerApi.Instance.getInstance().getAssetRepository();
            // Each plan item's currency name comes from the asset repository and labels its
            // non-percent amounts.
            String currencyTitle = assetRepository.getAsset(planItem.getCurrencyId(), symbolInfo.getInstrument()).getName();

            for (RebateItem rebateItem : planItem.getRebates()) {

                String operationTitle = "";

                // Plan item types 32 and 31 are paired with the remove- and add-liquidity labels,
                // per lot or per volume according to the rebate's commission type. Any other
                // combination is skipped.
                if ((rebateItem.getCommissionType() == (byte)CommissionType.PERLOT.ordinal()) && (planItem.getType() == 32)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_remove_liquidity_per_lot);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERLOT.ordinal()) && (planItem.getType() == 31)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_add_liquidity_per_lot);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERCENT.ordinal()) && (planItem.getType() == 32)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_remove_liquidity_per_volume);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERCENT.ordinal()) && (planItem.getType() == 31)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_add_liquidity_per_volume);
                } else {
                    continue;
                }

                List<RebateRange> rangeList = rebateItem.getRanges();
                if (rangeList.size() == 1) {
                    // A single zero-valued range ends the rebate list of this plan item
                    if (rangeList.get(0).getValue() == 0.0) {
                        break;
                    }
                    section.getTitles().add(operationTitle);
                    // Values are negated for display, so a stored 0.5 shows as -0.5 followed by a
                    // percent sign or the currency name.
                    section.getValues().add(String.valueOf(-1*rangeList.get(0).getValue()) + ((rebateItem.getValueType()== (byte)CommissionValueType.VOLUME_PERCENT.ordinal()) ? " %" : (" " + currencyTitle )));

                } else {
                    // Several ranges give a header with an empty value and one row per range,
                    // labelled by formatAmountRange. A zero value inside a multi-range list is
                    // still listed.
                    section.getTitles().add(operationTitle);
                    section.getValues().add("");
                    for (RebateRange rangeItem : rebateItem.getRanges()) {
                        String key = formatAmountRange(rangeItem.getFrom(), rangeItem.getTo());
                        String value = String.valueOf(-1*rangeItem.getValue()) + ((rebateItem.getValueType() == (byte)CommissionValueType.VOLUME_PERCENT.ordinal()) ? " %" : (" " + currencyTitle));
                        section.getTitles().add(key);
                        section.getValues().add(value);
                    }

                }
            }
        }

        return section;
    }

    /**
     * Margin rows from getMarginTiers for a GENERAL leg, laid out by isDayTrading and
     * isConvertible. A null leg gives an empty section.
     */
    private InfoSection buildMarginSection(InstrumentSettings settings) {
        InfoSection section = new InfoSection();

        if (settings == null) {
            return section;
        }

        String title = "";
        String value = "";

        boolean isDayTrading = settings.isDayTrading();
        boolean isConvertible = settings.isConvertible();

        MarginType marginCoeffType = settings.getMarginType();

        // Fixed types add one untiered row at the end: 100% for fully paid and stock, the
        // risk-module label, or a dash for MARGIN_NONE. Price-based multiple-coefficient returns
        // with no rows.
        switch (marginCoeffType) {
            case MARGIN_PRICE_BASED_MULTIPLE_COEF:
                return section;
            case MARGIN_FULLY_PAID:
            case MARGIN_STOCK:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = "100%";
                break;
            case MARGIN_PT_RISK_MODULE:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = ResourceStrings.instance.getString(R.string.si_margin_lorrerel_risk_module);
                break;
            case MARGIN_NONE:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = "-";
                break;
            default:
                // Every other type loops over the tiers and returns from inside the default case.
                // The final addRow after the switch therefore runs only for the fixed types, and
                // an empty tier list yields an empty section.
                int i = 0;
                for (QuoteFilter settingsItem : settings.getMarginTiers()) {
                    boolean isWeekend = settingsItem.isWeekend();
                    double longSet = settingsItem.getDayBuyLong();
                    double middleSet = settingsItem.getDayBuyMiddle();
                    double shortSet = settingsItem.getDayBuyShort();

                    // Tiers are numbered only when there are two or more, as in buildMarginInfo.
                    String tieredHeader = tierPrefix(i, settings.getMarginTiers().size());

                    // Neither flag: one margin row per tier, from the day-buy long, middle and
                    // short figures. The PFS account type takes these figures from the PFS account
                    // instead, or zeros when any of the three is missing.
                    if (!isDayTrading && !isConvertible) {

                        title = tieredHeader + ResourceStrings.instance.getString(R.string.si_margin_req);
                        if(marginCoeffType == MarginType.MARGIN_PFS_ACC)
                        {
                            Account account = ServerApi.Instance.getInstance().getAccountCache().getPfsAccount();
                            Double marginLong = account != null ? account.getMarginLong() : null;
                            Double marginMiddle = account != null ? account.getMarginMiddle() : null;
                            Double marginShort = account != null ? account.getMarginShort() : null;
                            // The account values are used only when all three are present
                            if (marginLong != null && marginMiddle != null && marginShort != null) {
                                longSet = marginLong;
                                middleSet = marginMiddle;
                                shortSet = marginShort;
                            } else {
                                longSet = 0;
                                middleSet = 0;
                                shortSet = 0;
                            }
                        }
                        value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                    } else if (!isDayTrading && isConvertible) {
                        // Convertible only: a day row and an overnight row. With NSE VAR the day
                        // figures pass through applyCustomCoeff, and so do the overnight figures
                        // unless the tier is marked weekend.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR) {

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            // Each branch adds its earlier rows itself; its last title and value
                            // are written by the addRow after the branches.
                            section.addRow(title, value);

                            if (isWeekend) {
                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                                longSet = settingsItem.getOvernightBuyLong();
                                middleSet = settingsItem.getOvernightBuyMiddle();
                                shortSet = settingsItem.getOvernightBuyShort();

                            } else {
                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyShort());
                            }

                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                        }
                        else {

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                            longSet = settingsItem.getOvernightBuyLong();
                            middleSet = settingsItem.getOvernightBuyMiddle();
                            shortSet = settingsItem.getOvernightBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }

                    } else if (isDayTrading && !isConvertible) {
                        // Day trading only: buy and sell rows from the day-buy and day-sell
                        // figures, coefficient-adjusted for NSE VAR.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR)
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_buy);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings, longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_sell);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }
                        else {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_buy);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings, longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_sell);
                            longSet = settingsItem.getDaySellLong();
                            middleSet = settingsItem.getDaySellMiddle();
                            shortSet = settingsItem.getDaySellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }
                    } else {
                        // Both flags: day buy, day sell, overnight buy and overnight sell. NSE VAR
                        // adjusts the day figures, and the overnight ones too unless the tier is
                        // weekend.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR)
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_buy);

                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_sell);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellShort());

                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            if (isWeekend) {

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                                longSet = settingsItem.getOvernightBuyLong();
                                middleSet = settingsItem.getOvernightBuyMiddle();
                                shortSet = settingsItem.getOvernightBuyShort();
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                                section.addRow(title, value);

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                                longSet = settingsItem.getOvernightSellLong();
                                middleSet = settingsItem.getOvernightSellMiddle();
                                shortSet = settingsItem.getOvernightSellShort();
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            } else {

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyShort());
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                                section.addRow(title, value);

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellShort());
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            }

                        }
                        else
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_buy);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_sell);
                            longSet = settingsItem.getDaySellLong();
                            middleSet = settingsItem.getDaySellMiddle();
                            shortSet = settingsItem.getDaySellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                            longSet = settingsItem.getOvernightBuyLong();
                            middleSet = settingsItem.getOvernightBuyMiddle();
                            shortSet = settingsItem.getOvernightBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                            longSet = settingsItem.getOvernightSellLong();
                            middleSet = settingsItem.getOvernightSellMiddle();
                            shortSet = settingsItem.getOvernightSellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }

                    }
                    // Writes the last title and value of whichever branch ran. i then advances the
                    // tier number used by tierPrefix.
                    section.addRow(title, value);
                    i++;
                }
                return section;
        }

        section.addRow(title, value);
        return section;
    }

    private InfoRow buildGsmFlag() {
        SurveillanceCategory category = symbolInfo.getSurveillanceCategory();
        if (category == null) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_gsm_flag),
                EnumLabelsKt.gsmStageLabel(category));
    }

    /**
     * Cycle codes 0 to 3 map to the one-, three-, six- and twelve-month labels. Other codes show a
     * dash, while getPeriodMonths counts them as a year.
     */
    private String couponCycleLabel(int cycle) {
        switch (cycle) {
            case 0:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_1_month);
            case 1:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_3_month);
            case 2:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_6_month);
            case 3:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_1_year);
            default:
                return "-";
        }
    }

    /**
     * Tier prefix for row titles. With three tiers, index 0 formats the tier label with 1 and adds
     * a space; a single tier gives an empty prefix, so no numbering shows.
     */
    private String tierPrefix(int i, int size) {
        String str = "";
        if(size > 1)
        {
            str = String.format(ResourceStrings.instance.getString(R.string.si_tier), i+1) + " ";
        }
        return  str;
    }

    private String yesNoLabel(boolean flag) {
        ResourceStrings strings;
        int titleId;
        if (flag) {
            strings = ResourceStrings.instance;
            titleId = R.string.si_bool_yes;
        } else {
            strings = ResourceStrings.instance;
            titleId = R.string.si_bool_no;
        }
        return strings.getString(titleId);
    }

    /**
     * Returns expiration unchanged when it already lies after now; otherwise steps it forward by
     * whole cycles until it does. A date equal to now is advanced too. Example: a 3-month cycle
     * date 5 months back moves to 2 months back and then 1 month ahead, which is returned.
     */
    private Date nextCouponDate(int cycle, Date expiration) {

        Date current = new Date();
        int intervalMonths = cycleMonths(cycle);
        Calendar calendar = Calendar.getInstance();

        while (!expiration.after(current))
        {
            calendar.setTime(expiration);
            calendar.add(Calendar.MONTH, intervalMonths);
            expiration = calendar.getTime();
        }

        return expiration;
    }

    /**
     * Same month counts as getPeriodMonths, with 12 for codes outside 0 to 3.
     */
    private int cycleMonths(int typeID) {
        switch (typeID)
        {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
                return 12;
        }
        return 12;
    }

    private InfoRow buildLongTermAsmFlag() {
        LongTermAsmStage stage = symbolInfo.getLongTermAsmStage();
        if (stage == null) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_long_term_asm_flag),
                EnumLabelsKt.longTermAsmLabel(stage));
    }

   // The flag tells whether the fee is charged as a percentage of the volume.
   private final Pair<String, Boolean> feeLabel(int commissionType) {
      String label;
      boolean isPercent = false;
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
         // The three volume-based types set the flag that makes buildDetails add the ", %" suffix
         // to their labels.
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
         label = "";
      }

      return kotlin.TuplesKt.to(label, Boolean.valueOf(isPercent));
   }

   private final InfoRow shortTermAsmRow() {
      ShortTermAsmStage stage = this.symbolInfo.getShortTermAsmStage();

      InfoRow row;
      if(stage == null) {
         row = null;
      } else {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_short_term_asm_flag), EnumLabelsKt.shortTermAsmLabel(stage), 0, 0, 0, null, null, 0, null, 508, null);
      }

      return row;
   }

   private final InfoRow tradingUnitRow() {
      // The extended-field rows show the stored string as is and are dropped only when the key is
      // absent. An empty string still gives a row.
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.TRADING_UNIT);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_trading_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow priceQuoteUnitRow() {
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.PRICE_QUOTE_UNIT);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_price_quote_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow deliveryUnitRow() {
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.DELIVERY_UNIT);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_delivery_unit), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow extendedLotSizeRow() {
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.LOT_SIZE);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_lot_size), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow tenderPeriodStartDateRow() {
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.TENDER_PERIOD_START_DATE);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_tender_period_start_date), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow tenderPeriodEndDateRow() {
      String value = this.symbolInfo.getExtendedFields().get(InstrumentField.TENDER_PERIOD_END_DATE);
      InfoRow row;
      if(value != null) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_extended_tender_period_end_date), value, 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow nameRow() {
      // Always built, with no check on the name.
      return new InfoRow(ResourceStrings.instance.getString(R.string.si_name), this.symbolInfo.getName(), 0, 0, 0, null, null, 0, null, 508, null);
   }

   private final InfoRow descriptionRow() {
      InfoRow row;
      // areEqual compares with the empty string, so only an empty description hides the row.
      if(!kotlin.jvm.internal.Intrinsics.areEqual((Object)"", (Object)this.symbolInfo.getDescription())) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_description), this.symbolInfo.getDescription(), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow tradingExchangeRow() {
      InfoRow row = null;
      // Synthetic symbols show neither exchange row. A null exchange name also hides the row.
      if(!this.symbolInfo.isSynthetic()) {
         String title = ResourceStrings.instance.getString(R.string.si_trading_exchange);
         String exchangeName = this.symbolInfo.getInstrument().getTradingExchange();
         if(exchangeName != null) {
            row = new InfoRow(title, exchangeName, 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return row;
   }

   private final InfoRow marketDataExchangeRow() {
      InfoRow row = null;
      if(!this.symbolInfo.isSynthetic()) {
         String title = ResourceStrings.instance.getString(R.string.si_market_data_exchange);
         String exchangeName = this.symbolInfo.getInstrument().getMarketDataExchange();
         if(exchangeName != null) {
            row = new InfoRow(title, exchangeName, 0, 0, 0, null, null, 0, null, 508, null);
         }
      }

      return row;
   }

   private final InfoRow strikePriceRow() {
      InfoRow row;
      if(this.symbolInfo.isOption()) {
         // The strike is rendered with String.valueOf, without the symbol's price formatting.
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_strike_price), String.valueOf(this.symbolInfo.getStrikePrice()), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow underlierRow() {
      if(this.symbolInfo.isDerivative()) {
         // Options that have an underlier symbol show its display name. Other derivatives, or
         // options without one, fall back to the instrument's underlier asset name; with neither
         // there is no row.
         if(this.symbolInfo.getUnderlier() != null && this.symbolInfo.isOption()) {
            String title = ResourceStrings.instance.getString(R.string.si_underlier);
            SymbolInfo underlier = this.symbolInfo.getUnderlier();
            String underlierName;
            if(underlier == null || (underlierName = underlier.getDisplayName()) == null) {
               underlierName = "";
            }

            return new InfoRow(title, underlierName, 0, 0, 0, null, null, 0, null, 508, null);
         }

         if(this.symbolInfo.getInstrument().getUnderlierAsset() != null) {
            String title = ResourceStrings.instance.getString(R.string.si_underlier);
            Asset asset = this.symbolInfo.getInstrument().getUnderlierAsset();
            String assetName;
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
      if(this.symbolInfo.isDerivative()) {
         Date contractMonth = this.symbolInfo.getContractMonth();
         if(contractMonth != null) {
            long time = contractMonth.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
               // When a fee schedule is cached, adjustTime shifts the timestamp before formatting.
               // Without one, the raw date is shown.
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
      if(this.symbolInfo.isDerivative()) {
         // The first trade date arrives as a timestamp and is wrapped in a Date. This row uses
         // adjustStartTime where the other date rows use adjustTime.
         Date firstTradeDate = this.symbolInfo.getFirstTradeDate() != null ? new Date(this.symbolInfo.getFirstTradeDate()) : null;
         if(firstTradeDate != null) {
            long time = firstTradeDate.getTime();
            FeeSchedule schedule = this.feeSchedule;
            if(schedule != null) {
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
      if(this.symbolInfo.isDerivative()) {
         // With no last trade date, perpetual derivatives show the no-value label and other
         // derivatives get no row.
         if(this.symbolInfo.getLastTradeDate() == null) {
            if(this.symbolInfo.isPerpetual()) {
               row = new InfoRow(ResourceStrings.instance.getString(R.string.si_last_trade_date), ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 508, null);
            }

            return row;
         }

         Date lastTradeDate = this.symbolInfo.getLastTradeDate() != null ? new Date(this.symbolInfo.getLastTradeDate()) : null;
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
      // The notice date is shown for derivatives other than options, adjusted through the fee
      // schedule when one is cached.
      if(this.symbolInfo.isDerivative() && !this.symbolInfo.isOption()) {
         Date noticeDate = this.symbolInfo.getNoticeDate();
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
      // Forex, crypto, bonds, CFDs, indices, treasury bills and spot instruments get no
      // delivery-method row. For the rest, the value is empty when the method is neither cash nor
      // physical.
      if(!this.symbolInfo.getInstrument().isForex() && !this.symbolInfo.getInstrument().isCrypto() && !this.symbolInfo.getInstrument().isBond() && !this.symbolInfo.getInstrument().isCfd() && !this.symbolInfo.getInstrument().isIndex() && !this.symbolInfo.getInstrument().isTreasuryBill() && !this.symbolInfo.getInstrument().isSpot()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_delivery_method), this.describeDeliveryType(this.symbolInfo.getInstrument().getDeliveryMethod()), 0, 0, 0, null, null, 0, null, 508, null);
         return row;
      }

      row = null;
      return row;
   }

   private final InfoRow instrumentTypeRow() {
      return new InfoRow(ResourceStrings.instance.getString(R.string.si_instrument_type), TradeLabels.Companion.getInstrumentTypeName$default(TradeLabels.Companion, this.symbolInfo.getInstrument().getInstrumentType(), false, 2, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
   }

   private final InfoRow settlementDateRow() {
      InfoRow row;
      // Requires a derivative that is not a continuous contract and whose settings allow the
      // settlement date. The single & evaluates all three checks.
      if(!this.symbolInfo.isContinuousContract() & this.symbolInfo.getSettings().showSettlementDate() & this.symbolInfo.isDerivative()) {
         Date settlementDate = this.symbolInfo.getSettlementDate();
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
      Date maturityDate = this.symbolInfo.getInstrument().getMaturityDate();
      InfoRow row;
      // Bond counterpart of the treasury-bill maturity row below; both rows need a maturity date.
      if(maturityDate != null && this.symbolInfo.getInstrument().isBond()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_maturity_date), DateUtilsKt.formatDate$default(maturityDate, DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow treasuryBillMaturityDateRow() {
      Date maturityDate = this.symbolInfo.getInstrument().getMaturityDate();
      InfoRow row;
      if(maturityDate != null && this.symbolInfo.getInstrument().isTreasuryBill()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_maturity_date), DateUtilsKt.formatDate$default(maturityDate, DateStyle.SHORT, (Locale)null, (TimeZone)null, 6, (Object)null), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow bondFaceValueRow() {
      InfoRow row;
      if(this.symbolInfo.getInstrument().isBond()) {
         row = new InfoRow(ResourceStrings.instance.getString(R.string.si_face_value), String.valueOf(this.symbolInfo.getInstrument().getFaceValue()), 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

   private final InfoRow couponRateRow() {
      InfoRow row;
      if(this.symbolInfo.getInstrument().isBond()) {
         // The rate is appended as is, with a space and a percent sign, so 4.5 shows as "4.5 %".
         row = new InfoRow(ResourceStrings.instance.getString(R.string.coupon_rate_percent), this.symbolInfo.getInstrument().getCouponRate() + " %", 0, 0, 0, null, null, 0, null, 508, null);
      } else {
         row = null;
      }

      return row;
   }

    /**
     * Entry point: returns the row or table for one field, or null when the field does not apply
     * to the bound symbol.
     */
    public final OrderField resolveField(SymbolInfoField field, SymbolInfo symbolInfo) {
        // Rebind when the symbol or the current account has changed
        if (this.symbolInfo == null) {
            // bindSymbol replaces every cached per-symbol value, so the builders below see the
            // legs, fee schedule and limit style of the symbol passed in.
            bindSymbol(symbolInfo);
        } else if (!Objects.equals(this.symbolInfo, symbolInfo)
                || !Objects.equals(account, AppSettings.INSTANCE.getAccountSettings().getCurrentAccount())) {
            bindSymbol(symbolInfo);
        }

        Object row;
        boolean flag;
        switch (field) {
            case ESM_FLAG:
                row = buildEsmFlag();
                break;
            case GSM_FLAG:
                row = buildGsmFlag();
                break;
            case LONG_TERM_ASM_FLAG:
                row = buildLongTermAsmFlag();
                break;
            case SHORT_TERM_ASM_FLAG:
                row = shortTermAsmRow();
                break;
            case FULL_SYMBOL_NAME:
                row = nameRow();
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
                row = maturityRow();
                break;
            case FACE_VALUE_FOR_BOND:
                row = bondFaceValueRow();
                break;
            case COUPON_RATE_PERCENT:
                row = couponRateRow();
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
                row = previousPaymentRow();
                break;
            case NEXT_PAYMENT_DATE:
                row = nextPaymentRow();
                break;
            case MATURITY_DATE_FOR_T_BILL:
                row = treasuryBillMaturityDateRow();
                break;
            case FACE_VALUE_FOR_T_BILL:
                row = tBillFaceValueRow();
                break;
            case MATURITY_DATE_FOR_SPOT_AND_FORWARD:
                row = maturityDateRow();
                break;
            case ASSET_SHARES_NAMES:
                row = assetSharesRow();
                break;
            case SETTLEMENT_SYSTEM:
                row = valueDateRow();
                break;
            case EXERCISE_STYLE:
                row = exerciseStyleRow();
                break;
            case SYMBOL_STATUS:
                row = tradeModeRow();
                break;
            case ALLOWED_OPERATIONS:
                row = allowedOperationsRow();
                break;
            case ALLOWED_ORDER_TYPE:
                row = allowedOrderTypes();
                break;
            case DELIVERY_STATUS:
                row = delivery();
                break;
            case EXCHANGE_SESSION_NAME:
                row = currentSession();
                break;
            case SESSION_STATUS:
                row = getSessionStatusInfo();
                break;
            case TRADING_BLOCKED:
                row = tradingBlockedRow();
                break;
            case NEXT_HOLIDAY:
                row = nextHoliday();
                break;
            case QUOTING_CURRENCY:
                row = quoteCurrency();
                break;
            case INTRADAY_MIN_LOT:
                row = intradayMinLot();
                break;
            case DELIVERY_MIN_LOT:
                row = deliveryMinLot();
                break;
            case MIN_LOT:
                row = minLot();
                break;
            case INTRADAY_MAX_LOT:
                row = intradayMaxLot();
                break;
            case DELIVERY_MAX_LOT:
                row = deliveryMaxLot();
                break;
            case MAX_LOT:
                row = maxLot();
                break;
            case INTRADAY_MAX_POS_QTY:
                row = getIntradayMaxQtyInfo();
                break;
            case DELIVERY_MAX_POS_QTY:
                row = getDeliveryMaxQtyInfo();
                break;
            case MAX_POS_QTY:
                row = getGeneralMaxQtyInfo();
                break;
            case LOT_STEP:
                row = getLotStepInfo();
                break;
            case INTRADAY_TRADING_ALLOW:
                row = getIntradayShortInfo();
                break;
            case DELIVERY_TRADING_ALLOW:
                row = getDeliveryShortInfo();
                break;
            case SHORT_POSITION_ALLOW:
                row = getGeneralShortInfo();
                break;
            case ETB_INDICATOR:
                row = getEtbInfo();
                break;
            case PRODUCT_TYPE:
                row = getProductTypeInfo();
                break;
            case LIMIT_MEASURE_PERCENTEGE_HIGH:
                row = getHighLimitPercentInfo();
                break;
            case LIMIT_MEASURE_PERCENTEGE_LOW:
                row = getLowLimitPercentInfo();
                break;
            case LIMIT_MEASURE_OFFSET_HIGH:
                row = getHighLimitOffsetInfo();
                break;
            case LIMIT_MEASURE_OFFSET_LOW:
                row = getLowLimitOffsetInfo();
                break;
            case LIMIT_MEASURE_EXCHANGE_HIGH:
                row = exchangeHighLimit();
                break;
            case LIMIT_MEASURE_EXCHANGE_LOW:
                row = exchangeLowLimit();
                break;
            case LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_HIGH:
                row = percentChangeHighLimit();
                break;
            case LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_LOW:
                row = percentChangeLowLimit();
                break;
            case LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_HIGH:
                row = ticksOffsetHighLimit();
                break;
            case LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_LOW:
                row = ticksOffsetLowLimit();
                break;
            case LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_HIGH:
                row = referencePriceHighLimit();
                break;
            case LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_LOW:
                row = referencePriceLowLimit();
                break;
            case NORMAL_MARKET_SIZE:
                row = normalMarketSize();
                break;
            case HIGH_LIMIT_WARNING:
                flag = true;
                // The high and low warning tables share one builder; the flag picks the title and
                // the sign.
                row = buildLimitWarnings(flag);
                break;
            case LOW_LIMIT_WARNING:
                flag = false;
                row = buildLimitWarnings(flag);
                break;
            case TICK_COST:
                row = tickCostTable();
                break;
            case TICK_SIZE:
                row = tickSizeTable();
                break;
            case LOT_SIZE:
                row = lotSizeRow();
                break;
            case REBATES_INFO:
                row = rebatesInfoRow();
                break;
            case FEE_INFO:
                row = buildDetails();
                break;
            case MARGIN_INFO:
                row = getProductDetails();
                break;
            case LEVERAGE:
                row = getProductTypeDetails();
                break;
            case SESSION_INFO:
                row = getSessionDetails();
                break;
            case INDUSTRY:
                row = getIndustryInfo();
                break;
            case SECTOR:
                row = getSectorInfo();
                break;
            case ISIN:
                row = getIsinInfo();
                break;
            case ALLOW_OVERNIGHT_TRADING:
                row = getOvernightTradingInfo();
                break;
            case ASSET:
                row = getAssetInfo();
                break;
            case EXTENDED_TENDER_PERIOD_END_DATE:
                row = tenderPeriodEndDateRow();
                break;
            case EXTENDED_TRADING_UNIT:
                row = tradingUnitRow();
                break;
            case EXTENDED_PRICE_QUOTE_UNIT:
                row = priceQuoteUnitRow();
                break;
            case EXTENDED_DELIVERY_UNIT:
                row = deliveryUnitRow();
                break;
            case EXTENDED_LOT_SIZE:
                row = extendedLotSizeRow();
                break;
            case EXTENDED_TENDER_PERIOD_START_DATE:
                row = tenderPeriodStartDateRow();
                break;
            default:
                // A field with no case here throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
        // InfoRow and InfoSection results alike are cast to OrderField here, so every builder's
        // return type must be an OrderField. Null results pass through the cast unchanged.
        OrderField of = (OrderField) row;
        if (of != null) {
            // The field's key and value resource ids are attached only to non-null results.
            of.setResIds(field.getKeyResId(), field.getValueResId());
        }
        return of;
    }

    /**
     * Caches everything the builders need for one symbol. It must run before any builder, and
     * resolveField calls it on first use and whenever the symbol or the current account changes.
     */
    public final void bindSymbol(SymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;

        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        this.account = account;
        if (account != null) {
            // The product-type map comes from the current account's settings group.
            this.legsByType = symbolInfo.getSettingsByProductType(account.getSettingsGroupId());
        }
        Map<ProductType, InstrumentSettings> m = this.legsByType;
        boolean z;
        // intraday is true only when the map holds both an INTRADAY and a DELIVERY entry. Either
        // one alone counts as the non-intraday case.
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
            // assigned on each bind. The fields the other branch would set are cleared.
            if (this.intraday) {
                this.intradayLeg = legs.get(ProductType.INTRADAY);
                this.deliveryLeg = legs.get(ProductType.DELIVERY);
                fallbackLeg = null;
            } else {
                this.intradayLeg = null;
                this.deliveryLeg = null;
                // The fallback is the leg under the map's first key in iteration order. Kotlin's
                // first throws NoSuchElementException when the key set is empty.
                fallbackLeg = legs.get(kotlin.collections.CollectionsKt.first((Iterable) legs.keySet()));
            }
        }
        long symbolId = this.symbolInfo.getInstrument().getId();
        // The fee schedule is looked up by the instrument id in the connection's data cache and
        // may be null.
        FeeSchedule feeSchedule = ServerApi.Instance.getConnection().getDataCache().getFeeSchedules().get(symbolId);
        this.feeSchedule = feeSchedule;
        // limitType decides which of the LIMIT_MEASURE builders can return a row.
        this.limitType = symbolInfo.getExpirationStyle();
    }
}
