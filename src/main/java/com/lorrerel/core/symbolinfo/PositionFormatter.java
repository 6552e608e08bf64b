/*
 * Turns a Position, or a list of positions, into labelled display rows for a position details
 * table. positionCell picks one builder per ColumnType, then adds the title, the key and value
 * resource ids, a fallback primary-text colour and the column type. totalCell does the same for
 * the two total columns but leaves the column type unset. A builder returns null to drop its cell,
 * for example when account or symbol data is missing or, for the order-price cells, in demo mode.
 * The P/L and fee builders pass formatNumber a colorizer bound to the new row, so the row colour
 * can follow the amount through the shared colour source.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.ui.symbolinfo.colors.ColorSource;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.CorporateActionType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.PositionMode;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.PositionExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PositionFormatter {

    private final Context context;
    /**
     * Shared colour source. The colorizer classes reach it through getColors, and positionCell and
     * totalCell take the primary text colour from it as a fallback.
     */
    private final ColorSource colors;
    /**
     * Read only by openPriceCell, where true appends the symbol's currency name to the open price.
     */
    private final boolean useSizeCoefficient;
    /**
     * Looked up once at construction. netPlCell shows it when both the net P/L and the commission
     * are NaN.
     */
    private final String calculatingText;

    public PositionFormatter(@NotNull Context context, @NotNull ColorSource colors, boolean useSizeCoefficient) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colors, "colors");
        this.context = context;
        this.colors = colors;
        this.useSizeCoefficient = useSizeCoefficient;
        this.calculatingText = ResourceStrings.instance.getString(R.string.calculating);
    }

    @Nullable
    private final InfoRow leverageCell(@NotNull Position position) {
        // A position without leverage gets no cell. Otherwise the value is followed by " x", so a
        // leverage of 50 reads "50 x".
        final Short leverage = position.getLeverage();
        if (leverage == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0,null, 511, null);
        row.setValue(leverage + " x");
        return row;
    }

    /**
     * Shows the position's net P/L, formatted in the account currency and coloured through
     * NetPlColorizer.
     */
    @NotNull
    private final InfoRow netPlCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final String value;
        // Only NaN is caught here. grossPlCell also rejects infinite values.
        if (!Double.isNaN(position.getNetPl())) {
            final Account account = position.getAccount();
            final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
            // Precision falls back to 2 digits when the position has no account or no account
            // info. The swap, fee, P/L and total cells use the same fallback.
            final int currencyPrecision = accountInfo != null
                    ? accountInfo.getCurrencyPrecision()
                    : 2;
            // The colorizer is bound to this row, so if formatNumber calls it with the amount, the
            // row takes the colour chosen for that value.
            final String formattedValue = NumberExtensionsKt.formatNumber(
                    position.getNetPl(), currencyPrecision, new NetPlColorizer(row, this));
            value = CurrencyFormatter.formatWithCurrency(formattedValue, position, DetailLevel.SIMPLE);
        } else {
            // With the net P/L unknown, a NaN commission means the values are still pending, so
            // the calculating text is shown. A commission of 0.5 gives "-" instead.
            value = Double.isNaN(position.getCommission()) ? calculatingText : "-";
        }
        row.setValue(value);
        return row;
    }

    // Gives the colorizer lambdas access to the colour source.
    public static final ColorSource getColors(PositionFormatter formatter) {
        return formatter.colors;
    }

    @NotNull
    private final InfoRow fullSymbolNameCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final SymbolInfo si = position.getSymbolInfo();
        final String bracketedName = si != null ? si.getBracketedName() : null;
        row.setValue(bracketedName != null ? bracketedName : "-");
        // Because && binds tighter than ||, the instrument label replaces the bracketed name in
        // two cases: a corporate action with any trigger other than NONE, and a rights-issue
        // trigger whatever the product type.
        if (position.getProductType() == ProductType.CORPORATE_ACTION && position.getTriggerType() != CorporateActionType.NONE
                || position.getTriggerType() == CorporateActionType.RIGHTS_ISSUE) {
            row.setValue(PositionExtensionsKt.getInstrumentLabel(position));
        }
        row.setColor(colors.symbolName());
        return row;
    }

    @NotNull
    private final InfoRow descriptionCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final SymbolInfo si = position.getSymbolInfo();
        final String displayName = si != null ? si.getDisplayName() : null;
        // Missing symbol info and a missing display name both show "-".
        row.setValue(displayName != null ? displayName : "-");
        return row;
    }

    @NotNull
    private final InfoRow dateTimeCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Formats the position time with the SHORT and MEDIUM date styles.
        row.setValue(DateUtilsKt.formatDateTime$default(
                position.getDateTime(), DateStyle.SHORT, DateStyle.MEDIUM, null, null, 12, null));
        return row;
    }

    /**
     * Shows the swaps with exactly the account's currency precision, since minimum and
     * maximum digits are both set. The precision is 2 when there is no account info.
     */
    @NotNull
    private final InfoRow swapsCell(@NotNull Position position) {
        final Account account = position.getAccount();
        final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
        final int currencyPrecision = accountInfo != null
                ? accountInfo.getCurrencyPrecision()
                : 2;
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setValue(NumberFormatter.formatNumber(position.getSwap(),
                currencyPrecision, currencyPrecision, false));
        return row;
    }

    @NotNull
    private final InfoRow positionIdCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setValue(String.valueOf(position.getPositionId()));
        return row;
    }

    @Nullable
    private final InfoRow currentPriceCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        // Price formatting comes from SymbolInfo, so without it there is no cell.
        if (si == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String value;
        // A price that fails isFinite shows the no-value string but still takes the colour for the
        // position's colour index.
        if (NumberChecks.isFinite(position.getCurrentPrice())) {
            value = si.formatPriceWithType(position.getCurrentPrice(), true, true, null);
        } else {
            value = ResourceStrings.instance.getString(R.string.no_value_one);
        }
        row.setValue(value);
        row.setColor(colors.numberColor(position.getColorIndex()));
        return row;
    }

    @Nullable
    private final InfoRow lastPriceCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        // The last price comes from the symbol's bid-side quote. Without symbol info or that quote
        // there is no cell.
        final SymbolInfo quoteSymbol = position.getSymbolInfo();
        final MarketQuote q = quoteSymbol != null ? quoteSymbol.getBidSide() : null;
        if (q == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // A NaN last price shows the no-value string and sets no colour, leaving the colour to
        // positionCell's -1 fallback. A real price is coloured by the quote's last trend.
        if (Double.isNaN(q.getLast())) {
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        } else {
            final double last = q.getLast();
            final String value = si.formatPriceWithType(last, true, true, DetailLevel.SIMPLE);
            row.setValue(value);
            row.setColor(colors.numberColor(q.getLastTrend()));
        }
        return row;
    }

    /**
     * Formats the position's open price with the default tick group's digits and the price scale at
     * that price. The currency name is appended only when useSizeCoefficient is set.
     */
    @Nullable
    private final InfoRow openPriceCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final String formatNumber = NumberFormatter.formatNumber(position.getOpenPrice(),
                si.getDefaultTickGroup().getDigits(),
                si.getPriceScaleAt(position.getOpenPrice()), false);
        final String value;
        if (useSizeCoefficient) {
            value = CurrencyFormatter.formatWithCurrency(formatNumber, si.getCurrencyName(), DetailLevel.SIMPLE);
        } else {
            value = formatNumber;
        }
        row.setValue(value);
        return row;
    }

    @NotNull
    private final InfoRow quantityCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final SymbolInfo si = position.getSymbolInfo();
        // Without symbol info the row stays empty rather than null, so positionCell still returns
        // a titled row for it.
        if (si == null) {
            return row;
        }
        // Units are the amount times the effective lot size. For example, 2 lots at a lot size of
        // 100 gives 200, which is then formatted with the instrument's quantity precision.
        final BigDecimal amountBD = position.getAmount().multiply(si.getEffectiveLotSize());
        final String qty = NumberFormatter.formatQuantityPrecisionByInstrument(amountBD, si);
        row.setValue(qty);
        row.setColor(colors.primaryText());
        return row;
    }

    @NotNull
    private final InfoRow sideQuantityCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return row;
        }
        final BigDecimal amountBD = position.getAmount().multiply(si.getEffectiveLotSize());
        final String qty = NumberFormatter.formatQuantityPrecisionByInstrument(amountBD, si);
        // A sell shows a down arrow and the short colour; anything else shows an up arrow and the
        // long colour. A sell of 200 units reads "↓200".
        final String arrow = position.isSell() ? "↓" : "↑";
        row.setValue(arrow + qty);
        row.setColor(position.isSell() ? colors.marketOperationShort() : colors.marketOperationLong());
        return row;
    }

    @Nullable
    private final InfoRow accountCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final Account account = position.getAccount();
        // The cell is dropped when there is no account or the account has no label.
        if (account == null) {
            return null;
        }
        final String accountLabel = account.getAccountLabel();
        if (accountLabel == null) {
            return null;
        }
        row.setValue(accountLabel);
        return row;
    }

    @NotNull
    private final InfoRow feeCell(@NotNull Position position) {
        final Account account = position.getAccount();
        final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
        final int currencyPrecision = accountInfo != null
                ? accountInfo.getCurrencyPrecision()
                : 2;
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The commission is negated before formatting, so a charge of 1.5 becomes -1.5 both in the
        // text and for the colorizer.
        final String value = NumberExtensionsKt.formatNumber(position.getCommission() * -1,
                currencyPrecision, new FeeColorizer(row, this));
        row.setValue(CurrencyFormatter.formatWithCurrency(value, position, DetailLevel.SIMPLE));
        return row;
    }

    @Nullable
    private final InfoRow takeProfitCell(@NotNull Position position) {
        // Take profit is read from the position's close order. In demo mode the whole cell is
        // dropped.
        final Order takeProfitOrder = position.getCloseOrder();
        if (ServerApi.Instance.getExecutor().getPreferences().isDemo()) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // No close order shows "-" rather than dropping the cell.
        if (takeProfitOrder == null) {
            row.setValue("-");
        } else {
            final double price = takeProfitOrder.getPrice().doubleValue();
            final SymbolInfo si = position.getSymbolInfo();
            // Digits come from the symbol's price scale at the order price, cast to int. Without
            // symbol info they default to 2.
            final String formatNumberByPrecision = NumberFormatter.formatNumberByPrecision(
                    price,
                    si != null ? (int) si.getPriceScaleFor(takeProfitOrder.getPrice()) : 2);
            row.setValue(formatNumberByPrecision);
            // The primary side's label is appended after a space when there is one. Without a
            // side, only the price is shown.
            final OrderSide priceSide = position.getPrimarySide();
            if (priceSide == null) {
                return row;
            }

            final String value = row.getValue() + " " + EnumLabelsKt.orderSideLabel(priceSide);
            row.setValue(value);
        }
        return row;
    }

    @Nullable
    private final InfoRow stopLossCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        // Stop loss is read from the position's open order. The cell needs symbol info and is
        // dropped in demo mode.
        final Order stopLossOrder = position.getOpenOrder();
        if (ServerApi.Instance.getExecutor().getPreferences().isDemo()) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        if (stopLossOrder == null) {
            row.setValue("-");
        } else {
            final double price;
            // For a stop-limit order, the displayed price is the order's commission amount, and
            // the whole cell is dropped when that is null. Other orders show their own price.
            if (stopLossOrder.isStopLimitType()) {
                final BigDecimal commissionAmount = stopLossOrder.getCommissionAmount();
                if (commissionAmount == null) {
                    return null;
                }
                price = commissionAmount.doubleValue();
            } else {
                price = stopLossOrder.getPrice().doubleValue();
            }
            row.setValue(si.formatPriceWithType(price, true, true, null));
            // An order period of 5 adds the ol_tr_postfix string after a space, before the side
            // label.
            if (stopLossOrder.getPeriod() == 5) {
                row.setValue(row.getValue() + " " + ResourceStrings.instance.getString(R.string.ol_tr_postfix));
            }
            // This cell and stopLossLimitCell use the secondary side, while takeProfitCell uses
            // the primary side.
            final OrderSide priceSide = position.getSecondarySide();
            if (priceSide == null) {
                return row;
            }

            final String value = row.getValue() + " " + EnumLabelsKt.orderSideLabel(priceSide);
            row.setValue(value);
        }
        return row;
    }

    @NotNull
    private final InfoRow sideCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final int color;
        // Short and long use the quantityShort and quantityLong colours, not the market-operation
        // colours used by sideQuantityCell.
        if (position.isSell()) {
            row.setValue(ResourceStrings.instance.getString(R.string.pl_short));
            color = colors.quantityShort();
        } else {
            row.setValue(ResourceStrings.instance.getString(R.string.pl_long));
            color = colors.quantityLong();
        }
        row.setColor(color);
        return row;
    }

    @Nullable
    private final InfoRow stopLossLimitCell(@NotNull Position position) {
        // The cell is built only outside demo mode and only when the open order is a stop-limit
        // order with a price. Each missing piece returns null.
        final boolean isDemo = ServerApi.Instance.getExecutor().getPreferences().isDemo();
        if (isDemo) {
            return null;
        }
        final Order stopLossOrder = position.getOpenOrder();
        final BigDecimal price = stopLossOrder != null ? stopLossOrder.getPrice() : null;
        if (price == null) {
            return null;
        }
        final Order order = position.getOpenOrder();
        boolean isStopLimit = order != null && order.isStopLimitType();
        final BigDecimal limitPrice = isStopLimit ? price : null;
        if (limitPrice == null) {
            return null;
        }
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Unlike stopLossCell, this shows the order price itself. The secondary side label is
        // appended only if there is one.
        row.setValue(si.formatPriceWithType(limitPrice.doubleValue(), true, true, null));
        final OrderSide priceSide = position.getSecondarySide();
        if (priceSide != null) {
            row.setValue(row.getValue() + " " + EnumLabelsKt.orderSideLabel(priceSide));
        }
        return row;
    }

    @Nullable
    private final InfoRow mamGroupIdCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Only positive group ids are shown. An id of 0 or below drops the cell.
        if (position.getMamGroupId() > 0L) {
            row.setValue(String.valueOf(position.getMamGroupId()));
            return row;
        }
        return null;
    }

    @Nullable
    private final InfoRow productTypeCell(@NotNull Position position) {
        // General products get no cell. For other types the label depends on both the product type
        // and the instrument type.
        if (position.getProductType() == ProductType.GENERAL) {
            return null;
        }
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final TradeLabels.Companion companion = TradeLabels.Companion;
        row.setValue(companion.getProductTypeLabel(position.getProductType(), si.getInstrument().getInstrumentType()));
        return row;
    }

    @Nullable
    private final InfoRow tradingExchangeCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        // Forex symbols have no exchange cell, and neither do instruments with no exchange name.
        if (si.isForex()) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final String tradingExchangeCell = si.getInstrument().getExchangeName();
        if (tradingExchangeCell == null) {
            return null;
        }

        row.setValue(tradingExchangeCell);
        return row;
    }

    @Nullable
    private final InfoRow startOfDayQtyCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final SymbolInfo si = position.getSymbolInfo();
        // Without symbol info an empty row is returned, but a missing start-of-day value returns
        // null.
        if (si == null) {
            return row;
        }
        // The start-of-day quantity is read from getLimitPrice2.
        final Double startOfDayQtyValue = position.getLimitPrice2();
        if (startOfDayQtyValue == null) {
            return null;
        }
        // Going through String.valueOf keeps the double's short decimal form, so 0.1 stays exactly
        // 0.1 instead of the binary expansion that new BigDecimal(double) would give. Times a lot
        // size of 100, that is 10.
        final BigDecimal amountBD = new BigDecimal(String.valueOf(startOfDayQtyValue)).
                multiply(si.getEffectiveLotSize());
        // The result goes into this second row. The row made at the top is returned only in the
        // no-symbol case.
        final InfoRow startOfDayQtyCell = new InfoRow(null, null, 0, 0, 0, null, null, 0,
                null, 511, null);
        final String qty = NumberFormatter.formatQuantityPrecisionByInstrument(amountBD, si);
        startOfDayQtyCell.setValue(qty);
        return startOfDayQtyCell;
    }

    @Nullable
    private final InfoRow currentProductTypeCell(@NotNull Position position) {
        final SymbolInfo si = position.getSymbolInfo();
        if (si == null) {
            return null;
        }
        // Compares the instrument's position mode code with the ordinal of ONE_POSITION cast to a
        // byte.
        final boolean productBySymbol = si.getInstrument().getPositionModeCode() ==
                (byte) PositionMode.ONE_POSITION.ordinal();
        // Hedging is read from the session's current account, not the position's account. It
        // counts as off when there is no account or no settings.
        final Account account = ServerApi.Instance.getExecutor().getSession().getCurrentAccount();
        final AccountSettings settings = account != null ? account.getSettings() : null;
        final boolean hedging = settings != null ? settings.isHedgingEnabled() : false;
        // The cell needs all three: more than one product type for the symbol under the position's
        // product filter, hedging on, and the one-position mode. Otherwise the result is null.
        if (InstrumentExtensionsKt.getProductTypes(si, position.getProductFilter()).size() > 1 && hedging && productBySymbol) {
            final SymbolInfo si2 = position.getSymbolInfo();
            if (si2 == null) {
                return null;
            }
            final InfoRow currentProductTypeCell = new InfoRow(null, null, 0, 0, 0,
                    null, null, 0, null, 511, null);
            final TradeLabels.Companion companion = TradeLabels.Companion;
            currentProductTypeCell.setValue(companion.getProductTypeLabel(
                    position.getProductType(), si2.getInstrument().getInstrumentType()));
            return currentProductTypeCell;
        }
        return null;
    }

    @Nullable
    private final InfoRow exposureCell(@NotNull Position position) {
        final InfoRow exposureCell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        final MarketOperation marketOp = position;
        // The position is passed as a MarketOperation to find its asset account group. Without a
        // group there is no cell.
        final AccountAsset assetAccountGroup = OrderExtensionsKt.getAssetAccountGroup(marketOp);
        if (assetAccountGroup == null) {
            return null;
        }
        // The amount shown is the position's margin, formatted with the group's currency precision
        // and with no colorizer.
        final String formatNumber = NumberExtensionsKt.formatNumber(
                position.getMargin(), assetAccountGroup.getCurrencyPrecision(), null);
        exposureCell.setValue(CurrencyFormatter.formatWithCurrency(formatNumber, assetAccountGroup,
                DetailLevel.SIMPLE));
        return exposureCell;
    }

    /**
     * Sums the net P/L of all positions, but only when hasSingleSymbolName accepts the list.
     * Otherwise there is no total row.
     */
    @Nullable
    public final InfoRow totalNetPlCell(@NotNull List<Position> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        if (!ListUtilsKt.hasSingleSymbolName(positions)) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null,
                null, 0, null, 511, null);
        // Precision and currency both come from the first position. CollectionsKt.first throws
        // NoSuchElementException on an empty list.
        final Account account = CollectionsKt.first(positions).getAccount();
        final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
        final int currencyPrecision = accountInfo != null
                ? accountInfo.getCurrencyPrecision()
                : 2;
        final double sum = CollectionsKt.sumOfDouble(CollectionsKt.mapNotNull(positions,
                (Position p) -> {
                    // NaN and infinite values are dropped before summing, so 3, NaN and -1 give 2.
                    final Double netPl = p.getNetPl();
                    return netPl.isInfinite() || netPl.isNaN() ? null : netPl;
                }));
        // The total row is coloured by the sum, not by any single position.
        final String formattedValue = NumberExtensionsKt.formatNumber(sum,
                currencyPrecision, new TotalNetPlColorizer(row, this));
        row.setValue(CurrencyFormatter.formatWithCurrency(formattedValue,
                CollectionsKt.first(positions), DetailLevel.SIMPLE));
        return row;
    }

    @Nullable
    public final OrderField positionCell(@NotNull ColumnType positionData, @NotNull Position position) {
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        Intrinsics.checkNotNullParameter(position, "position");
        final InfoRow field;
        // NET_PL and NET_PROFIT share netPlCell. Any column type without a case here, including
        // the total types, gives null.
        switch (positionData) {

            case NET_PL:
            case NET_PROFIT:
                field = netPlCell(position);
                break;

            case FULL_SYMBOL_NAME:
                field = fullSymbolNameCell(position);
                break;

            case QUANTITY:
                field = quantityCell(position);
                break;

            case DATE_TIME:
                field = dateTimeCell(position);
                break;

            case SWAPS:
                field = swapsCell(position);
                break;

            case POS_ID:
                field = positionIdCell(position);
                break;

            case SIDE_QUANTITY:
                field = sideQuantityCell(position);
                break;

            case CURRENT_PRICE:
                field = currentPriceCell(position);
                break;

            case OPEN_PRICE:
                field = openPriceCell(position);
                break;

            case LAST_PRICE:
                field = lastPriceCell(position);
                break;

            case DESCRIPTION:
                field = descriptionCell(position);
                break;

            case ACCOUNT:
                field = accountCell(position);
                break;

            case FEE:
                field = feeCell(position);
                break;

            case SIDE:
                field = sideCell(position);
                break;

            case STOP_LOSS:
                field = stopLossCell(position);
                break;

            case STOP_LOSS_LIMIT:
                field = stopLossLimitCell(position);
                break;

            case TAKE_PROFFIT:
                field = takeProfitCell(position);
                break;

            case LEVERAGE:
                field = leverageCell(position);
                break;

            case MAM_GROUP_ID:
                field = mamGroupIdCell(position);
                break;

            case TRADING_EXCHANGE:
                field = tradingExchangeCell(position);
                break;

            case PRODUCT_TYPE:
                field = productTypeCell(position);
                break;

            case CURRENT_PRODUCT_TYPE:
                field = currentProductTypeCell(position);
                break;

            case START_OF_DAY_QTY:
                field = startOfDayQtyCell(position);
                break;

            case EXPOSURE:
                field = exposureCell(position);
                break;

            case GROSS_PL:
                field = grossPlCell(position);
                break;

            default:
                field = null;
                break;

        }
        // Only a non-null row is decorated: first the title from the column's string resource,
        // then the key and value resource ids.
        if (field != null) {
            field.setTitle(ResourceStrings.instance.getString(positionData.getStrResId()));
        }
        if (field != null) {
            field.setKeyValueResIds(positionData.getKeyResId(), positionData.getValueResId());
        }
        // A colour still at -1 is replaced with the primary text colour. Cells that set their own
        // colour, such as sideCell or a coloured P/L, keep it.
        final boolean shouldSetColor = field != null && field.getColor() == -1;
        if (shouldSetColor) {
            int color = colors.primaryText();
            field.setColor(color);
        }
        if (field != null) {
            // Only positionCell records the column type on the row; totalCell does not.
            field.setColumnType(positionData);
        }
        return field;
    }

    @Nullable
    public final OrderField makeTotalInfo(@NotNull ColumnType data, @NotNull List<Position> positions) {
        // Public alias that delegates straight to totalCell.
        return totalCell(data, positions);
    }

    public final OrderField totalCell(@NotNull ColumnType data, @NotNull List<Position> positions) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(positions, "positions");
        final InfoRow field;
        // Only TOTAL_NET_PL and TOTAL_GROSS_PL produce a row. Every other column type returns
        // null.
        switch (data) {

            case TOTAL_NET_PL:
                field = totalNetPlCell(positions);
                break;

            case TOTAL_GROSS_PL:
                field = totalGrossPlCell(positions);
                break;

            default:
                field = null;
                break;

        }
        if (field != null) {
            field.setTitle(ResourceStrings.instance.getString(data.getStrResId()));
        }
        if (field != null) {
            field.setKeyValueResIds(data.getKeyResId(), data.getValueResId());
        }
        // Same -1 colour fallback as positionCell.
        final boolean shouldSetColor = field != null && field.getColor() == -1;
        if (shouldSetColor) {
            final int color = colors.primaryText();
            field.setColor(color);
        }
        return field;
    }

    /**
     * Same as totalNetPlCell, but sums the gross P/L: 4, infinity and 1 sum to 5.
     */
    @Nullable
    public final InfoRow totalGrossPlCell(@NotNull List<Position> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        if (!ListUtilsKt.hasSingleSymbolName(positions)) {
            return null;
        }
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null,
                null, 0, null, 511, null);
        // As in totalNetPlCell, precision and currency come from the first position, so the list
        // must be non-empty here.
        final Account account = CollectionsKt.first(positions).getAccount();
        final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
        final int currencyPrecision = accountInfo != null
                ? accountInfo.getCurrencyPrecision()
                : 2;
        final double sum = CollectionsKt.sumOfDouble(CollectionsKt.mapNotNull(positions,
                (Position p) -> {
                    final Double grossPl = p.getGrossPl();
                    return grossPl.isInfinite() || grossPl.isNaN() ? null : grossPl;
                }));
        final String formattedValue = NumberExtensionsKt.formatNumber(sum,
                currencyPrecision, new TotalGrossPlColorizer(row, this));
        row.setValue(CurrencyFormatter.formatWithCurrency(formattedValue,
                CollectionsKt.first(positions), DetailLevel.SIMPLE));
        return row;
    }

    /**
     * Shows the gross P/L coloured through GrossPlColorizer. A NaN or infinite value shows "-",
     * never the calculating text.
     */
    @NotNull
    private final InfoRow grossPlCell(@NotNull Position position) {
        final InfoRow row = new InfoRow(null, null, 0, 0, 0, null,
                null, 0, null, 511, null);
        final String grossPlValue;
        if (NumberChecks.isFinite(position.getGrossPl())) {
            final Account account = position.getAccount();
            final AccountAsset accountInfo = account != null ? account.getAccountInfo() : null;
            final int currencyPrecision = accountInfo != null
                    ? accountInfo.getCurrencyPrecision()
                    : 2;
            // GrossPlColorizer is bound to this row, as in netPlCell, so the colour can follow the
            // signed gross amount.
            final String formattedNumber = NumberExtensionsKt.formatNumber(position.getGrossPl(),
                    currencyPrecision, new GrossPlColorizer(row, this));
            grossPlValue = CurrencyFormatter.formatWithCurrency(formattedNumber, position, DetailLevel.SIMPLE);
        } else {
            grossPlValue = "-";
        }
        row.setValue(grossPlValue);
        return row;
    }
}
