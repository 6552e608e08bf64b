/*
 * Turns one trading order into labeled display rows, one row for each requested order field, for
 * an order details list. buildRow is the only public entry point: it dispatches on the field to a
 * private builder. Each builder creates a fresh InfoRow, takes its title from a string resource
 * and fills the value from the order, its market info and the shared state reached through
 * ServerApi.Instance, ResourceStrings.instance and AppSettings.INSTANCE. A builder returns null
 * when the field does not apply to the order or its data is missing, and buildRow passes that null
 * on to the caller. For a non-null row, buildRow then attaches the field's key and value resource
 * ids and replaces an unset color with the palette's primary text color.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.ui.cells.InfoItem;
import com.lorrerel.core.palette.ColorPalette;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductCategory;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TimeZone;

public class OrderRowFactory {
    private final Context context;
    /**
     * When true, the price, market limit price and last price rows format with DetailLevel.SIMPLE;
     * when false they pass null as the detail level.
     */
    private final boolean simple;
    /**
     * Source of every row color, either a fixed palette color or one derived from a trend or a
     * numeric value.
     */
    private final ColorPalette colors;

    public OrderRowFactory(Context context, ColorPalette colors, boolean simple) {
        this.context = context;
        this.colors = colors;
        this.simple = simple;
    }

    /**
     * Looks the account up in the executor's account cache by the order's instrument index.
     * Returns null when there is no account or the account has no name; the title set first is
     * then simply discarded.
     */
    private final InfoRow accountNameRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.ACCOUNT_NAME.getStrResId()));
        Account account = ServerApi.Instance.getExecutor().getAccountCache().getAccount(order.getInstrumentIndex());
        if (account == null) {
            return null;
        }
        String name = account.getName();
        if (name == null) {
            return null;
        }
        row.setValue(name);
        return row;
    }

    /**
     * Shows the label of the order's buy display, followed by a space and its expiration type name
     * when the category is not DEFAULT; soldRow does the same for the sell display.
     */
    private final InfoRow boughtRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.BOUGHT.getStrResId()));
        row.setValue(order.getBuyDisplay().getLabel());
        if (order.getBuyDisplay().getCategory() != ProductCategory.DEFAULT) {
            row.setValue(row.getValue() + " " + TradeLabels.Companion.getExpirationTypeName(order.getBuyDisplay().getCategory()));
        }
        return row;
    }

    private final InfoRow boundToRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.BOUND_TO.getStrResId()));
        row.setValue(order.getDisplayNumber());
        return row;
    }

    /**
     * Returns null without market info. The chosen price is written back into the order through
     * setExecutionPrice, so building this row changes the order that later reads of
     * getExecutionPrice see. Example: a sell with bid NaN and last 1.25 gets 1.25; if last is also
     * NaN, the ask is taken.
     */
    private final InfoRow currentPriceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.CURRENT_PRICE.getStrResId()));
        MarketQuote quote = symbol.getBidSide();
        // Use the order side's quote, falling back to the last price and then to the opposite side
        if (order.isSell()) {
            order.setExecutionPrice(Double.isNaN(quote.getBid()) ? quote.getLast() : quote.getBid());
            if (Double.isNaN(order.getExecutionPrice())) {
                order.setExecutionPrice(quote.getAsk());
            }
        } else {
            order.setExecutionPrice(Double.isNaN(quote.getAsk()) ? quote.getLast() : quote.getAsk());
            if (Double.isNaN(order.getExecutionPrice())) {
                order.setExecutionPrice(quote.getBid());
            }
        }
        // When all fallbacks still leave an invalid number, the row shows the placeholder string
        // instead of a formatted price.
        if (NumberChecks.isValidNumber(order.getExecutionPrice())) {
            row.setValue(symbol.formatPriceWithType(order.getExecutionPrice(), true, true, null));
        } else {
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        }
        // The trend picks the row color: side 0 reads the ask trend, side 1 reads the bid trend,
        // and any other side or a null trend keeps 0. The side comes from getSide, a separate
        // accessor from the isSell check used to pick the price above.
        int trend = 0;
        switch (order.getSide()) {
            case 0: {
                Integer askTrend = quote.getAskTrend();
                if (askTrend != null) {
                    trend = askTrend;
                }
                break;
            }
            case 1: {
                Integer bidTrend = quote.getBidTrend();
                if (bidTrend != null) {
                    trend = bidTrend;
                }
                break;
            }
            default:
                break;
        }
        row.setColor(this.colors.colorFor(Integer.valueOf(trend)));
        return row;
    }

    /**
     * Formats the creation date with the short date style and the medium time style.
     */
    private final InfoRow dateRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.DATE.getStrResId()));
        row.setValue(DateUtilsKt.formatDateTime$default(order.getCreatedDate(), DateStyle.SHORT, DateStyle.MEDIUM, (Locale) null, (TimeZone) null, 12, (Object) null));
        return row;
    }

    /**
     * Falls back to "-" when there is no market info or its display name is null; the assignment
     * inside the condition runs only when market info exists.
     */
    private final InfoRow descriptionRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.DESCRIPTION.getStrResId()));
        SymbolInfo symbol = order.getMarketInfo();
        String description;
        if (symbol == null || (description = symbol.getDisplayName()) == null) {
            description = "-";
        }
        row.setValue(description);
        return row;
    }

    /**
     * Without market info this returns an empty row, not null, so buildRow still emits it with
     * only resource ids and the default color. When isMcxSpecialOrder is false it returns null and
     * the row is hidden.
     */
    private final InfoRow disclosedQuantityRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return row;
        }
        if (!OrderExtensionsKt.isMcxSpecialOrder(order)) {
            return null;
        }
        row.setTitle(ResourceStrings.instance.getString(OrderField.DISCLOSED_QUANTITY.getStrResId()));
        // Prefers the symbol cached under the order's symbol id over the order's own market info,
        // for both lot size and precision. Example: a gross amount of 3 with an effective lot size
        // of 50 is shown as 150.
        SymbolInfo si = ServerApi.Instance.getExecutor().getSymbolCache().getSymbols().get(order.getSymbolId());
        BigDecimal disclosedQuantityRaw = order.getGrossAmount();
        String value;
        if (si != null) {
            value = NumberFormatter.formatQuantityPrecisionByInstrument(disclosedQuantityRaw.multiply(si.getEffectiveLotSize()), si);
        } else {
            value = NumberFormatter.formatQuantityPrecisionByInstrument(disclosedQuantityRaw.multiply(symbol.getEffectiveLotSize()), symbol);
        }
        row.setValue(value);
        return row;
    }

    /**
     * Shows the status name for getStatus; orderStatusRow feeds getFillStatus to the same label
     * helper.
     */
    private final InfoRow execTypeRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.EXEC_TYPE.getStrResId()));
        row.setValue(TradeLabels.Companion.getOrderStatusName(order.getStatus()));
        return row;
    }

    /**
     * The order comment is shown as the value, with "-" when the comment is null.
     */
    private final InfoRow externalOrderIdRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.EXTERNAL_ORDER_ID.getStrResId()));
        String str = order.getComment();
        if (str == null) {
            str = "-";
        }
        row.setValue(str);
        return row;
    }

    /**
     * Uses the bracketed name or "-"; the symbol name color is applied even to the placeholder.
     */
    private final InfoRow fullSymbolNameRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.FULL_SYMBOL_NAME.getStrResId()));
        SymbolInfo symbol = order.getMarketInfo();
        String name;
        if (symbol == null || (name = symbol.getBracketedName()) == null) {
            name = "-";
        }
        row.setValue(name);
        row.setColor(this.colors.getSymbolNameColor());
        return row;
    }

    /**
     * Returns null without market info. A NaN last price shows the placeholder and leaves the
     * color unset, so buildRow later applies the primary text color.
     */
    private final InfoRow lastPriceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        MarketQuote quote = symbol.getBidSide();
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.LAST_PRICE.getStrResId()));
        if (Double.isNaN(quote.getLast())) {
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        } else {
            row.setValue(this.simple ? symbol.formatPriceWithType(quote.getLast(), true, true, DetailLevel.SIMPLE) : symbol.formatPriceWithType(quote.getLast(), true, true, null));
            row.setColor(this.colors.colorFor(quote.getLastTrend()));
        }
        return row;
    }

    /**
     * Returns null when the order has no sequence number; otherwise shows it followed by " x", so
     * 5 becomes "5 x".
     */
    private final InfoRow leverageRow(Order order) {
        Short sequenceNumber = order.getSequenceNumber();
        if (sequenceNumber == null) {
            return null;
        }
        short it = sequenceNumber.shortValue();
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.LEVERAGE.getStrResId()));
        row.setValue(it + " x");
        return row;
    }

    /**
     * Shown only with market info and a multiplier of 1, 3 or 4; any other multiplier returns
     * null. The exchange rate is formatted as a price and also drives the row color.
     */
    private final InfoRow marketLimitPriceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        if (!(order.getMultiplier() == 1 || order.getMultiplier() == 3)) {
            if (!(order.getMultiplier() == 4)) {
                return null;
            }
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.PRICE.getStrResId()));
        row.setValue(this.simple ? symbol.formatPriceWithType(order.getExchangeRate().doubleValue(), true, true, DetailLevel.SIMPLE) : symbol.formatPriceWithType(order.getExchangeRate().doubleValue(), true, true, null));
        row.setColor(this.colors.colorFor(order.getExchangeRate()));
        return row;
    }

    /**
     * Shown only for good-till-cancel orders whose expiration is positive; the value is that
     * expiration number as plain text.
     */
    private final InfoRow mamGroupIdRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        if (!order.isGoodTillCancel() || order.getExpiration() <= 0) {
            return null;
        }
        row.setTitle(ResourceStrings.instance.getString(OrderField.MAM_GROUP_ID.getStrResId()));
        row.setValue(String.valueOf(order.getExpiration()));
        return row;
    }

    private final InfoRow orderIdRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.ORDER_ID.getStrResId()));
        row.setValue(String.valueOf(order.getOrderId()));
        return row;
    }

    private final InfoRow orderStatusRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.ORDER_STATUS.getStrResId()));
        row.setValue(TradeLabels.Companion.getOrderStatusName(order.getFillStatus()));
        return row;
    }

    /**
     * The type label depends on the multiplier and on the negation of isGoodTillCancel, and it
     * always gets the order type color.
     */
    private final InfoRow orderTypeRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.ORDER_TYPE.getStrResId()));
        row.setValue(TradeLabels.Companion.getOrderTypeName(order.getMultiplier(), !order.isGoodTillCancel()));
        row.setColor(this.colors.getOrderTypeColor());
        return row;
    }

    /**
     * Returns null without market info. When a tertiary trigger is set, its side label is appended
     * after a space; the row always gets the active color.
     */
    private final InfoRow priceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.PRICE.getStrResId()));
        row.setValue(this.simple ? symbol.formatPriceWithType(order.getPrice().doubleValue(), true, true, DetailLevel.SIMPLE) : symbol.formatPriceWithType(order.getPrice().doubleValue(), true, true, null));
        OrderSide tertiaryTrigger = order.getTertiaryTrigger();
        if (tertiaryTrigger != null) {
            row.setValue(row.getValue() + " " + EnumLabelsKt.orderSideLabel(tertiaryTrigger));
        }
        row.setColor(this.colors.getActiveColor());
        return row;
    }

    /**
     * Hidden for the GENERAL product type and when there is no market info. The label combines the
     * order category with the instrument's own product category.
     */
    private final InfoRow productTypeRow(Order order) {
        if (order.getCategory() == ProductType.GENERAL) {
            return null;
        }
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(ColumnType.PRODUCT_TYPE.getStrResId()));
        row.setValue(TradeLabels.Companion.getProductTypeLabel(order.getCategory(), symbol.getInstrument().getProductCategory()));
        return row;
    }

    /**
     * Returns an empty row without market info. As in the disclosed quantity row, a cached symbol
     * found under the order's symbol id replaces the market info. The amount is then multiplied by
     * the effective lot size, so an amount of 2 with lot size 100 shows 200.
     */
    private final InfoRow quantityRow(Order order) {
        BigDecimal quantity;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return row;
        }
        row.setTitle(ResourceStrings.instance.getString(OrderField.QUANTITY.getStrResId()));
        SymbolInfo si = ServerApi.Instance.getExecutor().getSymbolCache().getSymbols().get(order.getSymbolId());
        if (si != null) {
            symbol = si;
        }
        BigDecimal lotSize = order.getAmount();
        quantity = lotSize.multiply(symbol.getEffectiveLotSize());
        String formatQuantityPrecisionByInstrument = NumberFormatter.formatQuantityPrecisionByInstrument(quantity, symbol);
        row.setValue(formatQuantityPrecisionByInstrument);
        row.setColor(this.colors.getPrimaryTextColor());
        return row;
    }

    /**
     * Remaining quantity is (amount minus filled amount) times the lot size: 10 ordered, 4 filled
     * and lot size 100 give 600. Only the order's own market info is used, not the symbol cache,
     * and the color comes from textColorFor on that value.
     */
    private final InfoRow remainingQtyRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal lotSize = order.getAmount();
        BigDecimal lotSize2 = order.getFilledAmount();
        BigDecimal value = lotSize.subtract(lotSize2).multiply(symbol.getEffectiveLotSize());
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.REMAINING_QTY.getStrResId()));
        String formatQuantityPrecisionByInstrument = NumberFormatter.formatQuantityPrecisionByInstrument(value, symbol);
        row.setValue(formatQuantityPrecisionByInstrument);
        row.setColor(this.colors.textColorFor(value));
        return row;
    }

    /**
     * Returns an empty row without market info. A down arrow for sells and an up arrow otherwise
     * prefix the quantity, for example "↓200", with the short or long quantity color to match.
     */
    private final InfoRow sideQuantityRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return row;
        }
        row.setTitle(ResourceStrings.instance.getString(OrderField.QUANTITY.getStrResId()));
        BigDecimal lotSize = order.getAmount();
        BigDecimal lotSize2 = lotSize.multiply(symbol.getEffectiveLotSize());
        row.setValue((order.isSell() ? "↓" : "↑") + NumberFormatter.formatQuantityPrecisionByInstrument(lotSize2, symbol));
        row.setColor(order.isSell() ? this.colors.getQuantityShortColor() : this.colors.getQuantityLongColor());
        return row;
    }

    /**
     * Chooses the Buy or Sell string and the matching long or short market operation color from
     * isSell alone.
     */
    private final InfoRow sideRow(Order order) {
        int color;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(ColumnType.SIDE.getStrResId()));
        if (order.isSell()) {
            row.setValue(ResourceStrings.instance.getString(R.string.oe_sell));
            color = this.colors.getMarketOperationShortColor();
        } else {
            row.setValue(ResourceStrings.instance.getString(R.string.oe_buy));
            color = this.colors.getMarketOperationLongColor();
        }
        row.setColor(color);
        return row;
    }

    private final InfoRow soldRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.SOLD.getStrResId()));
        row.setValue(order.getSellDisplay().getLabel());
        if (order.getSellDisplay().getCategory() != ProductCategory.DEFAULT) {
            row.setValue(row.getValue() + " " + TradeLabels.Companion.getExpirationTypeName(order.getSellDisplay().getCategory()));
        }
        return row;
    }

    /**
     * Returns null unless there is market info, the multiplier is 4 and the commission amount is
     * non-null; the row is built before the last two checks and discarded when they fail.
     */
    private final InfoRow stopLimitPriceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.STOP_LIMIT_PRICE.getStrResId()));
        BigDecimal lotSize = order.getCommissionAmount();
        if (!(order.getMultiplier() == 4) || lotSize == null) {
            return null;
        }
        row.setValue(symbol.formatPriceWithType(lotSize.doubleValue(), true, true, null));
        return row;
    }

    /**
     * Requires a good-till-cancel order, a non-null adjustment, market info and a non-null price
     * mode. Any price mode other than PRICE or OFFSET returns null.
     */
    private final InfoRow stopLossLimitRow(Order order) {
        if (!order.isGoodTillCancel()) {
            return null;
        }
        BigDecimal lotSize = order.getAdjustment();
        if (lotSize == null) {
            return null;
        }
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        // In point mode offsets are converted from ticks to a price value
        boolean pointMode = AppSettings.INSTANCE.isPriceInPoints();
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SlTpPriceType priceType2 = order.getPriceMode();
        if (priceType2 == null) {
            return null;
        }
        switch (priceType2) {
            case PRICE:
                row.setTitle(ResourceStrings.instance.getString(OrderField.STOP_LOSS_LIMIT.getStrResId()));
                row.setValue(symbol.formatPriceWithType(lotSize.doubleValue(), true, true, null));
                break;
            case OFFSET:
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_stop_loss_limit_offset));
                BigDecimal realOffset = order.getAdjustment();
                if (realOffset == null) {
                    return null;
                }
                if (pointMode) {
                    // In point mode the tick count is converted with ticksToPrice and formatted to
                    // the default tick group's precision for both digit bounds. Otherwise the raw
                    // offset is shown with zero decimals.
                    row.setValue(NumberFormatter.formatNumber(symbol.ticksToPrice(realOffset), symbol.getDefaultTickGroup().getPrecision(), symbol.getDefaultTickGroup().getPrecision(), false));
                    break;
                } else {
                    row.setValue(NumberFormatter.formatNumber(realOffset, 0, 0, false));
                    break;
                }
            default:
                return null;
        }
        // In either mode, the secondary trigger's side label is appended after a space when one is
        // set.
        OrderSide side = order.getSecondaryTrigger();
        if (side == null) {
            return row;
        }
        row.setValue(row.getValue() + " " + EnumLabelsKt.orderSideLabel(side));
        return row;
    }

    /**
     * Requires a good-till-cancel order and market info. When the offset is null, the row shows
     * "-" and gets the offset title only if the protection mode is OFFSET; any other mode gets the
     * price title.
     */
    private final InfoRow stopLossPriceRow(Order order) {
        String value;
        if (!order.isGoodTillCancel()) {
            return null;
        }
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        // In point mode offsets are converted from ticks to a price value
        boolean pointMode = AppSettings.INSTANCE.isPriceInPoints();
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        BigDecimal stopLoss = order.getOffset();
        if (stopLoss == null) {
            if (order.getProtectionMode() == SlTpPriceType.OFFSET) {
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_stop_loss_offset));
            } else {
                row.setTitle(ResourceStrings.instance.getString(OrderField.STOP_LOSS_PRICE.getStrResId()));
            }
            row.setValue("-");
            return row;
        }
        // A null price mode returns the row with no title or value; buildRow still adds the
        // resource ids and the default color.
        if (order.getPriceMode() == null) {
            return row;
        }
        // PRICE and PROTECTIVE_ABSOLUTE show the stop loss as a formatted price. Every other mode
        // treats it as an offset, and only OFFSET and TR_OFFSET set a title there.
        if (order.getPriceMode() == SlTpPriceType.PRICE || order.getPriceMode() == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
            row.setTitle(ResourceStrings.instance.getString(OrderField.STOP_LOSS_PRICE.getStrResId()));
            value = symbol.formatPriceWithType(stopLoss.doubleValue(), true, true, null);
        } else {
            if (order.getPriceMode() == SlTpPriceType.OFFSET) {
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_stop_loss_offset));
            } else if (order.getPriceMode() == SlTpPriceType.TR_OFFSET) {
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_trailing_sl_offset));
            }
            // Point mode converts ticks to a price at the tick group's precision; otherwise the
            // offset is shown with zero decimals.
            if (pointMode) {
                value = NumberFormatter.formatNumber(symbol.ticksToPrice(stopLoss), symbol.getDefaultTickGroup().getPrecision(), symbol.getDefaultTickGroup().getPrecision(), false);
            } else {
                value = NumberFormatter.formatNumber(order.getOffset(), 0, 0, false);
            }
        }
        row.setValue(value);
        OrderSide orderSide = order.getSecondaryTrigger();
        if (orderSide == null) {
            return row;
        }
        row.setValue(row.getValue() + " " + EnumLabelsKt.orderSideLabel(orderSide));
        return row;
    }

    private final InfoRow stopPriceRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.STOP_PRICE.getStrResId()));
        BigDecimal lotSize = order.getCommissionAmount();
        if (order.getMultiplier() == 4 && lotSize != null) {
            row.setValue(symbol.formatPriceWithType(lotSize.doubleValue(), true, true, null));
            return row;
        } else if (order.getMultiplier() != 2 && order.getMultiplier() != 5) {
            return null;
        } else {
            row.setValue(symbol.formatPriceWithType(order.getExchangeRate().doubleValue(), true, true, null));
            return row;
        }
    }

    /**
     * Requires a good-till-cancel order and market info. There are three cases: no offset and no
     * take profit price, a missing price or protection mode, or a full value that is formatted by
     * mode.
     */
    private final InfoRow takeProfitPriceRow(Order order) {
        if (!order.isGoodTillCancel()) {
            return null;
        }
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        // In point mode offsets are converted from ticks to a price value
        boolean pointMode = AppSettings.INSTANCE.isPriceInPoints();
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        BigDecimal price = order.getTakeProfitPrice();
        if (order.getOffset() == null && price == null) {
            row.setTitle(ResourceStrings.instance.getString(OrderField.TAKE_PROFIT_PRICE.getStrResId()));
        } else if (order.getProtectionMode() == null || price == null) {
            if (order.getProtectionMode() == SlTpPriceType.PRICE || order.getProtectionMode() == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
                row.setTitle(ResourceStrings.instance.getString(OrderField.TAKE_PROFIT_PRICE.getStrResId()));
            } else {
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_take_profit_offset));
            }
            row.setValue("-");
            return row;
        } else {
            if (order.getProtectionMode() == SlTpPriceType.PRICE || order.getProtectionMode() == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
                row.setTitle(ResourceStrings.instance.getString(OrderField.TAKE_PROFIT_PRICE.getStrResId()));
                // An absolute take profit is formatted with the scale that getPriceScaleFor
                // returns for that same price.
                row.setValue(NumberFormatter.formatNumberByPrecision(price, symbol.getPriceScaleFor(price)));
            } else {
                row.setTitle(ResourceStrings.instance.getString(R.string.ol_take_profit_offset));
                // Without point mode, longValue drops any fraction, so 12.7 is shown as "12";
                // point mode converts ticks through ticksToPrice.
                if (!pointMode) {
                    row.setValue(String.valueOf(price.longValue()));
                } else {
                    row.setValue(NumberFormatter.formatNumber(symbol.ticksToPrice(price), symbol.getDefaultTickGroup().getPrecision(), symbol.getDefaultTickGroup().getPrecision(), false));
                }
            }
            // The primary trigger's side label, when set, is appended after a space.
            OrderSide orderSide = order.getPrimaryTrigger();
            if (orderSide == null) {
                return row;
            }
            row.setValue(row.getValue() + " " + EnumLabelsKt.orderSideLabel(orderSide));
            return row;
        }
        // Only the first case reaches this point, giving the take profit price title with "-".
        row.setValue("-");
        return row;
    }

    /**
     * Shows the time in force name for the period. When the period is 4, the good-till date in
     * short style is appended in parentheses with no space before them, as in the name directly
     * followed by "(date)".
     */
    private final InfoRow tifRow(Order order) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.TIF.getStrResId()));
        row.setValue(TradeLabels.Companion.getTimeInForceName(order.getPeriod()));
        if (order.getPeriod() == 4) {
            row.setValue(row.getValue() + "(" + DateUtilsKt.formatDate$default(order.getGoodTillDate(), DateStyle.SHORT, (Locale) null, (TimeZone) null, 6, (Object) null) + ")");
        }
        return row;
    }

    /**
     * Returns null without market info, for forex symbols, and when the instrument has no exchange
     * name.
     */
    private final InfoRow tradingExchangeRow(Order order) {
        SymbolInfo symbol = order.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        if (symbol.isForex()) {
            return null;
        }
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setTitle(ResourceStrings.instance.getString(OrderField.TRADING_EXCHANGE.getStrResId()));
        String it = symbol.getInstrument().getExchangeName();
        if (it == null) {
            return null;
        }
        row.setValue(it);
        return row;
    }

    /**
     * Maps each OrderField to its builder; a value with no branch throws
     * NoWhenBranchMatchedException. A null result means that builder declined the field, and the
     * caller receives the null unchanged.
     */
    public final InfoCell buildRow(OrderField orderData, Order order) {
        InfoRow row;
        switch (orderData) {
            case LEVERAGE:
                row = leverageRow(order);
                break;
            case SIDE_QUANTITY:
                row = sideQuantityRow(order);
                break;
            case DESCRIPTION:
                row = descriptionRow(order);
                break;
            case CURRENT_PRICE:
                row = currentPriceRow(order);
                break;
            case TIF:
                row = tifRow(order);
                break;
            case PRICE:
                row = priceRow(order);
                break;
            case MARKET_LIMIT_PRICE:
                row = marketLimitPriceRow(order);
                break;
            case STOP_LIMIT_PRICE:
                row = stopLimitPriceRow(order);
                break;
            case STOP_PRICE:
                row = stopPriceRow(order);
                break;
            case BOUND_TO:
                row = boundToRow(order);
                break;
            case SOLD:
                row = soldRow(order);
                break;
            case BOUGHT:
                row = boughtRow(order);
                break;
            case MAM_GROUP_ID:
                row = mamGroupIdRow(order);
                break;
            case STOP_LOSS_PRICE:
                row = stopLossPriceRow(order);
                break;
            case TAKE_PROFIT_PRICE:
                row = takeProfitPriceRow(order);
                break;
            case REMAINING_QTY:
                row = remainingQtyRow(order);
                break;
            case ACCOUNT_NAME:
                row = accountNameRow(order);
                break;
            case ORDER_ID:
                row = orderIdRow(order);
                break;
            case ORDER_STATUS:
                row = orderStatusRow(order);
                break;
            case DATE:
                row = dateRow(order);
                break;
            case QUANTITY:
                row = quantityRow(order);
                break;
            case DISCLOSED_QUANTITY:
                row = disclosedQuantityRow(order);
                break;
            case ORDER_TYPE:
                row = orderTypeRow(order);
                break;
            case FULL_SYMBOL_NAME:
                row = fullSymbolNameRow(order);
                break;
            case EXEC_TYPE:
                row = execTypeRow(order);
                break;
            case PRODUCT_TYPE:
                row = productTypeRow(order);
                break;
            case EXTERNAL_ORDER_ID:
                row = externalOrderIdRow(order);
                break;
            case TRADING_EXCHANGE:
                row = tradingExchangeRow(order);
                break;
            case SIDE:
                row = sideRow(order);
                break;
            case STOP_LOSS_LIMIT:
                row = stopLossLimitRow(order);
                break;
            case LAST_PRICE:
                row = lastPriceRow(order);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Resource ids are attached to every non-null row, including the empty rows some builders
        // return.
        if (row != null) {
            row.setResIds(orderData.getKeyResId(), orderData.getValueResId());
        }
        // -1 means no color was assigned by the row builder
        if (row != null && row.getColor() == -1) {
            row.setColor(this.colors.getPrimaryTextColor());
        }
        return (InfoItem) row;
    }
}
