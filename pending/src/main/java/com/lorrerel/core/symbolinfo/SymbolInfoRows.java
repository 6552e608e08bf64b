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

/**
 * Builds the rows of the symbol information screen. Each builder returns null when its row does
 * not apply to the current instrument, so callers must skip null results.
 */
public class SymbolInfoRows {
    private SymbolInfo symbolInfo;
    private Account account;
    private Map<ProductType, InstrumentSettings> instrumentSettingsByType;
    private InstrumentSettings primarySettings;
    private InstrumentSettings secondarySettings;
    private InstrumentSettings tertiarySettings;
    private boolean detailed;
    private FeeSchedule feeSchedule;
    private ExpirationStyle expirationStyle;
    private final String indent;
    private final String infinitySign;

    public SymbolInfoRows() {
        indent = "    ";
        infinitySign = "\u221e";
    }

    // Creates a trade-mode info row.
    private InfoRow tradeModeRow() {
        String value;
        // Route flag bit 2 decides first. Without it the row shows the close/indicative text
        // whatever the trading state is.
        if ((symbolInfo.getRoute().getRouteFlags() & 2) != 2) {
            value = ResourceStrings.INSTANCE.getString(R.string.si_trademode_close_indicative);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal()) {
            value = ResourceStrings.INSTANCE.getString(R.string.si_trademode_active);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal()) {
            value = ResourceStrings.INSTANCE.getString(R.string.si_trademode_passive);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_HALT.ordinal()) {
            value = ResourceStrings.INSTANCE.getString(R.string.si_trademode_halt);
        } else if (symbolInfo.getTradingState() == TradingMode.MODE_LIQUIDATION_ONLY.ordinal()) {
            value = ResourceStrings.INSTANCE.getString(R.string.si_liquidation_only);
        } else {
            value = ResourceStrings.INSTANCE.getString(R.string.si_none);
        }
        // Only the title and value vary between rows; every row in this class passes the same
        // remaining arguments.
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_trade_mode),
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
        // This local hides the account field, so the route checks below use the active session's
        // account.
        Account account = AppSettings.INSTANCE.getActiveSession().getAccount();
        DepthEntry depthEntry = ServerApi.INSTANCE.getExecutor().getSession().getDepthEntries().get(symbolInfo.getInstrumentId());
        // A missing depth entry counts as not limited to closing orders.
        boolean supportsClose = depthEntry != null ? depthEntry.isOnlyCloseOrders() : false;
        // Indices and routes that cannot take orders get no operations row at all.
        if (symbolInfo.isIndices() || !symbolInfo.getRoute().isOrderable()) {
            return null;
        }
        List<String> operations = new ArrayList<>();
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal()) {
            // Route codes 0, 1 and 2 are checked for new orders, modification and cancel, matching
            // the labels added.
            if (symbolInfo.isAllowedOnRoute(0, account)) {
                operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_new));
            }
            if (symbolInfo.isAllowedOnRoute(1, account)) {
                operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_modification));
            }
        }
        // Cancel is also listed during a halt, while new and modify are listed only when trading
        // is allowed.
        if (((symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal() || symbolInfo.getTradingState() == TradingMode.MODE_TRADING_HALT.ordinal()) && symbolInfo.isAllowedOnRoute(2, account))) {
            operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_cancel));
        }
        // The close-only note is added only in the trading-allowed state, after the route
        // operations.
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_ALLOWED.ordinal() && supportsClose) {
            operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_only_close_orders));
        }
        if (symbolInfo.getTradingState() == TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal()) {
            operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_not_allow));
        }
        // Liquidation-only lists the same route-checked operations without requiring the
        // trading-allowed state.
        if (symbolInfo.getTradingState() == TradingMode.MODE_LIQUIDATION_ONLY.ordinal()) {
            if (symbolInfo.isAllowedOnRoute(0, account)) {
                operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_new));
            }
            if (symbolInfo.isAllowedOnRoute(1, account)) {
                operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_modification));
            }
            if (symbolInfo.isAllowedOnRoute(2, account)) {
                operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_cancel));
            }
        }
        // An empty list becomes "not allowed". The passive state already added that label above,
        // so it appears only once.
        if (operations.isEmpty()) {
            operations.add(ResourceStrings.INSTANCE.getString(R.string.si_operation_not_allow));
        }
        // Operations are joined with Kotlin's default ", " separator, for example "New,
        // Modification, Cancel".
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_allowed_operations),
                CollectionsKt.joinToString$default(operations, null, null, null, 0, null, null, 63, null),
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
        // Settlement days become labels. -2 shows the immediate text, -1 "T + 0 (today)", 0 "T +
        // 0", 1 "T + 1 (TOM)", 2 "T + 2 (SPOT)" and 3 "T + 3 (SPOT+1)". Any other value keeps the
        // bare form, for example 5 gives "T + 5".
        byte settlementDays = symbolInfo.getInstrument().getSettlementDays();
        String value = "T + " + settlementDays;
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
            value = ResourceStrings.INSTANCE.getString(R.string.si_immediate);
        }
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_value_date),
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
        // The switch map gives 1 or 2 for the two supported styles. A null style (index -1) or any
        // other style produces no row.
        int index = optionStyle == null ? -1 : EnumSwitchMaps.$SwitchMap$com$lorrerel$profinanceapi$domain$format$OptionStyle[optionStyle.ordinal()];
        String value;
        if (index == 1) {
            value = ResourceStrings.INSTANCE.getString(R.string.instrument_exercise_style_american);
        } else if (index == 2) {
            value = ResourceStrings.INSTANCE.getString(R.string.instrument_exercise_style_european);
        } else {
            return null;
        }
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_exercise_style),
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
        if (!symbolInfo.getInstrument().isShares() && !symbolInfo.getInstrument().isFund()) {
            return null;
        }
        // The calc-mode string is shown as the asset names; an empty string produces no row.
        String assets = symbolInfo.getInstrument().getCalcMode();
        if (assets.length() > 0) {
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.symbol_info_asset_shares_names),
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
        // Only index-linked, perpetual, bond and debt instruments can show a maturity.
        if (!symbolInfo.getInstrument().isIndexLinked() && !symbolInfo.getInstrument().isPerpetual() && !symbolInfo.getInstrument().isBond() && !symbolInfo.getInstrument().isDebtInstrument()) {
            return null;
        }
        Date date = symbolInfo.getInstrument().getMaturityDate();
        if (date != null) {
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.si_maturity_date),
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
                    ResourceStrings.INSTANCE.getString(R.string.si_maturity_date),
                    ResourceStrings.INSTANCE.getString(R.string.no_value_one),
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
    private InfoRow faceValueRow() {
        if (!symbolInfo.getInstrument().isDebtInstrument()) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_face_value),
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
        // Debt instruments with a date are also handled by maturityRow under the same title.
        Date date = symbolInfo.getInstrument().getMaturityDate();
        if (date != null && symbolInfo.getInstrument().isDebtInstrument()) {
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.si_maturity_date),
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
            // The yield is looked up by the symbol id's value; a missing entry means no row.
            Double yieldValue = symbolInfo.getInstrument().getYieldMap().get(symbolInfo.getSymbolId().getValue());
            if (yieldValue == null) {
                return null;
            }
            // The formatted percentage gets " %" appended after a space.
            String value = NumberFormatter.formatPercent(yieldValue.doubleValue(), 4, 2, false) + " %";
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.si_yield),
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
            // Both payment rows start from the same payment date and coupon cycle; only the helper
            // applied differs.
            Date nextDate = nextDate(symbolInfo.getInstrument().getCouponCycle(), date);
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.si_previous_payment_date),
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
            Date nextDate = advanceDateByCycle(symbolInfo.getInstrument().getCouponCycle(), date);
            return new InfoRow(
                    ResourceStrings.INSTANCE.getString(R.string.si_next_payment_date),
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
        // Uses the instrument's own decimal places, followed by a space and its currency code.
        String value = NumberExtensionsKt.formatBigDecimal$default(symbolInfo.getInstrument().getAccruedInterest(), digits, null, 2, null) + ' ' + symbolInfo.getInstrument().getCurrencyCode();
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.accrued_interest),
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
        // Same lookup and formatting as yieldRow. A bond that is also a debt instrument shows this
        // number under both titles.
        Double value = symbolInfo.getInstrument().getYieldMap().get(symbolInfo.getSymbolId().getValue());
        if (value == null) return null;
        String ytmText = NumberFormatter.formatPercent(value.doubleValue(), 4, 2, false) + " %";
        return new InfoRow(
                ResourceStrings.INSTANCE.getString(R.string.si_ytm),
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
        // Only bonds get a coupon-cycle row; the label comes from couponCycleLabel.
        if (symbolInfo.getInstrument().isBond()) {
            String title = ResourceStrings.INSTANCE.getString(R.string.coupon_cycle);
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

}
