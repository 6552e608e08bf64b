package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.b.format.InstrumentType2;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.checks.NumberChecks;
import com.lorrerel.utils.extension.NumberExtensions;
import com.lorrerel.velocity.R;

import java.math.RoundingMode;
import java.util.List;

/**
 * Builds the symbol-info rows and tables. Each builder returns null when its row does not apply,
 * so callers must skip nulls. limitType picks which limit pair yields rows; each pair checks its
 * own style, so at most one pair is non-null for a given style.
 */
public class SymbolInfoRows {

    private SymbolInfo symbolInfo;
    private Account account;
    private FeeSchedule holidays;
    private ExpirationStyle limitType;
    private final String prefix;
    private final String exchange;

    /**
     * Immutable period/value/amount triple. As a non-static inner class, each instance needs an
     * enclosing SymbolInfoRows.
     */
    public final class PeriodValue {
        private final String period;
        private final String value;
        private final double amount;

        public PeriodValue(String period, String value, double amount) {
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

    private final InfoRow exchangeHighLimit() {
        // Both styles show the raw exchange limit price. No row is shown unless the limit is a
        // valid number.
        if (limitType == ExpirationStyle.EXCHANGE_LIMITS || limitType == ExpirationStyle.VALIDATION_ON_FRONT_ENDS) {
            if (NumberChecks.isValid(symbolInfo.getHighLimit())) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_high_limit);
                String value = symbolInfo.formatPriceWithType(symbolInfo.getHighLimit());
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow exchangeLowLimit() {
        if (limitType == ExpirationStyle.EXCHANGE_LIMITS || limitType == ExpirationStyle.VALIDATION_ON_FRONT_ENDS) {
            if (NumberChecks.isValid(symbolInfo.getLowLimit())) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_low_limit);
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

            // Falls back to today's close when the previous close is invalid. If both are invalid,
            // the invalid limit below suppresses the row.
            if (NumberChecks.isValid(symbolInfo.getDayBar().getPrevClosePrice())) {
                // High limit is a percentage above the base, e.g. base 200 and high limit 5 give
                // 200 * 1.05 = 210.
                limit = symbolInfo.getDayBar().getPrevClosePrice() * (delta + (symbolInfo.getHighLimit() / 100));
            } else {
                limit = symbolInfo.getDayBar().getClosePrice() * (delta + (symbolInfo.getHighLimit() / 100));
            }
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_high_limit);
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
                // Low limit is stored as a positive percentage and subtracted, e.g. base 200 and
                // low limit 5 give 200 * 0.95 = 190.
                limit = symbolInfo.getDayBar().getPrevClosePrice() * (delta - (symbolInfo.getLowLimit() / 100));
            } else {
                limit = symbolInfo.getDayBar().getClosePrice() * (delta - (symbolInfo.getLowLimit() / 100));
            }

            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_low_limit);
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
            // The offset is a tick count, so it goes through the tick groups rather than a fixed
            // step, because tick size can change with price.
            limit = symbolInfo.walkTickGroups(closePrice, symbolInfo.getHighLimit());
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_high_limit);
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
            // The low limit is negated so the offset runs the opposite way from the high limit.
            limit = symbolInfo.walkTickGroups(closePrice, -symbolInfo.getLowLimit());
            if (NumberChecks.isValid(limit)) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_low_limit);
                String value = symbolInfo.formatPriceWithType(limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }

    private final InfoRow referencePriceHighLimit() {
        double referencePrice;
        if (limitType == ExpirationStyle.PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE) {
            // There is no close-price fallback here. An invalid reference price makes the limit
            // invalid and hides the row.
            referencePrice = symbolInfo.getDayBar().getReferencePrice();

            double delta = 1;
            // For example, reference 100 and high limit 2.5 give 100 * 1.025 = 102.5.
            double limit = referencePrice * (delta + symbolInfo.getHighLimit() / 100);
            if (NumberChecks.isValid(limit)) {

                byte pricePrecisionValue = symbolInfo.getPricePrecision(limit);

                // Rounds down with the point size of the tick group at the limit itself, so the
                // shown high bound never exceeds the computed one.
                String value = NumberFormatter.format(limit, symbolInfo.getTickGroup(limit).getPointSize(), pricePrecisionValue, RoundingMode.DOWN);

                String title = ResourceStrings.INSTANCE.getString(R.string.si_high_limit);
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
            double limit = referencePrice * (delta - symbolInfo.getLowLimit() / 100);
            if (NumberChecks.isValid(limit)) {

                byte pricePrecisionValue = symbolInfo.getPricePrecision(limit);

                // Rounds up so the shown low bound never falls below the computed one.
                String value = NumberFormatter.format(limit, symbolInfo.getTickGroup(limit).getPointSize(), pricePrecisionValue, RoundingMode.UP);

                String title = ResourceStrings.INSTANCE.getString(R.string.si_low_limit);
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);

            }
        }
        return null;
    }

    private final InfoRow normalMarketSize() {
        String value = symbolInfo.getExtraFields().get(InstrumentField.NORMAL_MARKET_SIZE);
        // The row is shown only when the instrument carries this extra field. The text is
        // displayed as received.
        if (value != null) {
            return new InfoRow(ResourceStrings.INSTANCE.getString(R.string.si_normal_market_size), value, 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoSection tickCostTable() {
        String value;
        List<PriceLevel> tickGroups = symbolInfo.getTickGroups();

        // Exchange-traded instruments get no tick cost table. Neither do instruments that are none
        // of derivative, future, option or spread bet.
        if (symbolInfo.getInstrument().isExchangeTraded() || (!symbolInfo.isDerivative() && !symbolInfo.isFuture() && !symbolInfo.isOption() && symbolInfo.getAssetType() != InstrumentType2.SPREADBET)) {
            return null;
        }
        InfoSection table = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        // A band layout needs at least two groups. A null, empty or single-group list falls back
        // to the default tick group.
        if (tickGroups != null && tickGroups.size() > 1) {
            // Header row with an empty value, followed by one row per price band.
            table.addRow(ResourceStrings.INSTANCE.getString(R.string.si_tickcost), "");

            PriceLevel beanPrev = tickGroups.get(0);

            int i = tickGroups.size();
            // Each row covers [from of the previous group, from of the current group) and shows
            // the previous group's value. For example, groups starting at 0, 1 and 10 give 0 <=
            // price < 1 and 1 <= price < 10.
            for (int index = 1; index < i; index++) {
                PriceLevel bean = tickGroups.get(index);
                String key = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getFromPrice()), 8, false) + " <=" + ResourceStrings.INSTANCE.getString(R.string.si_price) + "< " + NumberFormatter.format(NumberExtensions.toDouble(bean.getFromPrice()), 8, false);

                // stripTrailingZeros plus toPlainString keeps plain notation. For example, 100.00
                // strips to 1E+2, which toPlainString prints as "100".
                value = beanPrev.getTickCostBD().stripTrailingZeros().toPlainString();

                table.addRow(key, value);

                beanPrev = bean;
            }
            // The last group has no upper bound from the list, so its row ends with the exchange
            // text instead of a price.
            String title = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getFromPrice()), 8, false) + " <=" + ResourceStrings.INSTANCE.getString(R.string.si_price) + "< " + exchange;
            String value1 = beanPrev.getTickCostBD().stripTrailingZeros().toPlainString();
            table.addRow(title, value1);

        } else {
            String key = ResourceStrings.INSTANCE.getString(R.string.si_tickcost);

            value = symbolInfo.getDefaultTickGroup().getTickCostBD().stripTrailingZeros().toPlainString();
            table.addRow(key, value);

        }
        return table;
    }

    private final InfoSection tickSizeTable() {
        String value;
        List<PriceLevel> tickGroups = symbolInfo.getTickGroups();
        InfoSection table = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        // Same band layout as the tick cost table, but it shows point sizes and applies to every
        // instrument type.
        if (tickGroups != null && tickGroups.size() > 1) {
            table.addRow(ResourceStrings.INSTANCE.getString(R.string.si_ticksize), "");

            PriceLevel beanPrev = tickGroups.get(0);

            int i = tickGroups.size();
            for (int index = 1; index < i; index++) {
                PriceLevel bean = tickGroups.get(index);
                String key = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getFromPrice()), 8, false) + " <=" + ResourceStrings.INSTANCE.getString(R.string.si_price) + "< " + NumberFormatter.format(NumberExtensions.toDouble(bean.getFromPrice()), 8, false);

                value = beanPrev.getPointSizeBD().stripTrailingZeros().toPlainString();

                table.addRow(key, value);

                beanPrev = bean;
            }
            String title = prefix + NumberFormatter.format(NumberExtensions.toDouble(beanPrev.getFromPrice()), 8, false) + " <=" + ResourceStrings.INSTANCE.getString(R.string.si_price) + "< " + exchange;
            String value1 = beanPrev.getPointSizeBD().stripTrailingZeros().toPlainString();
            table.addRow(title, value1);

        } else {
            String key = ResourceStrings.INSTANCE.getString(R.string.si_ticksize);

            value = symbolInfo.getDefaultTickGroup().getPointSizeBD().stripTrailingZeros().toPlainString();

            table.addRow(key, value);

        }
        return table;
    }

    private final InfoRow lotSizeRow() {
        // Derivative-like symbols show the lot size only for exchange-traded instruments
        if (!(symbolInfo.isDerivative() || symbolInfo.isFuture() || symbolInfo.isOption() || symbolInfo.getInstrument().isCfd() || symbolInfo.getInstrument().isForex()) || symbolInfo.getInstrument().isExchangeTraded()) {
            // Quantity in units appends the instrument's unit name to the lot size.
            if (symbolInfo.isQuantityInUnits()) {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_lotsize);
                String value = symbolInfo.getLotSizeBD().toString() + ' ' + symbolInfo.getInstrument().getUnitName();
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            } else {
                String title = ResourceStrings.INSTANCE.getString(R.string.si_lotsize);
                String value = symbolInfo.getLotSizeBD().toString();
                return new InfoRow(title, value, 0, 0, 0, null, null, 0, null, 508, null);
            }
        }
        return null;
    }
}
