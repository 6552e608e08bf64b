/*
 * Turns a trade, or a list of trades, into a display row for one requested field. Each field has
 * its own builder, which reads the trade, its account and its symbol info, formats a value and may
 * pick a color from the injected color source, often through a callback handed to the number
 * formatter. A builder returns null when the field does not apply, and createCell passes that null
 * back unchanged. For a non-null row, createCell adds the field's title and resource ids and
 * replaces a value color of -1 with the primary text color.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.ProductCategory;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AssetBalance;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public class TradeCellFactory {
    private final ColorSourceAlt colors;

    public TradeCellFactory(ColorSourceAlt colors) {
        this.colors = colors;
    }

    /**
     * Returns null when the trade has no leverage, so the field is dropped; a leverage of 10 gives
     * the text "10 x".
     */
    private final InfoRow leverageCell(Trade trade) {
        Short leverage = trade.getLeverage();
        if (leverage != null) {
            int shortValue = leverage.shortValue();
            InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            cell.setValue(shortValue + " x");
            return cell;
        }
        return null;
    }

    /**
     * Sums net P/L across the trades, but only when the currencies they report agree; the first
     * loop collects currencies and the second collects values.
     */
    private final InfoRow totalNetPlCell(List<Trade> list) {
        Collection<String> currencies = new ArrayList<>();
        Iterator<Trade> tradeIterator = list.iterator();
        while (true) {
            if (!tradeIterator.hasNext()) {
                break;
            }
            Trade trade = tradeIterator.next();
            String currency = null;
            Account account = trade.getAccount();
            // The currency comes from the symbol when the account uses symbol currency, and from
            // the account's asset type otherwise. A trade for which neither is available adds no
            // entry, so it cannot block the total.
            if (account != null && account.usesSymbolCurrency()) {
                SymbolInfo symbolInfo = trade.getSymbolInfo();
                if (symbolInfo != null) {
                    currency = symbolInfo.getCurrencyName();
                }
            } else {
                Account tradeAccount = trade.getAccount();
                AssetBalance assetBalance;
                AssetType assetType;
                if (tradeAccount != null && (assetBalance = tradeAccount.getAssetBalance()) != null
                        && (assetType = assetBalance.getAssetType()) != null) {
                    currency = assetType.getName();
                }
            }
            if (currency != null) {
                currencies.add(currency);
            }
        }
        // A total is only shown when all trades share a single currency.
        if (CollectionsKt.distinct(currencies).size() != 1) {
            // An empty list, or one in which no trade yields a currency, gives zero distinct
            // entries and also returns here, so first(list) below is never reached on an empty
            // list.
            return null;
        }
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Account firstAccount = CollectionsKt.first(list).getAccount();
        AssetBalance firstBalance;
        int precision;
        // Precision follows the first trade's account balance, defaulting to 2 decimals, and is
        // applied to the whole sum.
        if (firstAccount != null && (firstBalance = firstAccount.getAssetBalance()) != null) {
            precision = firstBalance.getPrecision();
        } else {
            precision = 2;
        }
        Collection<Double> netPlValues = new ArrayList<>();
        Iterator<Trade> valueIterator = list.iterator();
        while (true) {
            if (!valueIterator.hasNext()) {
                break;
            }
            // Null, infinite and NaN values are dropped before summing, so the values 10.5, NaN
            // and -3 sum to 7.5.
            Double netPl = valueIterator.next().getNetPl();
            Double finiteNetPl = null;
            if (netPl != null) {
                double doubleValue = netPl.doubleValue();
                if (!Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue)) {
                    finiteNetPl = netPl;
                }
                if (finiteNetPl != null) {
                    netPlValues.add(finiteNetPl);
                }
            }
        }
        // The callback given to formatNumber sets the row color from the value it receives, via
        // getNetPlColor. The formatted sum is then passed with the first trade to
        // CurrencyFormatter at SIMPLE detail.
        cell.setValue(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(CollectionsKt.sumOfDouble(netPlValues), precision, value -> {
            cell.setValueColor(getColors().getNetPlColor(value));
            return Unit.INSTANCE;
        }), CollectionsKt.first(list), DetailLevel.SIMPLE));
        return cell;
    }

    private final InfoRow sideQuantityCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        // Without symbol info the row is returned empty rather than null, so the field still
        // appears with no value.
        if (symbolInfo == null) {
            return cell;
        }
        // A down arrow marks a sell and an up arrow a buy, followed by quantity times effective
        // lot size. For example, a buy of 2 with lot size 100 shows the up arrow and 200,
        // formatted to the instrument's quantity precision.
        cell.setValue((trade.isSell() ? "\u2193" : "\u2191") + NumberFormatter.formatQuantityPrecisionByInstrument(trade.getQuantity().multiply(symbolInfo.getEffectiveLotSize()), symbolInfo));
        cell.setValueColor(trade.isSell() ? this.colors.quantityShort() : this.colors.quantityLong());
        return cell;
    }

    private final InfoRow descriptionCell(Trade trade) {
        String str;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        // Falls back to "-" when either the symbol info or its display name is missing.
        if (symbolInfo == null || (str = symbolInfo.getDisplayName()) == null) {
            str = "-";
        }
        cell.setValue(str);
        return cell;
    }

    private final InfoRow orderTypeCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(TradeLabels.Companion.getOrderTypeName(trade.getOrderType(), false));
        cell.setValueColor(this.colors.investingTextAccent());
        return cell;
    }

    private final InfoRow netPlCell(Trade trade) {
        String text;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Double netPl = trade.getNetPl();
        // A null or NaN net P/L shows the calculating text while the fee is also NaN, and "-"
        // otherwise. An infinite net P/L still takes this formatting branch.
        if (netPl != null && !Double.isNaN(netPl.doubleValue())) {
            Account account = trade.getAccount();
            AssetBalance assetBalance;
            int precision;
            if (account != null && (assetBalance = account.getAssetBalance()) != null) {
                precision = assetBalance.getPrecision();
            } else {
                precision = 2;
            }
            // The net P/L is read again here. A null at this point, or a null result from
            // formatNumber, drops the whole field by returning null.
            Double currentNetPl = trade.getNetPl();
            if (currentNetPl == null) {
                return null;
            }
            String formattedNetPl = NumberExtensionsKt.formatNumber(currentNetPl.doubleValue(), precision, value -> {
                cell.setValueColor(getColors().getNetPlColor(value));
                return Unit.INSTANCE;
            });
            if (formattedNetPl == null) {
                return null;
            }
            text = CurrencyFormatter.format(formattedNetPl, trade, DetailLevel.SIMPLE);
        } else {
            text = Double.isNaN(trade.getFee()) ? ResourceStrings.instance.getString(R.string.calculating) : "-";
        }
        cell.setValue(text);
        return cell;
    }

    private final InfoRow quantityCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        // The trade's own symbol info is checked first, so a trade without it gets an empty row
        // even when the cache holds its symbol.
        if (symbolInfo == null) {
            return cell;
        }
        // Prefer the symbol info currently held in the cache over the one attached to the trade.
        SymbolInfo cached = ServerApi.Instance.getExecutor().getCache().getSymbols().get(trade.getSymbolId());
        BigDecimal quantity = trade.getQuantity();
        if (cached != null) {
            // Whichever source is used supplies both the lot size multiplier and the formatting
            // precision, so the two always come from the same symbol info.
            String formatted = NumberFormatter.formatQuantityPrecisionByInstrument(quantity.multiply(cached.getEffectiveLotSize()), cached);
            cell.setValue(formatted);
        } else {
            String formatted = NumberFormatter.formatQuantityPrecisionByInstrument(quantity.multiply(symbolInfo.getEffectiveLotSize()), symbolInfo);
            cell.setValue(formatted);
        }
        cell.setValueColor(this.colors.primaryText());
        return cell;
    }

    private final InfoRow fullSymbolNameCell(Trade trade) {
        String str;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        // Shows "-" when the symbol info or its bracketed name is missing. The symbol name color
        // is set in either case.
        if (symbolInfo == null || (str = symbolInfo.getBracketedName()) == null) {
            str = "-";
        }
        cell.setValue(str);
        cell.setValueColor(this.colors.symbolName());
        return cell;
    }

    private final InfoRow accountNameCell(Trade trade) {
        String str;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Account account = trade.getAccount();
        // Returns null, dropping the field, when the trade has no account or the account has no
        // name.
        if (account != null && (str = account.getName()) != null) {
            cell.setValue(str);
            return cell;
        }
        return null;
    }

    private final InfoRow exposureCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Exposure is formatted with the trade's own precision and no callback, so this builder
        // sets no color.
        cell.setValue(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(trade.getExposure(), OrderExtensionsKt.getPrecision(trade), null), trade, DetailLevel.SIMPLE));
        return cell;
    }

    private final InfoRow dateCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The date part uses the SHORT style and the time part uses MEDIUM.
        cell.setValue(DateUtilsKt.formatDateTime$default(trade.getDate(), DateStyle.SHORT, DateStyle.MEDIUM, null, null, 12, null));
        return cell;
    }

    private final InfoRow executionFeeCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The fee uses the trade's precision, and its callback colors the row through getFeeColor
        // with the value it receives.
        cell.setValue(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(trade.getFee(), OrderExtensionsKt.getPrecision(trade), value -> {
            cell.setValueColor(getColors().getFeeColor(value));
            return Unit.INSTANCE;
        }), trade, DetailLevel.SIMPLE));
        return cell;
    }

    private final InfoRow priceCell(Trade trade) {
        Integer precision;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        BigDecimal price = trade.getPrice();
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        if (symbolInfo == null) {
            precision = null;
        } else {
            // Price precision is asked of the symbol info for this exact price. With no symbol
            // info, the precision argument becomes 0.
            precision = (int) symbolInfo.getPricePrecision(trade.getPrice());
        }
        String formatted = NumberFormatter.formatNumber(price, 8, precision == null ? 0 : precision.intValue(), false);
        cell.setValue(formatted);
        return cell;
    }

    private final InfoRow boughtCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(trade.getBought().getFormattedAmount());
        // A non-default category appends its expiration type name after a space; the default
        // category shows the formatted amount alone. Sold amounts below follow the same rule.
        if (trade.getBought().getCategory() != ProductCategory.DEFAULT) {
            cell.setValue(cell.getValue() + " " + TradeLabels.Companion.getExpirationTypeName(trade.getBought().getCategory()));
        }
        return cell;
    }

    private final InfoRow soldCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(trade.getSold().getFormattedAmount());
        if (trade.getSold().getCategory() != ProductCategory.DEFAULT) {
            cell.setValue(cell.getValue() + " " + TradeLabels.Companion.getExpirationTypeName(trade.getSold().getCategory()));
        }
        return cell;
    }

    private final InfoRow tradeIdCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(String.valueOf(trade.getTradeId()));
        return cell;
    }

    private final InfoRow externalTradeIdCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // An empty external trade id shows "-", and a null external order id in the next builder
        // is shown as "-" too.
        cell.setValue(trade.getExternalTradeId().length() == 0 ? "-" : trade.getExternalTradeId());
        return cell;
    }

    private final InfoRow externalOrderIdCell(Trade trade) {
        String str;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String externalOrderId = trade.getExternalOrderId();
        if (externalOrderId == null) {
            str = "-";
        } else {
            str = externalOrderId;
        }
        cell.setValue(str);
        return cell;
    }

    private final InfoRow volumeCell(Trade trade) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Volume is formatted as a BigDecimal with the trade's precision, and the callback colors
        // the row through getVolumeColor.
        cell.setValue(CurrencyFormatter.format(NumberExtensionsKt.formatBigDecimal(trade.getVolume(), OrderExtensionsKt.getPrecision(trade), it -> {
            cell.setValueColor(getColors().getVolumeColor(it));
            return Unit.INSTANCE;
        }), trade, DetailLevel.SIMPLE));
        return cell;
    }

    private final InfoRow productTypeCell(Trade trade) {
        // A general product type, or missing symbol info, returns null and hides the field.
        // Otherwise the label depends on both the product type and the instrument type.
        if (trade.getProductType() == ProductType.GENERAL) {
            return null;
        }
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(TradeLabels.Companion.getProductTypeLabel(trade.getProductType(), symbolInfo.getInstrument().getInstrumentType()));
        return cell;
    }

    private final InfoRow executionVenueCell(Trade trade) {
        String str;
        Instrument instrument;
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        if (symbolInfo == null || (instrument = symbolInfo.getInstrument()) == null || (str = instrument.getTradingExchange()) == null) {
            str = "-";
        }
        // A non-empty venue on the trade wins. Otherwise the instrument's trading exchange is
        // shown, or "-" when the symbol info, instrument or exchange is missing.
        cell.setValue(trade.getExecutionVenue().length() > 0 ? trade.getExecutionVenue() : str);
        return cell;
    }

    private final InfoRow tradingExchangeCell(Trade trade) {
        SymbolInfo symbolInfo = trade.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        // Missing symbol info, a hidden exchange or a null exchange each return null, so unlike
        // the venue cell this row never shows "-".
        if (symbolInfo.isTradingExchangeHidden()) {
            return null;
        }
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String exchange = symbolInfo.getInstrument().getTradingExchange();
        if (exchange == null) {
            return null;
        }
        cell.setValue(exchange);
        return cell;
    }

    /**
     * The formatter callbacks above read their colors through this getter.
     */
    public final ColorSourceAlt getColors() {
        return this.colors;
    }

    public final OrderField createCell(TradeField tradeData, Trade trade) {
        int valueColor;
        InfoRow infoRow = null;
        // Any field without a case here leaves infoRow null, and createCell then returns null for
        // it; NET_PL and NET_PROFIT share one builder.
        switch (tradeData) {
            case LEVERAGE:
                infoRow = leverageCell(trade);
                break;
            case VOLUME:
                infoRow = volumeCell(trade);
                break;
            case SIDE_QUANTITY:
                infoRow = sideQuantityCell(trade);
                break;
            case DESCRIPTION:
                infoRow = descriptionCell(trade);
                break;
            case ACCOUNT_NAME:
                infoRow = accountNameCell(trade);
                break;
            case EXPOSURE:
                infoRow = exposureCell(trade);
                break;
            case DATE:
                infoRow = dateCell(trade);
                break;
            case EXECUTION_FEE:
                infoRow = executionFeeCell(trade);
                break;
            case PRICE:
                infoRow = priceCell(trade);
                break;
            case BOUGHT:
                infoRow = boughtCell(trade);
                break;
            case SOLD:
                infoRow = soldCell(trade);
                break;
            case TRADE_ID:
                infoRow = tradeIdCell(trade);
                break;
            case NET_PL:
            case NET_PROFIT:
                infoRow = netPlCell(trade);
                break;
            case QUANTITY:
                infoRow = quantityCell(trade);
                break;
            case FULL_SYMBOL_NAME:
                infoRow = fullSymbolNameCell(trade);
                break;
            case ORDER_TYPE:
                infoRow = orderTypeCell(trade);
                break;
            case PRODUCT_TYPE:
                infoRow = productTypeCell(trade);
                break;
            case EXTERNAL_ORDER_ID:
                infoRow = externalOrderIdCell(trade);
                break;
            case EXTERNAL_TRADE_ID:
                infoRow = externalTradeIdCell(trade);
                break;
            case EXECUTION_VENUE:
                infoRow = executionVenueCell(trade);
                break;
            case TRADING_EXCHANGE:
                infoRow = tradingExchangeCell(trade);
                break;
        }
        // Title and resource ids are attached only here, and only to non-null rows.
        if (infoRow != null) {
            infoRow.setTitle(ResourceStrings.instance.getString(tradeData.getStrResId()));
            infoRow.setResIds(tradeData.getKeyResId(), tradeData.getValueResId());
        }
        // For a null row the value 1 keeps the -1 branch from running, so null is returned without
        // being touched.
        if (infoRow == null) {
            valueColor = 1;
        } else {
            valueColor = infoRow.getValueColor();
        }
        if (valueColor == -1) {
            infoRow.setValueColor(this.colors.primaryText());
        }
        return infoRow;
    }

    public final OrderField createCell(TradeField tradeData, List<Trade> trades) {
        int valueColor;
        InfoRow infoRow = null;
        // Only TOTAL_NET_PL is built from a list of trades; every other field returns null from
        // this overload.
        switch (tradeData) {
            case TOTAL_NET_PL:
                infoRow = totalNetPlCell(trades);
                break;
        }
        if (infoRow != null) {
            infoRow.setTitle(ResourceStrings.instance.getString(tradeData.getStrResId()));
            infoRow.setResIds(tradeData.getKeyResId(), tradeData.getValueResId());
        }
        if (infoRow == null) {
            valueColor = 1;
        } else {
            valueColor = infoRow.getValueColor();
        }
        if (valueColor == -1) {
            infoRow.setValueColor(this.colors.primaryText());
        }
        return infoRow;
    }
}
