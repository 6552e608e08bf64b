/*
 * Builds one labelled display row for each IPO column from an IpoInfo record. makeRow dispatches
 * on the column to a private builder, which fills the value text and often a color. makeRow then
 * adds the column's title, key and value resource ids, attaches the column as the row's data, and
 * applies the column's default color when none was chosen. Missing or unusable data becomes the
 * no_value_one placeholder string. Price columns take their digit count from the asset type
 * registered for the IPO's currency, and fall back to 2.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.model.trading.IpoInfo;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.OrderLevel;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.Date;

public class IpoInfoMaker extends InstrumentInfoFormatter {

    public IpoInfoMaker(Context context) {
        super(context);
    }

    /**
     * Each builder returns a fresh row, so the labelling after the switch touches only that row.
     * An enum constant with no case reaches the default branch and throws
     * NoWhenBranchMatchedException.
     */
    public InfoRow makeRow(IpoColumn type, IpoInfo ipoInfo) {
        InfoRow infoRow;
        // A null column returns before the labelling steps, so this row gets no title, ids, data
        // or default color.
        if (type == null) {
            return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        switch (type) {
            case FULL_SYMBOL_NAME:
                infoRow = fullSymbolName(ipoInfo);
                break;
            case DESCRIPTION:
                infoRow = description(ipoInfo);
                break;
            case LAST:
                infoRow = lastPrice(ipoInfo);
                break;
            case LOW_HIGH_PRICE:
                infoRow = lowHighPrice(ipoInfo);
                break;
            case EXCHANGE:
                infoRow = exchange(ipoInfo);
                break;
            case INITIAL_PRICE:
                infoRow = initialPrice(ipoInfo);
                break;
            case FIRST_DAY_CHANGE:
                infoRow = firstDayChange(ipoInfo);
                break;
            case SINCE_IPO:
                infoRow = sinceIpo(ipoInfo);
                break;
            case LISTING:
                infoRow = listing(ipoInfo);
                break;
            case CURRENCY:
                infoRow = currency(ipoInfo);
                break;
            case IPO_MAX:
                infoRow = ipoMax(ipoInfo);
                break;
            case IPO_MIN:
                infoRow = ipoMin(ipoInfo);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The title, both resource ids and the data all come from the column, so every row built
        // here carries the column it was made for.
        infoRow.setTitle(ResourceStrings.instance.getString(type.getStrResId()));
        infoRow.setKeyResId(type.getKeyResId());
        infoRow.setValueResId(type.getValueResId());
        infoRow.setData(type);
        // rows that did not pick a color get the column's default one
        if (infoRow.getValueColor() == -1) {
            // exchange sets no color itself, and the percent, initial-price and last-price
            // builders set one only on some paths; those rows take their color from this step when
            // it is still -1.
            infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), type.getDefaultColorResId(), null, false, 6, null));
        }
        return infoRow;
    }

    /**
     * Uses the primary symbol, and the fallback symbol only when there is no primary one. A
     * present primary symbol with a null bracketed name shows the placeholder; it is not retried
     * with the fallback.
     */
    private InfoRow fullSymbolName(IpoInfo ipoInfo) {
        String symbolName;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
        SymbolInfo symbol = ipoInfo.getPrimarySymbol();
        if (symbol == null) symbol = ipoInfo.getFallbackSymbol();
        if (symbol != null && (symbolName = symbol.getBracketedName()) != null) {
            row.setValue(symbolName);
        } else {
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        }
        return row;
    }

    /**
     * Chooses the symbol the same way as fullSymbolName. When that gives no display name, it tries
     * the IPO's own name before the placeholder.
     */
    private InfoRow description(IpoInfo ipoInfo) {
        String description;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = ipoInfo.getPrimarySymbol();
        if (symbol == null) symbol = ipoInfo.getFallbackSymbol();
        if (symbol != null && (description = symbol.getDisplayName()) != null) {
            row.setValue(description);
        } else {
            description = ipoInfo.getName();
            if (description == null)
                description = ResourceStrings.instance.getString(R.string.no_value_one);
            row.setValue(description);
        }
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    /**
     * A missing currency shows as an empty string, not as the placeholder that the other columns
     * use.
     */
    private InfoRow currency(IpoInfo ipoInfo) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String currency = ipoInfo.getCurrency();
        if (currency == null) {
            currency = "";
        }
        row.setValue(currency);
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    /**
     * Sets no value color, which leaves the color to makeRow's default-color step.
     */
    private InfoRow exchange(IpoInfo ipoInfo) {
        String exchange;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        if ((exchange = ipoInfo.getExchange()) == null) {
            exchange = ResourceStrings.instance.getString(R.string.no_value_one);
        }
        row.setValue(exchange);
        return row;
    }

    /**
     * Formats the listing date with DatePattern.ddMMyyyy. A missing date, or a null result from
     * the formatter, gives the placeholder.
     */
    private InfoRow listing(IpoInfo ipoInfo) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Date listingDate = ipoInfo.getListingDate();
        if (listingDate != null) {
            String formattedDate = DateUtilsKt.formatWithPattern$default(listingDate, DatePattern.ddMMyyyy, null, null, 6, null);
            if (formattedDate != null) {
                row.setValue(formattedDate);
            } else {
                row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
            }
        } else {
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        }
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    /**
     * Looks up the order level keyed by the fallback symbol's id, using a null key when that
     * symbol or its id is missing, and reads its percent. The percent is formatted with 2 as the
     * digits argument, together with a FirstDayPercentCallback that may color the row. The result
     * is then inserted into the percent_placeholder format string.
     */
    private InfoRow firstDayChange(IpoInfo ipoInfo) {
        SymbolInfo symbol;
        SymbolId symbolId;
        OrderLevel orderLevel = ipoInfo.getOrderLevels().get(((symbol = ipoInfo.getFallbackSymbol()) == null || (symbolId = symbol.getSymbolId()) == null) ? null : symbolId.getId());
        if (orderLevel != null) {
            Double first = orderLevel.getPercent();
            if (first != null) {
                double percentChange = first;
                InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                // The callback holds this very row, so any color it sets lands on the row returned
                // below.
                String format = NumberExtensionsKt.formatNumberWithMode(percentChange, 2, new FirstDayPercentCallback(row, this), null);
                StringCompanionObject settings = StringCompanionObject.INSTANCE;
                String percent = ResourceStrings.instance.getString(R.string.percent_placeholder);
                Object[] args = new Object[]{format};
                String formattedSinceIpo = String.format(percent, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(formattedSinceIpo, "format(format, *args)");
                row.setValue(formattedSinceIpo);
                return row;
            }
        }
        // With no order level or no percent, this returns a row whose value is the placeholder and
        // whose color makeRow fills in.
        return new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);
    }

    /**
     * Formats the same way as firstDayChange, but uses the IPO's since-IPO return. A value that
     * NumberChecks.isValid rejects is handled like a missing one and gives the placeholder row.
     */
    private InfoRow sinceIpo(IpoInfo ipoInfo) {
        Double sinceIpoPercent = ipoInfo.getSinceIpoReturn();
        if (sinceIpoPercent != null) {
            if (!NumberChecks.isValid(sinceIpoPercent.doubleValue())) {
                sinceIpoPercent = null;
            }
            if (sinceIpoPercent != null) {
                double percentChange = sinceIpoPercent.doubleValue();
                InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                String format = NumberExtensionsKt.formatNumberWithMode(percentChange, 2, new SinceIpoPercentCallback(row, this), null);
                StringCompanionObject settings = StringCompanionObject.INSTANCE;
                String percent = ResourceStrings.instance.getString(R.string.percent_placeholder);
                Object[] args = new Object[]{format};
                String formattedSinceIpo = String.format(percent, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(formattedSinceIpo, "format(format, *args)");
                row.setValue(formattedSinceIpo);
                return row;
            }
        }
        return new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);
    }

    /**
     * Shows the IPO's minimum price as its initial price, in the positive-number color. The
     * currency is checked before the price, so a known minimum price with no currency still
     * returns the placeholder row.
     */
    private InfoRow initialPrice(IpoInfo ipoInfo) {
        SymbolInfo symbol;
        InfoRow row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);
        symbol = ipoInfo.getFallbackSymbol();
        String currencyKey = ipoInfo.getCurrency();
        AssetType assetType = ServerApi.Instance.getExecutor().getClientType().getAssetTypes().get(currencyKey == null ? "" : currencyKey);
        int digits = assetType != null ? assetType.getDigits() : 2;
        String currency = ipoInfo.getCurrency();
        if (currency == null) {
            return row;
        }
        Double minPrice = ipoInfo.getMinPrice();
        if (minPrice != null) {
            double price = minPrice;
            InfoRow row2 = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            // The fallback symbol's own price formatting is tried first. CurrencyFormatter, using
            // the currency's digits, is used only when there is no symbol or the symbol's
            // formatting returns null.
            String format = symbol != null ? symbol.formatPriceWithType(price, true, true, DetailLevel.SIMPLE) : null;
            if (format == null) {
                format = CurrencyFormatter.format(NumberExtensionsKt.formatNumber(price, digits, null), currency, DetailLevel.SIMPLE);
            }
            row2.setValue(format);
            row2.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_number_positive, null, false, 6, null));
            return row2;
        }
        return row;
    }

    /**
     * Shows the fallback symbol's last bid-side price, colored by that side's last trend through
     * getNumberColor. With no fallback symbol, no bid side, or a last value that
     * NumberChecks.isValid rejects, the placeholder stays and no color is set here.
     */
    private InfoRow lastPrice(IpoInfo ipoInfo) {
        double last;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        SymbolInfo lastSymbol = ipoInfo.getFallbackSymbol();
        if (lastSymbol == null) {
            return row;
        }
        SymbolInfo lastSymbol2 = ipoInfo.getFallbackSymbol();
        MarketQuote bidSide;
        if (lastSymbol2 != null && (bidSide = lastSymbol2.getBidSide()) != null) {
            last = bidSide.getLast();
        } else {
            last = Double.NaN;
        }
        if (NumberChecks.isValid(last)) {
            row.setValue(lastSymbol.formatPriceWithType(last, true, true, DetailLevel.SIMPLE));
            row.setValueColor(NumberExtensionsKt.getNumberColor(lastSymbol.getBidSide().getLastTrend(), getContext()));
        }
        return row;
    }

    /**
     * Shows one number when approxEquals treats the minimum and maximum as equal, and otherwise
     * shows the minimum and the maximum on two lines. For example, a minimum of 10 and a maximum
     * of 12 give two formatted numbers joined by a newline. When either price is missing, the
     * placeholder appears in the primary text color instead of the positive color.
     */
    private InfoRow lowHighPrice(IpoInfo ipoInfo) {
        String format;
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int digits = 2;
        String currencyKey = ipoInfo.getCurrency();
        // Digits start at 2 and are replaced by those of the asset type registered under the
        // currency key; a null currency is looked up with an empty key.
        AssetType assetType = ServerApi.Instance.getExecutor().getClientType().getAssetTypes().get(currencyKey == null ? "" : currencyKey);
        if (assetType != null) digits = assetType.getDigits();
        Double minPrice = ipoInfo.getMinPrice();
        double min = minPrice != null ? minPrice.doubleValue() : Double.NaN;
        Double maxPrice = ipoInfo.getMaxPrice();
        double max = maxPrice != null ? maxPrice.doubleValue() : Double.NaN;
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_number_positive, null, false, 6, null));
        if (Double.isNaN(min) || Double.isNaN(max)) {
            row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
            format = ResourceStrings.instance.getString(R.string.no_value_one);
        } else if (NumberExtensionsKt.approxEquals(min, max)) {
            format = NumberExtensionsKt.formatNumber(max, digits, null);
        } else {
            format = NumberExtensionsKt.formatNumber(min, digits, null) + "\n" + NumberExtensionsKt.formatNumber(max, digits, null);
        }
        row.setValue(format);
        return row;
    }

    /**
     * Shows the maximum price only when both prices are present. A missing minimum alone is enough
     * to show the placeholder in the primary text color.
     */
    private InfoRow ipoMax(IpoInfo ipoInfo) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int digits = 2;
        String currencyKey = ipoInfo.getCurrency();
        AssetType assetType = ServerApi.Instance.getExecutor().getClientType().getAssetTypes().get(currencyKey == null ? "" : currencyKey);
        if (assetType != null) digits = assetType.getDigits();
        Double minPrice = ipoInfo.getMinPrice();
        double min = minPrice != null ? minPrice.doubleValue() : Double.NaN;
        Double maxPrice = ipoInfo.getMaxPrice();
        double max = maxPrice != null ? maxPrice.doubleValue() : Double.NaN;
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_number_positive, null, false, 6, null));
        String format = (Double.isNaN(min) || Double.isNaN(max)) ? null : NumberExtensionsKt.formatNumber(max, digits, null);
        if (format == null) {
            row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
            return row;
        }
        row.setValue(format);
        return row;
    }

    /**
     * The mirror of ipoMax: it shows the minimum price, but still requires the maximum to be
     * present as well.
     */
    private InfoRow ipoMin(IpoInfo ipoInfo) {
        InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int digits = 2;
        String currencyKey = ipoInfo.getCurrency();
        AssetType assetType = ServerApi.Instance.getExecutor().getClientType().getAssetTypes().get(currencyKey == null ? "" : currencyKey);
        if (assetType != null) digits = assetType.getDigits();
        Double minPrice = ipoInfo.getMinPrice();
        double d = Double.NaN;
        double min = minPrice != null ? minPrice : Double.NaN;
        Double maxPrice = ipoInfo.getMaxPrice();
        double max = maxPrice != null ? maxPrice.doubleValue() : d;
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_number_positive, null, false, 6, null));
        String format = (Double.isNaN(min) || Double.isNaN(max)) ? null : NumberExtensionsKt.formatNumber(min, digits, null);
        if (format == null) {
            row.setValueColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
            row.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
            return row;
        }
        row.setValue(format);
        return row;
    }
}
