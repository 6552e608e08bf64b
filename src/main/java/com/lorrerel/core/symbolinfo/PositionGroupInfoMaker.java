/*
 * Builds summary rows for a group of positions in one symbol: total and net quantity,
 * weighted-average open and current price, and summed gross and net profit/loss. createInfo
 * dispatches on the requested type to one builder, then stamps the row with that type's resource
 * ids and the type itself as data. Each builder starts from an empty InfoRow, sets its title from
 * a ColumnType string and formats the value. The profit rows use the account group's currency and
 * precision when allSameGroupId holds. Otherwise they use the current account's base asset with
 * each position's converted figure. The Context is used to resolve value colors.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.data.cells.PositionGroup;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class PositionGroupInfoMaker {
    /**
     * Used only to resolve theme colors for row values.
     */
    private final Context context;

    public PositionGroupInfoMaker(Context context) {
        this.context = context;
    }

    /**
     * Adds the raw amounts whatever their side. A long of 2 lots and a short of 3 lots with lot
     * size 100 give 5 × 100 = 500.
     */
    private final InfoRow buildTotalQtyInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.QUANTITY.getStrResId()));
        BigDecimal sum = BigDecimal.ZERO;
        for (Position position : positionGroup.getPositions()) {
            sum = sum.add(position.getAmount());
        }

        // Multiplying by the symbol's lot size turns lots into units before formatting.
        localInfoRow.setValue(NumberFormatter.formatQuantity(sum.multiply(positionGroup.getSymbol().getLotSize()), positionGroup.getSymbol()));
        // The color comes from the color_quantity_short attribute for every total, whatever its
        // sign.
        localInfoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_quantity_short, null, false, 6, null));
        return localInfoRow;
    }

    /**
     * Compares each position's asset type id only with the id of the position just before it, and
     * returns false at the first mismatch. Ids [1, 1, 2] fail at the third position, and [1, null]
     * fail at the second. [null, 1] pass, because a missing id leaves nothing to compare with. An
     * empty or single-position list returns true.
     */
    private final boolean allSameGroupId(List<Position> positions) {
        Integer groupId = null;
        for (Position position : positions) {
            // The comparison runs only when the previous position had an id.
            if (groupId != null) {
                Account account = position.getAccount();
                AccountAsset accountGroup;
                AssetType assetType;
                Integer currentId;
                if (account != null && (accountGroup = account.getAssetAccountGroup()) != null
                        && (assetType = accountGroup.getAssetType()) != null) {
                    currentId = assetType.getId();
                } else {
                    currentId = null;
                }
                // Intrinsics.areEqual is null-safe, so a missing id after a known one counts as a
                // mismatch.
                if (!Intrinsics.areEqual(groupId, currentId)) {
                    return false;
                }
            }

            // a position without an asset type restarts the comparison
            groupId = null;
            Account positionAccount = position.getAccount();
            if (positionAccount != null) {
                AccountAsset positionAccountGroup = positionAccount.getAssetAccountGroup();
                if (positionAccountGroup != null) {
                    AssetType positionAssetType = positionAccountGroup.getAssetType();
                    if (positionAssetType != null) {
                        groupId = positionAssetType.getId();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Short amounts are negated before summing. A long of 5 and a short of 3 with lot size 10 give
     * (5 - 3) × 10 = 20.
     */
    private final InfoRow buildNetQtyInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.QUANTITY.getStrResId()));
        BigDecimal sum = BigDecimal.ZERO;
        for (Position position : positionGroup.getPositions()) {
            boolean isShort = position.isShort();
            BigDecimal amount = position.getAmount();
            if (isShort) {
                amount = amount.negate();
            }
            sum = sum.add(amount);
        }

        localInfoRow.setValue(NumberFormatter.formatQuantity(sum.multiply(positionGroup.getSymbol().getLotSize()), positionGroup.getSymbol()));
        localInfoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_quantity_short, null, false, 6, null));
        return localInfoRow;
    }

    /**
     * Averages open prices weighted by amount. 2 at 1.10 and 3 at 1.20 give (2.2 + 3.6) / 5 =
     * 1.16. Amounts are unsigned here, so longs and shorts weigh alike. With no positions both
     * sums are 0 and the division gives NaN.
     */
    private final InfoRow buildOpenPriceInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.OPEN_PRICE.getStrResId()));
        double weightedSum = 0.0;
        double totalAmount = 0.0;
        for (Position position : positionGroup.getPositions()) {
            weightedSum += position.getOpenPrice() * position.getAmount().doubleValue();
            totalAmount += position.getAmount().doubleValue();
        }

        localInfoRow.setValue(positionGroup.getSymbol().formatPrice(weightedSum / totalAmount, true, true, DetailLevel.NONE));
        return localInfoRow;
    }

    private final InfoRow buildCurrentPriceInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.CURRENT_PRICE.getStrResId()));
        double weightedSum = 0.0;
        double totalAmount = 0.0;
        for (Position position : positionGroup.getPositions()) {
            weightedSum += position.getCurrentPrice() * position.getAmount().doubleValue();
            totalAmount += position.getAmount().doubleValue();
        }

        // Same amount weighting as the open price, but using each position's current price.
        double averagePrice = weightedSum / totalAmount;
        // The precision is derived from the average itself. formatNumber's callback receives the
        // value and sets the row color from it.
        localInfoRow.setValue(NumberExtensionsKt.formatNumber(averagePrice, positionGroup.getSymbol().getPricePrecision(BigDecimal.valueOf(averagePrice)), value -> {
            localInfoRow.setValueColor(NumberExtensionsKt.getNumberColor(value, context));
            return Unit.INSTANCE;
        }));
        return localInfoRow;
    }

    /**
     * Sums net P/L. With one shared asset type it adds the raw figures in that type's currency;
     * otherwise it adds the converted figures in the current account's base asset.
     */
    private final InfoRow buildNetPlInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.NET_PL.getStrResId()));
        boolean sameGroup = allSameGroupId(positionGroup.getPositions());
        double sum = 0.0;
        // currency, precision and total of the group
        Triple<String, Integer, Double> values;
        if (sameGroup) {
            // first() needs at least one position and throws NoSuchElementException on an empty
            // group.
            Account account = CollectionsKt.first(positionGroup.getPositions()).getAccount();
            Integer precision = null;
            AccountAsset accountGroup;
            AssetType assetType;
            String currency;
            if (account != null && (accountGroup = account.getAssetAccountGroup()) != null
                    && (assetType = accountGroup.getAssetType()) != null) {
                currency = assetType.getName();
            } else {
                currency = null;
            }

            // Precision stays null when the first position lacks an account or asset group, and
            // the formatter below then uses 2.
            Account firstAccount = CollectionsKt.first(positionGroup.getPositions()).getAccount();
            if (firstAccount != null) {
                AccountAsset firstAccountGroup = firstAccount.getAssetAccountGroup();
                if (firstAccountGroup != null) {
                    precision = firstAccountGroup.getPrecision();
                }
            }

            for (Position position : positionGroup.getPositions()) {
                // Unconverted values can be added here because every position shares one asset
                // type.
                sum += position.getNetPl();
            }
            values = new Triple<>(currency, precision, sum);
        } else {
            // With mixed asset types, the current account's base asset supplies the currency and
            // precision. Converted values are summed so they share that unit.
            String currency = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getBaseAsset().getAssetType().getName();
            Integer precision = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getBaseAsset().getPrecision();
            for (Position position : positionGroup.getPositions()) {
                sum += position.getNetPlConverted();
            }
            values = new Triple<>(currency, precision, sum);
        }

        String currency = values.getFirst();
        Integer precision = values.getSecond();
        double total = values.getThird();
        // A total that fails NumberChecks.isValid is shown as the no_value_one string and its
        // color is not set. Otherwise the number is formatted with the precision, or 2 when it is
        // null, and then wrapped with the currency.
        localInfoRow.setValue(NumberChecks.isValid(total)
                ? CurrencyFormatter.format(NumberExtensionsKt.formatNumber(total,
                precision != null ? precision.intValue() : 2, value -> {
                    localInfoRow.setValueColor(NumberExtensionsKt.getNumberColor(value, context));
                    return Unit.INSTANCE;
                }), currency, DetailLevel.SIMPLE)
                : ResourceStrings.instance.getString(R.string.no_value_one));
        return localInfoRow;
    }

    /**
     * Same flow as the net P/L row, but summing gross figures (getGrossPl or getGrossPlConverted).
     */
    private final InfoRow buildGrossPlInfo(PositionGroup positionGroup) {
        InfoRow localInfoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        localInfoRow.setTitle(ResourceStrings.instance.getString(ColumnType.GROSS_PL.getStrResId()));
        boolean sameGroup = allSameGroupId(positionGroup.getPositions());
        double sum = 0.0;
        // currency, precision and total of the group
        Triple<String, Integer, Double> values;
        if (sameGroup) {
            Account account = CollectionsKt.first(positionGroup.getPositions()).getAccount();
            Integer precision = null;
            AccountAsset accountGroup;
            AssetType assetType;
            String currency;
            if (account != null && (accountGroup = account.getAssetAccountGroup()) != null
                    && (assetType = accountGroup.getAssetType()) != null) {
                currency = assetType.getName();
            } else {
                currency = null;
            }

            Account firstAccount = CollectionsKt.first(positionGroup.getPositions()).getAccount();
            if (firstAccount != null) {
                AccountAsset firstAccountGroup = firstAccount.getAssetAccountGroup();
                if (firstAccountGroup != null) {
                    precision = firstAccountGroup.getPrecision();
                }
            }

            for (Position position : positionGroup.getPositions()) {
                sum += position.getGrossPl();
            }
            values = new Triple<>(currency, precision, sum);
        } else {
            String currency = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getBaseAsset().getAssetType().getName();
            Integer precision = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getBaseAsset().getPrecision();
            for (Position position : positionGroup.getPositions()) {
                sum += position.getGrossPlConverted();
            }
            values = new Triple<>(currency, precision, sum);
        }

        String currency = values.getFirst();
        Integer precision = values.getSecond();
        double total = values.getThird();
        localInfoRow.setValue(NumberChecks.isValid(total)
                ? CurrencyFormatter.format(NumberExtensionsKt.formatNumber(total,
                precision != null ? precision.intValue() : 2, value -> {
                    localInfoRow.setValueColor(NumberExtensionsKt.getNumberColor(value, context));
                    return Unit.INSTANCE;
                }), currency, DetailLevel.SIMPLE)
                : ResourceStrings.instance.getString(R.string.no_value_one));
        return localInfoRow;
    }

    /**
     * Any type outside the six handled cases throws NoWhenBranchMatchedException.
     */
    public final OrderField createInfo(PositionGroupInfoType positionGroupData, PositionGroup positionGroup) {
        InfoRow infoRow;
        switch (positionGroupData) {
            case TOTAL_QTY:
                infoRow = this.buildTotalQtyInfo(positionGroup);
                break;
            case NET_QTY:
                infoRow = this.buildNetQtyInfo(positionGroup);
                break;
            case GROSS_PL:
                infoRow = this.buildGrossPlInfo(positionGroup);
                break;
            case NET_PL:
                infoRow = this.buildNetPlInfo(positionGroup);
                break;
            case OPEN_PRICE:
                infoRow = this.buildOpenPriceInfo(positionGroup);
                break;
            case CURRENT_PRICE:
                infoRow = this.buildCurrentPriceInfo(positionGroup);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The ids and data are set after the builder returns, so every row type gets them the same
        // way.
        infoRow.setResIds(positionGroupData.getKeyResId(), positionGroupData.getValueResId());
        infoRow.setData(positionGroupData);
        return infoRow;
    }
}
