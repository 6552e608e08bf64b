package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.fix.messages.QuoteFilter;
import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.fix.messages.SessionInfo;
import com.lorrerel.profinanceapi.model.format.CustomCoeffType;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.InstrumentType2;
import com.lorrerel.profinanceapi.b.format.TradingMode;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import kotlin.collections.CollectionsKt;

/**
 * Builds the label/value rows of a symbol's info panel. Each builder returns null when its row
 * should not be shown.
 */
public class SymbolInfoRows {

    private SymbolInfo symbolInfo;
    private Account account;

    private boolean intraday;

    private InstrumentSettings intradayLeg;

    private InstrumentSettings deliveryLeg;

    private InstrumentSettings fallbackLeg;

    private FeeSchedule holidays;
    private ExpirationStyle limitType;

    private InfoRow allowedOrderTypes() {
        // Order-type checks use the session's current account, not the account field.
        Account account = AppSettings.INSTANCE.getSession().getCurrentAccount();

        // The non-short-circuit | evaluates both sides, so getRoute() must be non-null for indices
        // too.
        if (symbolInfo.isIndices() | !symbolInfo.getRoute().isTradingEnabled())
            return null;

        ArrayList<String> orderTypes = new ArrayList<String>();

        FeeSchedule symbolRules = symbolInfo.getSymbolRules();
        SessionEntry sessionEntry = symbolRules != null ? symbolRules.getCurrentSession() : null;
        // Order types are listed only when trading is allowed and a current session exists.
        if (symbolInfo.getTradingState() != TradingMode.MODE_TRADING_NOT_ALLOWED.ordinal() && sessionEntry != null) {
            // The rows are added in display order: market, limit, stop, stop-limit, trailing stop.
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
        // When nothing is tradable, a single "not allowed" entry is shown. For non-index symbols
        // with trading enabled, the row itself is never dropped.
        if (orderTypes.isEmpty()) {
            orderTypes.add(ResourceStrings.instance.getString(R.string.si_operation_not_allow));
        }

        // A limit of -1 means no truncation, so "..." never appears. Example: "Market, Limit,
        // Stop".
        return new InfoRow(ResourceStrings.instance.getString(R.string.si_allowed_order_types),
                CollectionsKt.joinToString(orderTypes, ", ", "", "", -1, "...", null));
    }

    private InfoRow delivery() {
        if (!symbolInfo.isFutures() && !symbolInfo.isSpot() && !symbolInfo.isForward())
            return null;

        // The delivery row appears only after the market open date has passed. A null open date
        // hides it.
        boolean marketOpenDateBeforeNow = symbolInfo.getMarketOpenDate() != null && symbolInfo.getMarketOpenDate().before(new Date());

        if (!marketOpenDateBeforeNow)
            return null;

        String status;
        // Only futures get a real status. Spot and forward symbols show a placeholder value.
        if (symbolInfo.getInstrument().getInstrumentType() == InstrumentType2.FUTURES) {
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
        // A null or empty short name hides the row.
        if (currentSession == null || !(currentSession.length() > 0))
            return null;

        return new InfoRow(ResourceStrings.instance.getString(R.string.si_cur_session),
                currentSession);
    }

    private InfoRow tradingBlockedRow() {
        FeeSchedule sessionInfo = symbolInfo.getSymbolRules();
        // Indices never show this row, even when symbol rules exist.
        if (sessionInfo != null && symbolInfo.getAssetType() != InstrumentType2.INDICIES) {
            String title = ResourceStrings.instance.getString(R.string.trading_blocked_on_session);
            int couponCycle = sessionInfo.getCouponCycle();
            String session = couponCycleLabel(couponCycle);

            return new InfoRow(title, session);
        }

        return null;
    }

    private InfoRow nextHoliday() {
        FeeSchedule feeSchedule = holidays;
        SessionInfo sessionInfo = feeSchedule != null ? feeSchedule.getNextHoliday() : null;
        if (sessionInfo != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, so month 3 becomes index 2. The time-of-day fields keep
            // the current time, but only the short date is printed, e.g. "<date> (<name>)".
            calendar.set(sessionInfo.getYear(), sessionInfo.getMonth() - 1, sessionInfo.getDay());
            Date holidayDate = calendar.getTime();
            String value = DateUtilsKt.formatDate(holidayDate, DateStyle.SHORT) + " (" + sessionInfo.getName() + ")";
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_next_holiday), value);
        }

        return null;
    }

    private InfoRow quoteCurrency() {
        String title = ResourceStrings.instance.getString(R.string.si_quot_currency);
        String value = symbolInfo.getCurrencyName();

        return new InfoRow(title, value);
    }

    private InfoRow intradayMinLot() {
        // & binds tighter than &&, so this reads (not indices & trading enabled) && intraday.
        // getRoute() is called even for indices, so it must not return null.
        boolean showIntraday = !symbolInfo.isIndices() & symbolInfo.getRoute().isTradingEnabled() && intraday;
        if (!showIntraday) return null;

        Double intradayMinLot = intradayLeg != null ? intradayLeg.getRate(symbolInfo) : null;
        if (intradayMinLot == null) return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_intraday) + " " +
                ResourceStrings.instance.getString(R.string.si_minlot);
        String value = NumberFormatter.formatNumber(intradayMinLot, 8, false);

        return new InfoRow(title, value);
    }

    private InfoRow deliveryMinLot() {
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
        // Exactly one of the min-lot variants is shown. The intraday flag selects the intraday and
        // delivery pair or this single row.
        boolean showMinLot = !symbolInfo.isIndices() & symbolInfo.getRoute().isTradingEnabled() && !intraday;
        if (!showMinLot) return null;

        Double minLotValue = fallbackLeg != null ? fallbackLeg.getRate(symbolInfo) : null;
        if (minLotValue == null) return null;

        String title = ResourceStrings.instance.getString(R.string.si_minlot);
        String value = NumberFormatter.formatNumber(minLotValue, 8, false);

        return new InfoRow(title,value);
    }

    private InfoRow intradayMaxLot() {
        // The max-lot rows skip the index and trading-enabled checks and depend only on the
        // intraday flag.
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

        Integer maxDeliveryLot = deliveryLeg != null ? deliveryLeg.getDays(symbolInfo) : null;
        if (maxDeliveryLot == null)
            return null;

        String title = ResourceStrings.instance.getString(R.string.product_type_delivery) + " " +
                ResourceStrings.instance.getString(R.string.si_maximum_lot);
        String value = maxDeliveryLot.toString();

        return new InfoRow(title, value);
    }

    private InfoRow maxLot() {
        // Shown only outside intraday mode, mirroring intradayMaxLot and deliveryMaxLot.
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

        // Switching on a null coefficient type throws NullPointerException. Examples:
        // VAR_VS_CUSTOM with value 0.5 and coeff 1.0 gives 1.0; VAR_MULTYPLY_FOR_CUSTOM_COEFF with
        // 0.5 and 2.0 gives 1.0; other types return the value unchanged.
        switch (type) {
            case VAR_VS_CUSTOM:
                return Math.max(value, coeff);
            case VAR_MULTYPLY_FOR_CUSTOM_COEFF:
                return value * coeff;
            default:
                return value;
        }
    }
}
