/*
 * Turns one AccountSummaryType into the InfoRow list for an account summary entry. buildRows picks
 * a private builder by type. Each builder reads figures from the AccountAsset, sometimes with the
 * Account, and formats them with a precision and the account currency at SIMPLE detail. buildRows
 * then tags every returned row with the type. Most builders return one row, the limit, fee and
 * instrument-limit builders return one row per item, and a few return none when a condition fails;
 * missing figures show the no_value_one string. Numeric rows hand a per-row callback to the
 * formatter, and the callbacks read the Context back through getContext.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.b.format.AccountTypeCode;
import com.lorrerel.profinanceapi.b.format.AccountValueKey;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.domain.trading.AccountValue;
import com.lorrerel.profinanceapi.domain.trading.InstrumentLimit;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.AccountFeeItem;
import com.lorrerel.profinanceapi.fix.messages.AccountLimitItem;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * Holds no mutable state besides the Context, so one instance can serve any number of buildRows
 * calls.
 */
public class AccountSummaryBuilder {

    /**
     * Used only by the color callbacks through getContext; titles and texts come from
     * ResourceStrings.instance instead.
     */
    private final Context context;

    /**
     * A null Context is rejected here with a NullPointerException rather than surfacing later
     * inside a callback.
     */
    public AccountSummaryBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * The order count is shown as plain digits, with no precision, currency or value color.
     */
    private final List<InfoRow> buildOrders(AccountAsset accGrp) {
        // Starts from a blank row; only title and value are set here, and buildRows adds the type
        // tag afterwards.
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ORDERS.getStrResId()));
        infoRow.setValue(String.valueOf(accGrp.ordersCount()));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Gross P/L uses accGrp.assetPrecision() rather than the asset type's precision, then gets the
     * account currency, and GrossPlCallback colors the row from the number.
     */
    private final List<InfoRow> buildGrossPl(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.GROSS_PL.getStrResId()));

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.grossPl(), accGrp.assetPrecision(),
                        new GrossPlCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * A trades count of -1 shows the calculating text; any other count, 0 included, is shown as
     * digits without currency or color.
     */
    private final List<InfoRow> buildTrades(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.TRADES.getStrResId()));

        String valueText;
        // tradesCount() is called twice, once for this test and once for the text, so both calls
        // are expected to return the same count.
        if (accGrp.tradesCount() == -1) {
            valueText = ResourceStrings.instance.getString(R.string.calculating);
        } else {
            valueText = String.valueOf(accGrp.tradesCount());
        }

        infoRow.setValue(valueText);
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Same shape as gross P/L: assetPrecision() precision, account currency, and
     * TodayNetProfitCallback for the color.
     */
    private final List<InfoRow> buildTodayNetProfit(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.TODAY_NET_PROFIT.getStrResId()));

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.todayNetProfit(), accGrp.assetPrecision(),
                        new TodayNetProfitCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Volume gets neither currency nor color, and assetPrecision() fills both precision arguments
     * of NumberFormatter.formatNumber.
     */
    private final List<InfoRow> buildVolume(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.VOLUME.getStrResId()));

        String valueString;
        // Only an exact -1.0 counts as still calculating; every other value, negative ones
        // included, is formatted.
        if (accGrp.tradedVolume() == -1.0) {
            valueString = ResourceStrings.instance.getString(R.string.calculating);
        } else {
            valueString = NumberFormatter.formatNumber(accGrp.tradedVolume(),
                    accGrp.assetPrecision(), accGrp.assetPrecision(), true);

            // Kotlin's null check on the Java formatter's result: a null would throw here instead
            // of reaching setValue.
            Intrinsics.checkNotNullExpressionValue(valueString, "formatNumber(accGrp.trad…Grp.assetPrecision, true)");
        }

        infoRow.setValue(valueString);
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Today's fee is shown with its sign flipped unless it is zero: a fee of 2.5 is formatted as
     * -2.5 and colored through TodayFeeNegatedCallback, while 0.0 goes through TodayFeeCallback
     * unchanged.
     */
    private final List<InfoRow> buildTodayFee(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null,
                0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.TODAY_FEE.getStrResId()));

        String formatted;
        // The zero branch skips multiplying 0.0 by -1, which would otherwise produce -0.0.
        if (accGrp.todayFee() == 0.0) {
            formatted = NumberExtensionsKt.formatNumber(accGrp.todayFee(),
                    accGrp.assetPrecision(), new TodayFeeCallback(infoRow, this));
        } else {
            // A non-zero fee is shown negated
            formatted = NumberExtensionsKt.formatNumber(accGrp.todayFee() * -1,
                    accGrp.assetPrecision(), new TodayFeeNegatedCallback(infoRow, this));
        }

        infoRow.setValue(CurrencyFormatter.formatCurrency(formatted, accGrp,
                DetailLevel.SIMPLE));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Collateral takes its precision from the asset type and uses 0 decimals when the group has no
     * type, so 1234.567 with no type is formatted with precision 0.
     */
    private final List<InfoRow> buildCollateral(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.COLLATERAL.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.collateral(),
                        assetType == null ? 0 : assetType.precision(),
                        new CollateralCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Static accessor that lets the callback classes, which live outside this class, read the
     * private Context; the builder passed must not be null.
     */
    public static final Context getContext(AccountSummaryBuilder builder) {
        return builder.context;
    }

    /**
     * Fallback for types without their own builder: the enum constant's name is the key into
     * valueMap, and the stored string is shown as is. Renaming a constant changes the key it looks
     * up.
     */
    private final List<InfoRow> buildFromAccountValue(AccountSummaryType data, AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(data.getStrResId()));

        String value = accGrp.valueMap().get(data.name());

        // An absent key yields an empty list, so the title set above is discarded and no row
        // appears for this type.
        if (value == null) {
            return CollectionsKt.emptyList();
        }
        infoRow.setValue(value);

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Builds one row per instrument limit of the Account, not of the asset group, in the order
     * items() returns them; no limits give an empty list.
     */
    private final List<InfoRow> buildInstrumentTypeLimits(Account acc) {
        Iterable limits = (Iterable) acc.limitInfo().instrumentLimits().items();

        // Pre-sizes the list to the limit count, or to 10 when the Iterable is not a Collection.
        Collection rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(limits, 10));

        for (Object item : limits) {

            InstrumentLimit it = (InstrumentLimit) item;
            // fromCode only gates the label lookup: when it finds no AssetClass, or the label
            // lookup returns null, the row falls back to the total-limit label, so an unrecognised
            // code is titled as the total.
            AssetClass instrType = AssetClass.Companion.fromCode(it.type());
            String typeName = null;
            if (instrType != null) {
                typeName = TradeLabels.Companion.getInstrumentTypeName(com.lorrerel.utils.enums.InstrumentType.Companion.from(it.type()), false);
            }

            if (typeName == null) {
                typeName = ResourceStrings.instance.getString(R.string.account_instrument_volume_limit_total);
            }

            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The INSTRUMENT_TYPE_LIMITS string is a format with one placeholder that receives the
            // type name; Arrays.copyOf only copies the one-element argument array.
            String title = String.format(ResourceStrings.instance
                            .getString(AccountSummaryType.INSTRUMENT_TYPE_LIMITS.getStrResId()),
                    Arrays.copyOf(new Object[]{typeName}, 1));

            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");

            infoRow.setTitle(title);
            // Limits are formatted with the fixed arguments 2, 0 and false instead of the asset
            // precision, and get no currency or color.
            String value = NumberFormatter.formatNumber(it.limit(), 2, 0, false);
            Intrinsics.checkNotNullExpressionValue(value, "formatNumber(it.limit, 2, 0, false)");
            infoRow.setValue(value);

            rows.add(infoRow);
        }

        // The cast holds because rows was created as an ArrayList of InfoRow.
        return (List<InfoRow>) rows;
    }

    /**
     * Open net P/L uses assetPrecision(), the account currency and OpenNetPlCallback, like the
     * other P/L rows.
     */
    private final List<InfoRow> buildOpenNetPl(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.OPEN_NET_P_L.getStrResId()));

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.openNetPl(), accGrp.assetPrecision(),
                        new OpenNetPlCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Only accounts with the day trader pattern get a row, whose value is the enabled or disabled
     * text; all others get an empty list.
     */
    private final List<InfoRow> buildDayTraderPatternProtection(Account acc) {
        if (acc.hasDayTraderPattern()) {
            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

            infoRow.setTitle(ResourceStrings.instance
                    .getString(AccountSummaryType.DAY_TRADER_PATTERN_PROTECTION.getStrResId()));

            infoRow.setValue(acc.isDayTraderPatternEnabled()
                    ? ResourceStrings.instance.getString(R.string.acc_setting_enabled)
                    : ResourceStrings.instance.getString(R.string.acc_setting_disabled));

            return CollectionsKt.listOf(infoRow);
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Multi-asset accounts get no row. For the others, a null or exactly -1.0 waived margin shows
     * no_value_one, and any other amount is currency-formatted with the asset type precision.
     */
    private final List<InfoRow> buildWaivedMargin(Account acc, AccountAsset accGrp) {
        // This compares an int against the enum's ordinal, so it depends on the declaration order
        // of AccountTypeCode. Reordering its constants changes which accounts are excluded.
        if (acc.accountType() == AccountTypeCode.MULTI_ASSET.ordinal()) {
            return CollectionsKt.emptyList();
        }

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.WAIVED_MARGIN.getStrResId()));


        Double waivedMargin = acc.waivedMargin();

        String value;

        // areEqual compares the boxed value with -1.0 through equals, so null and -1.0 both take
        // the no-value path before anything is formatted.
        if (waivedMargin == null || Intrinsics.areEqual(waivedMargin, -1.0)) {
            value = ResourceStrings.instance.getString(R.string.no_value_one);

        } else {
            AssetType assetType = accGrp.assetType();
            value = CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(waivedMargin,
                            assetType == null ? 0 : assetType.precision(),
                            new WaivedMarginCallback(infoRow, this)),
                    accGrp, DetailLevel.SIMPLE);
        }

        infoRow.setValue(value);

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Open gross P/L follows the same pattern with assetPrecision() and OpenGrossPlCallback.
     */
    private final List<InfoRow> buildOpenGrossPl(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.OPEN_GROSS_P_L.getStrResId()));
        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.openGrossPl(),
                        accGrp.assetPrecision(), new OpenGrossPlCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * A row appears only when the account has the day trader pattern and also reports a count; the
     * count is shown as digits, so 0 shows as 0.
     */
    private final List<InfoRow> buildAvailableDayTrades(Account acc) {

        Integer value = acc.availableDayTrades();

        if (acc.hasDayTraderPattern() && value != null) {
            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

            infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.AVAILABLE_DAY_TRADES.getStrResId()));

            infoRow.setValue(value.toString());

            return CollectionsKt.listOf(infoRow);
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Buying power is computed by the asset group from the Account; only NaN is treated as
     * missing, any other result is formatted with the asset type precision, or 0 without a type.
     */
    private final List<InfoRow> buildBuyingPower(Account acc, AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.BUYING_POWER.getStrResId()));

        double value = accGrp.buyingPower(acc);

        String buyingPower;
        if (Double.isNaN(value)) {
            buyingPower = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            AssetType assetType = accGrp.assetType();
            buyingPower = CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(value, assetType == null
                            ? 0 : assetType.precision(), new BuyingPowerCallback(infoRow, this)),
                    accGrp, DetailLevel.SIMPLE);
        }

        infoRow.setValue(buyingPower);
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The account balance uses the asset type precision, 0 when there is no type, plus the account
     * currency and AccBalanceCallback.
     */
    private final List<InfoRow> buildAccBalance(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_BALANCE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accBalance(), assetType == null
                        ? 0 : assetType.precision(), new AccBalanceCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Leverage gets no currency and no color callback: formatNumberWithMode receives 0 as its
     * second argument (the percent rows pass 2), and NaN shows no_value_one.
     */
    private final List<InfoRow> buildGivenLeverage(Account acc, AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance
                .getString(AccountSummaryType.GIVEN_LEVERAGE.getStrResId()));

        double givenLeverage = accGrp.givenLeverage(acc);

        String value;

        if (Double.isNaN(givenLeverage)) {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            value = NumberExtensionsKt.formatNumberWithMode(givenLeverage, 0, null, null);
        }

        infoRow.setValue(value);

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The projected balance is formatted like the account balance, with ProjectedBalanceCallback
     * supplying the color.
     */
    private final List<InfoRow>  buildProjectedBalance(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.PROJECTED_BALANCE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.projectedBalance(),
                        assetType == null ? 0 : assetType.precision(),
                        new ProjectedBalanceCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Reads the DAILY entry from the Account's values rather than an asset-group figure; a missing
     * entry becomes NaN, so it shares the no_value_one path with a NaN value.
     */
    private final List<InfoRow> buildOpenProjectedBalance(Account acc, AccountAsset accGrp) {
        AccountValue accountValue = acc.valuesByKey().get(AccountValueKey.DAILY);
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        double value = accountValue == null
                ? Double.NaN : accountValue.value();

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.OPEN_PROJECTED_BALANCE.getStrResId()));

        if (Double.isNaN(value)) {
            infoRow.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        } else {
            AssetType assetType = accGrp.assetType();
            infoRow.setValue(CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(value,
                            assetType == null ? 0 : assetType.precision(),
                            new OpenProjectedBalanceCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));
        }

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Available funds use the asset type precision, the account currency and
     * AvailableFundsCallback.
     */
    private final List<InfoRow> buildAvailableFunds(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.AVAILABLE_FUNDS.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(NumberExtensionsKt.formatNumber(accGrp.availableFunds(),
                assetType == null ? 0 : assetType.precision(),
                new AvailableFundsCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Stop-out value is equity / (percent / 100): equity 5000 with a stop-out of 50 gives 5000 /
     * 0.5 = 10000. A null percent becomes NaN, and a zero percent divides to an infinity, or NaN
     * when equity is also 0; every such case ends as no_value_one.
     */
    private final List<InfoRow> buildStopOutValue(Account acc, AccountAsset accGrp) {
        Double percent = acc.stopOutPercent();

        double stopOutPercent = percent == null ? Double.NaN : percent;

        // Equity divided by the stop-out percentage
        double stopOutValue = accGrp.equity() / (stopOutPercent / 100.0);

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.STOP_OUT_VALUE.getStrResId()));

        String value;

        // Keeps the value only when it is finite; the Boolean boxing only carries the condition.
        Double finiteValue =
                Boolean.valueOf(!Double.isInfinite(stopOutValue) && !Double.isNaN(stopOutValue))
                        ? (Double.valueOf(stopOutValue))
                        : (null);

        if (finiteValue != null) {
            AssetType assetType = accGrp.assetType();
            String formatted = NumberExtensionsKt.formatNumber(finiteValue, assetType == null
                    ? 0 : assetType.precision(), new StopOutValueCallback(infoRow, this));

            // A null from either formatter also falls back to no_value_one, so the row always ends
            // with some text.
            if (formatted != null) {
                value = CurrencyFormatter.formatCurrency(formatted, accGrp, DetailLevel.SIMPLE);
                if (value == null) {
                    value = ResourceStrings.instance.getString(R.string.no_value_one);
                }
            } else {
                value = ResourceStrings.instance.getString(R.string.no_value_one);
            }
        } else {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        }

        infoRow.setValue(value);
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * One row per limit item of the asset group, titled with the item's own name instead of a
     * resource string; each row gets its own callback, so colors stay per row. An empty list gives
     * no rows.
     */
    private final List<InfoRow> buildAvailableFundsEquities(AccountAsset accGrp) {
        Iterable limitItems = (Iterable) accGrp.limitItems();

        Collection rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(limitItems, 10));

        for (Object item : limitItems) {

            AccountLimitItem accountLimitItem = (AccountLimitItem) item;

            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            infoRow.setTitle(accountLimitItem.name());
            double itemValue = accountLimitItem.value();
            AssetType assetType = accGrp.assetType();
            infoRow.setValue(CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(itemValue, assetType == null ? 0
                            : assetType.precision(), new AvailableFundsEquitiesCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

            rows.add(infoRow);
        }

        return (List<InfoRow>) rows;
    }

    /**
     * Shows the stop-out percent itself: formatNumberWithMode with 2 produces the number, which
     * percent_placeholder wraps. A null, NaN or infinite percent shows no_value_one.
     */
    private final List<InfoRow> buildStopOutLevel(Account acc, AccountAsset accGrp) {
        Double stopOutPercent = acc.stopOutPercent();

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        String value;

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.STOP_OUT_LEVEL.getStrResId()));

        if (stopOutPercent != null) {
            // Reuses the variable: a non-finite percent is replaced by null, so the following null
            // test sends it to no_value_one.
            stopOutPercent = Boolean.valueOf(!Double.isInfinite(stopOutPercent) && !Double.isNaN(stopOutPercent))
                    ? (Double.valueOf(stopOutPercent)) : (null);

            if (stopOutPercent != null) {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;

                value = String.format(ResourceStrings.instance.getString(R.string.percent_placeholder),
                        Arrays.copyOf(new Object[]{NumberExtensionsKt.formatNumberWithMode(stopOutPercent, 2, new StopOutLevelCallback(infoRow, this), null)}, 1));

                Intrinsics.checkNotNullExpressionValue(value, "format(format, *args)");

                if (value == null) {
                    value = ResourceStrings.instance.getString(R.string.no_value_one);
                }
            } else {
                value = ResourceStrings.instance.getString(R.string.no_value_one);
            }
        } else {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        }

        infoRow.setValue(value);
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Same per-item pattern as the limit rows, but over the asset group's fee items, each titled
     * with its own name and colored through its own AvailableFundsOptionsCallback.
     */
    private final List<InfoRow> buildAvailableFundsOptions(AccountAsset accGrp) {

        Iterable feeItems = (Iterable) accGrp.feeItems();
        Collection rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(feeItems, 10));

        for (Object item : feeItems) {
            AccountFeeItem accountFeeItem = (AccountFeeItem) item;

            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            infoRow.setTitle(accountFeeItem.name());
            double itemValue = accountFeeItem.value();
            AssetType assetType = accGrp.assetType();
            infoRow.setValue(CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(itemValue, assetType == null
                            ? 0 : assetType.precision(), new AvailableFundsOptionsCallback(infoRow, this)),
                    accGrp, DetailLevel.SIMPLE));

            rows.add(infoRow);
        }

        return (List<InfoRow>) rows;
    }

    /**
     * Margin available uses the asset type precision, 0 without a type, and
     * MarginAvailableCallback.
     */
    private final List<InfoRow> buildMarginAvailable(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.MARGIN_AVAILABLE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(NumberExtensionsKt.formatNumber(accGrp.marginAvailable(),
                assetType == null ? 0 : assetType.precision(),
                new MarginAvailableCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The initial margin requirement is formatted like the other money rows, with
     * InitMarginReqCallback.
     */
    private final List<InfoRow> buildInitMarginReq(AccountAsset accGrp) {

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.INIT_MARGIN_REQ.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(NumberExtensionsKt.formatNumber(accGrp.initMarginReq(),
                assetType == null ? 0 : assetType.precision(), new InitMarginReqCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The warning margin requirement as a money amount; its percentage form is built separately by
     * buildWarnMarginReqPercent.
     */
    private final List<InfoRow> buildWarnMarginReq(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.WARN_MARGIN_REQ.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.warnMarginReq(),
                        assetType == null ? 0 : assetType.precision(),
                        new WarnMarginReqCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Divides the truncated warning requirement by accountValue - stockOrdersReq + stocksLiquidity
     * - optionPremiumReq and multiplies by 100: a truncated requirement of 150 with 2000, 300, 100
     * and 300 gives 150 / 1500 * 100 = 10, which is formatted with 2 and put into
     * percent_placeholder.
     */
    private final List<InfoRow> buildWarnMarginReqPercent(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        double warnMarginReq = accGrp.warnMarginReq();
        AssetType assetType = accGrp.assetType();

        // Warning margin requirement relative to the account value adjusted for
        // stock orders, stocks liquidity and option premium
        double warnMarginReqPercent = (NumberExtensionsKt.truncate(warnMarginReq,
                assetType == null ? 0 : assetType.precision()) /
                (accGrp.accountValue() - accGrp.accStockOrdersReq() +
                        accGrp.accStocksLiquidity() - accGrp.accOptionPremiumReq())) * 100;

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.WARN_MARGIN_REQ_PERCENT.getStrResId()));

        String value;

        // A zero denominator gives an infinity or NaN, which shows no_value_one instead of a
        // percentage.
        if (!Double.isInfinite(warnMarginReqPercent) && !Double.isNaN(warnMarginReqPercent)) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;

            value = String.format(ResourceStrings.instance.getString(R.string.percent_placeholder),
                    Arrays.copyOf(new Object[]
                            {NumberExtensionsKt.formatNumberWithMode(warnMarginReqPercent, 2,
                                    new WarnMarginReqPercentCallback(infoRow, this), null)}, 1));

            Intrinsics.checkNotNullExpressionValue(value, "format(format, *args)");
        } else {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        }
        infoRow.setValue(value);

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Margin before warning uses the asset type precision, the account currency and
     * MarginBeforeWarningCallback.
     */
    private final List<InfoRow> buildMarginBeforeWarning(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow
                .setTitle(ResourceStrings.instance.getString(AccountSummaryType.MARGIN_BEFORE_WARNING.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.marginBeforeWarning(),
                        assetType == null ? 0 : assetType.precision(),
                        new MarginBeforeWarningCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The margin warning amount is formatted like the other money rows, with
     * MarginWarningCallback.
     */
    private final List<InfoRow> buildMarginWarning(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.MARGIN_WARNING.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.marginWarning(),
                        assetType == null ? 0 : assetType.precision(),
                        new MarginWarningCallback(infoRow, this)), accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The blocked balance uses the asset type precision, 0 without a type, and
     * BlockedBalanceCallback.
     */
    private final List<InfoRow> buildBlockedBalance(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.BLOCKED_BALANCE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.blockedBalance(),
                        assetType == null ? 0 : assetType.precision(),
                        new BlockedBalanceCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Reads cacheBalance() and formats it like the other balances, with CacheBalanceCallback.
     */
    private final List<InfoRow> buildCacheBalance(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.CACHE_BALANCE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.cacheBalance(),
                        assetType == null ? 0 : assetType.precision(),
                        new CacheBalanceCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Unsettled cash uses the asset type precision, the account currency and
     * UnsettledCashCallback.
     */
    private final List<InfoRow> buildUnsettledCash(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.UNSETTLED_CASH.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.unsettledCash(),
                        assetType == null ? 0 : assetType.precision(),
                        new UnsettledCashCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Incoming funds are formatted like the other money rows, with IncomingFundsCallback.
     */
    private final List<InfoRow> buildIncomingFunds(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.INCOMING_FUNDS.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.incomingFunds(),
                        assetType == null ? 0 : assetType.precision(),
                        new IncomingFundsCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The amount blocked for stocks uses the asset type precision and BlockedForStocksCallback.
     */
    private final List<InfoRow> buildBlockedForStocks(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.BLOCKED_FOR_STOCKS.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.blockedForStocks(),
                        assetType == null ? 0 : assetType.precision(),
                        new BlockedForStocksCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The withdrawal-available amount uses the asset type precision, the account currency and
     * WithdrawalAvailableCallback.
     */
    private final List<InfoRow> buildWithdrawalAvailable(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.WITHDRAWAL_AVAILABLE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.withdrawalAvailable(),
                        assetType == null ? 0 : assetType.precision(),
                        new WithdrawalAvailableCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The percentage comes ready-made from the asset group; only NaN and infinities are screened
     * out, and a finite value is formatted with 2 and wrapped by percent_placeholder.
     */
    private final List<InfoRow> buildInitialMarginReqPercent(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.INITIAL_MARGIN_REQ_PERCENT.getStrResId()));

        String value;

        // initialMarginReqPercent() is read again in the format call below, so the check holds
        // only if both reads return the same value.
        double initialMarginReqPercent = accGrp.initialMarginReqPercent();

        if (!Double.isInfinite(initialMarginReqPercent) &&
                !Double.isNaN(initialMarginReqPercent)) {

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;

            value = String.format(ResourceStrings.instance.getString(R.string.percent_placeholder),
                    Arrays.copyOf(new Object[]
                    {NumberExtensionsKt.formatNumberWithMode(accGrp.initialMarginReqPercent(),
                            2, new InitialMarginReqPercentCallback(infoRow, this),
                            null)}, 1));

            Intrinsics.checkNotNullExpressionValue(value, "format(format, *args)");

        } else {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        }

        infoRow.setValue(value);

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The stock value row uses StockValueCallback for its color and the asset type precision for
     * its digits.
     */
    private final List<InfoRow> buildAccStockValue(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_STOCK_VALUE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accStockValue(),
                        assetType == null ? 0 : assetType.precision(),
                        new StockValueCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Stock orders requirement, one of the terms in the warning percentage denominator, formatted
     * as a money row here.
     */
    private final List<InfoRow> buildAccStockOrdersReq(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_STOCK_ORDERS_REQ.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accStockOrdersReq(),
                        assetType == null ? 0 : assetType.precision(),
                        new AccStockOrdersReqCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Option value uses the asset type precision, the account currency and AccOptionValueCallback.
     */
    private final List<InfoRow> buildAccOptionValue(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_OPTION_VALUE.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accOptionValue(),
                        assetType == null ? 0 : assetType.precision(),
                        new AccOptionValueCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Option premium requirement, also subtracted in the warning percentage denominator, formatted
     * with AccOptionPremiumReqCallback.
     */
    private final List<InfoRow> buildAccOptionPremiumReq(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_OPTION_PREMIUM_REQ.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accOptionPremiumReq(),
                        assetType == null ? 0 : assetType.precision(),
                        new AccOptionPremiumReqCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Stocks liquidity, added in the warning percentage denominator, formatted with
     * AccStocksLiquidityCallback.
     */
    private final List<InfoRow> buildAccStocksLiquidity(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.ACC_STOCKS_LIQUIDITY.getStrResId()));

        AssetType assetType = accGrp.assetType();

        infoRow.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(accGrp.accStocksLiquidity(),
                        assetType == null ? 0 : assetType.precision(),
                        new AccStocksLiquidityCallback(infoRow, this)),
                accGrp, DetailLevel.SIMPLE));

        return CollectionsKt.listOf(infoRow);
    }

    /**
     * The positions count is shown as plain digits, like the orders count, with no currency or
     * color.
     */
    private final List<InfoRow> buildPositions(AccountAsset accGrp) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.POSITIONS.getStrResId()));
        infoRow.setValue(String.valueOf(accGrp.positionsCount()));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Single dispatcher from summary type to rows. All three arguments are checked for null even
     * when the chosen builder ignores one of them. The result may be empty, since several builders
     * drop their row.
     */
    public final List<OrderField> buildRows(AccountSummaryType data,
                                            Account acc,
                                            AccountAsset accGrp) {
        List<InfoRow> rows;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(accGrp, "accGrp");

        switch (data) {
            case ORDERS:
                rows = buildOrders(accGrp);
                break;
            case GROSS_PL:
                rows = buildGrossPl(accGrp);
                break;
            case TRADES:
                rows = buildTrades(accGrp);
                break;
            case TODAY_NET_PROFIT:
                rows = buildTodayNetProfit(accGrp);
                break;
            case VOLUME:
                rows = buildVolume(accGrp);
                break;
            case TODAY_FEE:
                rows = buildTodayFee(accGrp);
                break;
            case COLLATERAL:
                rows = buildCollateral(accGrp);
                break;
            case INSTRUMENT_TYPE_LIMITS:
                rows = buildInstrumentTypeLimits(acc);
                break;
            case OPEN_NET_P_L:
                rows = buildOpenNetPl(accGrp);
                break;
            case DAY_TRADER_PATTERN_PROTECTION:
                rows = buildDayTraderPatternProtection(acc);
                break;
            case OPEN_GROSS_P_L:
                rows = buildOpenGrossPl(accGrp);
                break;
            case BUYING_POWER:
                rows = buildBuyingPower(acc, accGrp);
                break;
            case ACC_BALANCE:
                rows = buildAccBalance(accGrp);
                break;
            case GIVEN_LEVERAGE:
                rows = buildGivenLeverage(acc, accGrp);
                break;
            case PROJECTED_BALANCE:
                rows = buildProjectedBalance(accGrp);
                break;
            case OPEN_PROJECTED_BALANCE:
                rows = buildOpenProjectedBalance(acc, accGrp);
                break;
            case AVAILABLE_FUNDS:
                rows = buildAvailableFunds(accGrp);
                break;
            case STOP_OUT_VALUE:
                rows = buildStopOutValue(acc, accGrp);
                break;
            case AVAILABLE_FUNDS_EQUITIES:
                rows = buildAvailableFundsEquities(accGrp);
                break;
            case STOP_OUT_LEVEL:
                rows = buildStopOutLevel(acc, accGrp);
                break;
            case AVAILABLE_DAY_TRADES:
                rows = buildAvailableDayTrades(acc);
                break;
            case AVAILABLE_FUNDS_OPTIONS:
                rows = buildAvailableFundsOptions(accGrp);
                break;
            case MARGIN_AVAILABLE:
                rows = buildMarginAvailable(accGrp);
                break;
            case INIT_MARGIN_REQ:
                rows = buildInitMarginReq(accGrp);
                break;
            case WARN_MARGIN_REQ:
                rows = buildWarnMarginReq(accGrp);
                break;
            case WARN_MARGIN_REQ_PERCENT:
                rows = buildWarnMarginReqPercent(accGrp);
                break;
            case MARGIN_BEFORE_WARNING:
                rows = buildMarginBeforeWarning(accGrp);
                break;
            case MARGIN_WARNING:
                rows = buildMarginWarning(accGrp);
                break;
            case BLOCKED_BALANCE:
                rows = buildBlockedBalance(accGrp);
                break;
            case CACHE_BALANCE:
                rows = buildCacheBalance(accGrp);
                break;
            case UNSETTLED_CASH:
                rows = buildUnsettledCash(accGrp);
                break;
            case INCOMING_FUNDS:
                rows = buildIncomingFunds(accGrp);
                break;
            case BLOCKED_FOR_STOCKS:
                rows = buildBlockedForStocks(accGrp);
                break;
            case WITHDRAWAL_AVAILABLE:
                rows = buildWithdrawalAvailable(accGrp);
                break;
            case INITIAL_MARGIN_REQ_PERCENT:
                rows = buildInitialMarginReqPercent(accGrp);
                break;
            case ACC_STOCK_VALUE:
                rows = buildAccStockValue(accGrp);
                break;
            case ACC_STOCK_ORDERS_REQ:
                rows = buildAccStockOrdersReq(accGrp);
                break;
            case ACC_OPTION_VALUE:
                rows = buildAccOptionValue(accGrp);
                break;
            case ACC_OPTION_PREMIUM_REQ:
                rows = buildAccOptionPremiumReq(accGrp);
                break;
            case ACC_STOCKS_LIQUIDITY:
                rows = buildAccStocksLiquidity(accGrp);
                break;
            case POSITIONS:
                rows = buildPositions(accGrp);
                break;
            case WAIVED_MARGIN:
                rows = buildWaivedMargin(acc, accGrp);
                break;
            case INITIAL_MARGIN_WITHOUT_WAIVED:
                rows = buildInitialMarginWithoutWaived(acc, accGrp);
                break;
            // Any constant without its own case, including ones added to AccountSummaryType later,
            // takes the valueMap path keyed by its name.
            default:
                rows = buildFromAccountValue(data, accGrp);
                break;
        }

        // Tag every row with the summary type it was built for
        for (InfoRow row : rows) {
            // Tagging happens after building, so the builders never set it themselves; an empty
            // list just skips the loop.
            row.setData(data);
        }

        // The raw List cast returns the InfoRow list as List<OrderField> without copying it.
        return (List) rows;
    }

    /**
     * Public and checks its own arguments, unlike the private builders. Multi-asset accounts get
     * no row, -1.0 shows no_value_one, and any other amount is currency-formatted with the asset
     * type precision.
     */
    public final List<InfoRow> buildInitialMarginWithoutWaived(Account acc, AccountAsset accGrp) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(accGrp, "accGrp");

        // This relies on the account type code matching the ordinal of AccountTypeCode.MULTI_ASSET,
        // so the enum order must not change.
        if (acc.accountType() == AccountTypeCode.MULTI_ASSET.ordinal()) {
            return CollectionsKt.emptyList();
        }

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        infoRow.setTitle(ResourceStrings.instance.getString(AccountSummaryType.INITIAL_MARGIN_WITHOUT_WAIVED.getStrResId()));

        double initialMarginWithoutWaived = accGrp.initialMarginWithoutWaived();

        String string;


        // Exactly -1.0 marks the value as absent; every other number, 0 included, goes to the
        // formatter.
        if (initialMarginWithoutWaived == -1.0) {
            string = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            AssetType assetType = accGrp.assetType();
            string = CurrencyFormatter.formatCurrency(
                    NumberExtensionsKt.formatNumber(initialMarginWithoutWaived,
                            assetType == null ? 0 : assetType.precision(),
                            new InitialMarginWithoutWaivedCallback(infoRow, this)), accGrp,
                    DetailLevel.SIMPLE);
        }
        infoRow.setValue(string);

        return CollectionsKt.listOf(infoRow);
    }

}
