package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.CustodyInfo;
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
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.checks.NumberChecks;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class SymbolInfoRows {

    private final String prefix;
    private final String exchange;

    private Account account;
    private SymbolInfo symbolInfo;
    private InstrumentSettings intradayLeg;

    /**
     * One merged lot range of a fee, holding its label, its display text and the raw amount. The
     * amount is kept so that a single range can be checked for validity.
     */
    public final class PeriodValue {
        private final String period;
        private final String value;
        private final double amount;

        public PeriodValue(String period, String value, double amount) {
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
     * Returns the latest date, reached from startDate in whole steps of getPeriodMonths(period)
     * months, that is not after now. From 15 January with three-month steps and now on 1 May, the
     * result is 15 April. If the first step is already in the future, startDate itself is
     * returned.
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
            // Calendar.add clamps the day to the month's length, and each step starts from the
            // clamped date. From 31 January with one-month steps, the dates run 28 or 29 February,
            // then 28 or 29 March.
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
     * Adds one row per leverage item of settings. Items are used only when
     * isMarginPriceBasedMultipleCoef() holds; otherwise no row is added.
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
        // Only the first item is kept unless the instrument is in multiple-position mode.
        List firstLeverage = CollectionsKt.take((Iterable) leverages, 1);
        SymbolInfo symbolInfo = owner.symbolInfo;
        if (symbolInfo == null) {
            // Throws when symbolInfo has not been set, so the assignment after it is never
            // reached.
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
            // Guards against the index wrapping to a negative value after Integer.MAX_VALUE items.
            if (index >= 0) {
                LeverageMessage leverage = (LeverageMessage) item;
                Collection collection = (Collection) leverages;
                String number = String.valueOf(index + 1);
                // A number is appended only when more than one row will be shown.
                if (collection.size() <= 1) {
                    number = null;
                }

                String leverageTitle = ResourceStrings.INSTANCE.getString(R.string.si_leverage).toLowerCase();
                Intrinsics.checkNotNullExpressionValue(leverageTitle, "this as java.lang.String).toLowerCase()");
                if (collection.size() <= 1) {
                    leverageTitle = null;
                }
                if (leverageTitle == null) {
                    leverageTitle = ResourceStrings.INSTANCE.getString(R.string.si_leverage);
                }

                StringBuilder builder = new StringBuilder();
                if (title != null) {
                    builder.append(title + " ");
                }

                // The leverage word is always lower-cased here, whichever branch chose it. With
                // title T and two items, the labels read "T <leverage> 1" and "T <leverage> 2". A
                // single item leaves a trailing space.
                String lowerTitle = leverageTitle.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerTitle, "this as java.lang.String).toLowerCase()");
                builder.append(lowerTitle + " ");
                if (number != null) {
                    builder.append(number);
                }

                String label = builder.toString();
                Intrinsics.checkNotNullExpressionValue(label, "StringBuilder().apply(builderAction).toString()");
                // The int cast drops any fraction, so a leverage of 2.5 shows as "2 x".
                infoSection.add(label, (int) leverage.getLeverage() + " x");
            } else {
                CollectionsKt.throwIndexOverflow();
            }
        }

    }
    private void addFeePeriods(String title, InfoSection infoSection, CommissionGroup commissionGroup, int operation, int action, String currency) {
        String feeLots = ResourceStrings.INSTANCE.getString(R.string.si_fee_lots);
        ArrayList rows = new ArrayList();
        double from = 0.0;
        double nextFrom = 0.0;
        double totalAmount = 0.0;
        // NaN means no interval has been read yet, so the first interval cannot close a range.
        double lastTotalAmount = Double.NaN;

        for (CommissionInterval interval : commissionGroup.getIntervals()) {
            double currentTotalAmount = interval.getTotalAmount();
            if (operation == CommissionOperation.SHORT.ordinal()) {
                // totalAmount sums only the short part, so the check below can tell whether any
                // interval carries a short charge.
                totalAmount += interval.getShortAmount();
                currentTotalAmount += interval.getShortAmount();
            } else if (operation == CommissionOperation.BUY.ordinal()) {
                currentTotalAmount += interval.getBuyAmount();
            } else if (operation == CommissionOperation.SELL.ordinal()) {
                currentTotalAmount += interval.getSellAmount();
            }
            // An action of -1 adds neither the open nor the close amount.
            if (action == CommissionOperation.OPEN.ordinal()) {
                currentTotalAmount += interval.getOpenAmount();
            } else if (action == CommissionOperation.CLOSE.ordinal()) {
                currentTotalAmount += interval.getCloseAmount();
            }
            // A range is closed only when the summed amount changes, so neighbouring intervals
            // with equal amounts merge. Intervals 0-10 at 1.5, 10-50 at 1.5 and 50 to -1.0 at 2
            // give two rows: (0.0-50.0) with 1.5 and (50.0-<exchange>) with 2.
            if (NumberChecks.isValid(lastTotalAmount)) {
                if (lastTotalAmount != currentTotalAmount) {
                    // A To of -1.0 marks an interval with no upper bound, and the exchange field
                    // is printed in its place. Bounds come from String.valueOf, so 10 lots print
                    // as "10.0".
                    String fromInterval = (from == -1.0) ? this.exchange : String.valueOf(from);
                    String period = prefix + feeLots + "(" + nextFrom + "-" + fromInterval + ")";
                    String value = lastTotalAmount +
                            (commissionGroup.getLevel() == CommissionUnit.VOLUME_PERCENT.ordinal() ? " %" : " " + currency);
                    rows.add(new PeriodValue(period, value, lastTotalAmount));
                    nextFrom = interval.getFrom();
                }
            }
            from = interval.getTo();
            lastTotalAmount = currentTotalAmount;
        }
        // The loop never emits the range still open at its end, so it is always added here.
        String fromInterval = (from == -1.0) ? this.exchange : String.valueOf(from);
        String period = prefix + feeLots + "(" + nextFrom + "-" + fromInterval + ")";
        String value = lastTotalAmount +
                (commissionGroup.getLevel() == CommissionUnit.VOLUME_PERCENT.ordinal() ? " %" : " " + currency);
        rows.add(new PeriodValue(period, value, lastTotalAmount));

        // Short-open rows are dropped when every interval's short amount is zero. Short rows built
        // with action -1 skip this check and are always shown.
        if (operation == CommissionOperation.SHORT.ordinal() && action == CommissionOperation.OPEN.ordinal()) {
            if (totalAmount == 0.0) {
                return;
            }
        }

        // A single range is shown as one row under the title, without its lot bounds. Several
        // ranges get a header row with an empty value, followed by one row per range.
        if (rows.size() == 1) {
            if (NumberChecks.isValid(((PeriodValue) rows.get(0)).getAmount())) {
                infoSection.getLabels().add(title);
            }
            infoSection.getValues().add(((PeriodValue) rows.get(0)).getValue());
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
     * Builds the fee, swap, custody, short-interest and historical-swap rows. Labels and values
     * are parallel lists, so each label added needs exactly one value added with it.
     */
    private InfoSection buildDetails() {
        InfoSection result = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);

        // The session account is used here, not the account field.
        Account account = AppSettings.INSTANCE.getSession().getAccount();
        PlanRepository planRepository = ServerApi.Instance.getExecutor().getPlanRepository();
        CommissionInfo commissionInfo = planRepository.buildCommissionModules(account.getAccountId(), symbolInfo.getInstrument().getInstrumentType(), symbolInfo.getInstrument().getAssetClassId());
        CacheFormatter formatter = ServerApi.Instance.getExecutor().getCacheRepository();

        String shortCommissionInfo = commissionInfo.getShortCommissionInfo();
        // Shown only for a non-null, non-empty summary.
        if (shortCommissionInfo != null && ((shortCommissionInfo.length() > 0) ? 1 : 0) != 0) {
            result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_commission_info));
            result.getValues().add(shortCommissionInfo);
        }

        for (CommissionGroup group : commissionInfo.getModules()) {
            // EOD commission groups produce no rows.
            if (group.getToQuantity() == CommissionType.EOD.ordinal()) continue;

            Pair<String, Boolean> feeLabelPair = feeLabel(group.getToQuantity());
            String label = feeLabelPair.getFirst();
            String suffix = feeLabelPair.getSecond() ? ", %" : "";
            String currency = formatter.format(group.getFromQuantity(), symbolInfo.getInstrument()).getText();

            if (group.isBuySell() && !group.isOpenClose()) {
                String buyLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_sell) + ")" + suffix;
                String shortLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_short) + ")" + suffix;
                String longLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_long) + ")" + suffix;
                String chosenLabel = buyLabel;
                String chosenLabelSell = sellLabel;

                // Option exercise fees are labelled long and short instead of buy and sell.
                if (group.getToQuantity() == CommissionType.OPTION_EXERCISE.ordinal()) {
                    chosenLabel = longLabel;
                    chosenLabelSell = shortLabel;
                }

                addFeePeriods(chosenLabel, result, group, CommissionOperation.BUY.ordinal(), -1, currency);
                addFeePeriods(chosenLabelSell, result, group, CommissionOperation.SELL.ordinal(), -1, currency);

                // Buy/sell groups get a short row except for these types. That row passes no
                // action, so it appears even when all short amounts are zero.
                if (!(group.getToQuantity() == CommissionType.PERFILL.ordinal() ||
                        group.getToQuantity() == CommissionType.ORDER_VOLUME_PERCENT.ordinal() ||
                        group.getToQuantity() == CommissionType.PERCENT_WITH_MIN_PD.ordinal() ||
                        group.getToQuantity() == CommissionType.OPTION_EXERCISE.ordinal())) {
                    addFeePeriods(shortLabel, result, group, CommissionOperation.SHORT.ordinal(), -1, currency);
                }

            } else if (group.isBuySell() && group.isOpenClose()) {
                String buyOpen = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.INSTANCE.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellOpen = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.INSTANCE.getString(R.string.si_fee_sell) + ")" + suffix;
                String shortOpen = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_open) + " " +
                        ResourceStrings.INSTANCE.getString(R.string.si_fee_short) + ")" + suffix;
                String buyClose = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_close) + " " +
                        ResourceStrings.INSTANCE.getString(R.string.si_fee_buy) + ")" + suffix;
                String sellClose = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_close) + " " +
                        ResourceStrings.INSTANCE.getString(R.string.si_fee_sell) + ")" + suffix;

                // The call order sets the display order: open buy, open sell, close buy, close
                // sell, then open short.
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
                String openLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_open) + ")" + suffix;
                String closeLabel = label + " (" + ResourceStrings.INSTANCE.getString(R.string.si_fee_close) + ")" + suffix;

                addFeePeriods(openLabel, result, group, CommissionOperation.ALL.ordinal(), CommissionOperation.OPEN.ordinal(), currency);
                addFeePeriods(closeLabel, result, group, CommissionOperation.ALL.ordinal(), CommissionOperation.CLOSE.ordinal(), currency);

            } else {
                String finalLabel = label + suffix;
                addFeePeriods(finalLabel, result, group, CommissionOperation.ALL.ordinal(), -1, currency);
            }
        }

        if (!AppSettings.INSTANCE.isNeedHideSwaps()) {
            // Double.compare treats -0.0 as different from 0.0, and NaN as different from every
            // value, so either one still gets a row.
            if (Double.compare(symbolInfo.getInstrument().getSwapBuy(), 0.0) != 0) {
                result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_swap_buy));
                result.getValues().add(formatValue(symbolInfo.getInstrument().getSwapBuy(), symbolInfo));
            }
            if (Double.compare(symbolInfo.getInstrument().getSwapSell(), 0.0) != 0) {
                result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_swap_sell));
                result.getValues().add(formatValue(symbolInfo.getInstrument().getSwapSell(), symbolInfo));
            }
        }

        if (account.getCrossRateId() > 0L) {
            PlanRepository custodyRepository = ServerApi.Instance.getExecutor().getPlanRepository();
            CustodyInfo custody = custodyRepository.findCrossRatePlan(account.getCrossRateId(), symbolInfo.getInstrument().getInstrumentType(), symbolInfo.getInstrument().getAssetClassId());

            // A custody value of exactly zero hides the row. A missing plan or a missing value
            // shows "-" instead.
            boolean skip = (custody != null && custody.getValue() != null && Double.compare(custody.getValue(), 0.0) == 0);
            if (!skip) {
                String amount;
                if (custody == null || custody.getValue() == null
                        || (amount = NumberExtensionsKt.formatNumber$default(custody.getValue(), 0, null, 2, null)) == null) {
                    amount = "-";
                }
                // A measure type of 0 appends the si_custody_measure_bp unit. With no plan, "-"
                // stands alone.
                if (custody != null && custody.getMeasureType() == 0) {
                    amount += " " + ResourceStrings.INSTANCE.getString(R.string.si_custody_measure_bp);
                }
                result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_custody));
                result.getValues().add(amount);
            }

        }


        double shortInterest = symbolInfo.getInstrument().getShortInterest();
        // Shown only when the instrument supplies a valid short interest.
        if (NumberChecks.isValid(shortInterest)) {
            result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_short_position_interest));
            String format = String.format(ResourceStrings.INSTANCE.getString(R.string.percent_placeholder), Arrays.copyOf(new Object[]{NumberFormatter.formatDecimal(shortInterest, 8, 2, false).toString()}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }


        String swap = (String) symbolInfo.getAttributes().get(InstrumentField.LATEST_HISTORICAL_LONG_SWAP);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_latest_historical_long_swape));
            String format = String.format(ResourceStrings.INSTANCE.getString(R.string.points_placeholder), Arrays.copyOf(new Object[]{swap}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }
        swap = (String) symbolInfo.getAttributes().get(InstrumentField.LATEST_HISTORICAL_SHORT_SWAP);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_latest_historical_short_swape));
            String format = String.format(ResourceStrings.INSTANCE.getString(R.string.points_placeholder), Arrays.copyOf(new Object[]{swap}, 1)).toString();
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            result.getValues().add(format);
        }
        // The last-updated text is shown as received, without the points placeholder.
        swap = (String) symbolInfo.getAttributes().get(InstrumentField.HISTORICAL_SWAP_LAST_UPDATED_ON);
        if (swap != null) {
            result.getLabels().add(ResourceStrings.INSTANCE.getString(R.string.si_historical_swap_last_updated_on));
            result.getValues().add(swap);
        }
        return result;
    }
}
