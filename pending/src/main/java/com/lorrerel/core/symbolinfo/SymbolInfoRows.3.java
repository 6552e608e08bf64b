package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.assets.Asset;
import com.lorrerel.profinanceapi.fix.messages.QuoteFilter;
import com.lorrerel.profinanceapi.fix.messages.Restriction;
import com.lorrerel.profinanceapi.model.accounts.AccountSettings;
import com.lorrerel.profinanceapi.model.commission.ValueType;
import com.lorrerel.profinanceapi.model.format.EsmFlag;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.InstrumentType2;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.validation.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import java.util.List;

/**
 * Builds the rows shown for a symbol's information: margin, limit warnings, delivery and the ESM flag.
 */
public class SymbolInfoRows {
    private SymbolInfo symbolInfo;
    private Account account;
    private ExpirationStyle expirationStyle;
    private final String aim;
    private final String exchange;

    /**
     * Builds the margin rows for one instrument. Null settings give an empty section. The hedge
     * and margin-required flags pick one of four layouts: a single row, day and overnight, buy and
     * sell, or day buy, day sell, overnight buy and overnight sell.
     */
    private final InfoSection buildMarginInfo(InstrumentSettings settings) {
        InfoSection info = new InfoSection();
        if (settings == null) {
            return info;
        }
        ResourceStrings strings = ResourceStrings.INSTANCE;
        String aimPrefix = TradeLabels.INSTANCE.getInstrumentName(settings.getInstrumentType(), InstrumentType2.GENERAL)
                + " ";
        boolean isBuySell = settings.isHedgeAllowed();
        boolean dayOvernightSplit = settings.isMarginRequired();
        MarginType marginType = settings.getMarginType();
        // This margin type always yields an empty section, so no margin rows are shown for it.
        if (marginType == MarginType.MARGIN_PRICE_BASED_MULTIPLE_COEF) {
            return info;
        }
        // Fully paid and stock margin are shown as a single fixed 100% row, whatever the filters
        // hold.
        if (marginType == MarginType.MARGIN_FULLY_PAID || marginType == MarginType.MARGIN_STOCK) {
            info.addRow(aimPrefix + strings.getString(R.string.si_margin_req), "100%");
            return info;
        }
        if (marginType == MarginType.MARGIN_PT_RISK_MODULE) {
            info.addRow(aimPrefix + strings.getString(R.string.si_margin_req),
                    strings.getString(R.string.si_margin_lorrerel_risk_module));
            return info;
        }
        // Only tiered types iterate the filter list as it stands and keep the tier prefix. Other
        // types iterate the result of c.a.m.c on the list and 1.
        boolean tiered = marginType == MarginType.MARGIN_PFS_TIERED
                || marginType == MarginType.MARGIN_TIERED_PRICE_BASED_CUSTOM_COEF_WITH_RANGE_IN_QTY;
        boolean nseVar = marginType == MarginType.MARGIN_NSE_VAR;
        List<QuoteFilter> filters = settings.getFilters();
        int index = 0;
        for (Object item : tiered ? filters : c.a.m.c((Iterable) filters, 1)) {
            QuoteFilter filter = (QuoteFilter) item;
            boolean hasOvernight = filter.hasOvernightMargin();
            // The index counts filters from 0 and is paired with the full filter count. It
            // advances once per filter at the end of the loop body.
            String tier = tierLabel(index, settings.getFilters().size());
            // Non-tiered rows never carry a tier prefix, and a null label from tierLabel becomes
            // an empty prefix.
            if (!tiered || tier == null) {
                tier = "";
            }
            String title = tier + aimPrefix;
            if (!isBuySell && !dayOvernightSplit) {
                double dayPercent;
                double dayCount;
                double dayAmount;
                // This type takes the percent from the current account's margin coefficient
                // instead of the filter, with count and amount shown as 0. It shows 0 when no
                // account is selected.
                if (marginType == MarginType.MARGIN_PFS_ACC) {
                    Account currentAccount = ServerApi.Companion.getInstance().getDataCache().getCurrentAccount();
                    if (currentAccount != null) {
                        dayPercent = currentAccount.getMarginCoefficient();
                        // The other coefficients are read but not shown.
                        currentAccount.getMaintenanceCoefficient();
                        currentAccount.getWarningCoefficient();
                    } else {
                        dayPercent = 0.0;
                    }
                    dayCount = 0.0;
                    dayAmount = 0.0;
                } else {
                    dayPercent = filter.getDayPercent();
                    dayCount = filter.getDayCount();
                    dayAmount = filter.getDayAmount();
                }
                info.addRow(title + strings.getString(R.string.si_margin_req),
                        formatMarginTriple(settings, dayPercent, dayCount, dayAmount, symbolInfo));
            } else if (!isBuySell) {
                double dayPercent = filter.getDayPercent();
                double dayCount = filter.getDayCount();
                double dayAmount = filter.getDayAmount();
                // For NSE VAR, applyCustomCoeff adjusts the day values always.
                if (nseVar) {
                    dayPercent = applyCustomCoeff(filter, dayPercent);
                    dayCount = applyCustomCoeff(filter, dayCount);
                    dayAmount = applyCustomCoeff(filter, dayAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day),
                        formatMarginTriple(settings, dayPercent, dayCount, dayAmount, symbolInfo));
                double overnightPercent = filter.getOvernightPercent();
                double overnightCount = filter.getOvernightCount();
                double overnightAmount = filter.getOvernightAmount();
                // Overnight values are adjusted only when the filter has no overnight margin of
                // its own. Otherwise they are shown as received.
                if (nseVar && !hasOvernight) {
                    overnightPercent = applyCustomCoeff(filter, overnightPercent);
                    overnightCount = applyCustomCoeff(filter, overnightCount);
                    overnightAmount = applyCustomCoeff(filter, overnightAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnigth),
                        formatMarginTriple(settings, overnightPercent, overnightCount, overnightAmount, symbolInfo));
            } else if (!dayOvernightSplit) {
                // Buy rows read the day fields and sell rows read the day-sell fields, so no
                // overnight rows appear in this layout.
                double buyPercent = filter.getDayPercent();
                double buyCount = filter.getDayCount();
                double buyAmount = filter.getDayAmount();
                if (nseVar) {
                    buyPercent = applyCustomCoeff(filter, buyPercent);
                    buyCount = applyCustomCoeff(filter, buyCount);
                    buyAmount = applyCustomCoeff(filter, buyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_buy),
                        formatMarginTriple(settings, buyPercent, buyCount, buyAmount, symbolInfo));
                double sellPercent = filter.getDaySellPercent();
                double sellCount = filter.getDaySellCount();
                double sellAmount = filter.getDaySellAmount();
                if (nseVar) {
                    sellPercent = applyCustomCoeff(filter, sellPercent);
                    sellCount = applyCustomCoeff(filter, sellCount);
                    sellAmount = applyCustomCoeff(filter, sellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_sell),
                        formatMarginTriple(settings, sellPercent, sellCount, sellAmount, symbolInfo));
            } else {
                // With both flags set, each filter adds four rows in a fixed order: day buy, day
                // sell, overnight buy, overnight sell.
                double dayBuyPercent = filter.getDayPercent();
                double dayBuyCount = filter.getDayCount();
                double dayBuyAmount = filter.getDayAmount();
                if (nseVar) {
                    dayBuyPercent = applyCustomCoeff(filter, dayBuyPercent);
                    dayBuyCount = applyCustomCoeff(filter, dayBuyCount);
                    dayBuyAmount = applyCustomCoeff(filter, dayBuyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day_buy),
                        formatMarginTriple(settings, dayBuyPercent, dayBuyCount, dayBuyAmount, symbolInfo));
                double daySellPercent = filter.getDaySellPercent();
                double daySellCount = filter.getDaySellCount();
                double daySellAmount = filter.getDaySellAmount();
                if (nseVar) {
                    daySellPercent = applyCustomCoeff(filter, daySellPercent);
                    daySellCount = applyCustomCoeff(filter, daySellCount);
                    daySellAmount = applyCustomCoeff(filter, daySellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_day_sell),
                        formatMarginTriple(settings, daySellPercent, daySellCount, daySellAmount, symbolInfo));
                double overnightBuyPercent = filter.getOvernightPercent();
                double overnightBuyCount = filter.getOvernightCount();
                double overnightBuyAmount = filter.getOvernightAmount();
                if (nseVar && !hasOvernight) {
                    overnightBuyPercent = applyCustomCoeff(filter, overnightBuyPercent);
                    overnightBuyCount = applyCustomCoeff(filter, overnightBuyCount);
                    overnightBuyAmount = applyCustomCoeff(filter, overnightBuyAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnight_buy),
                        formatMarginTriple(settings, overnightBuyPercent, overnightBuyCount, overnightBuyAmount,
                                symbolInfo));
                double overnightSellPercent = filter.getOvernightSellPercent();
                double overnightSellCount = filter.getOvernightSellCount();
                double overnightSellAmount = filter.getOvernightSellAmount();
                if (nseVar && !hasOvernight) {
                    overnightSellPercent = applyCustomCoeff(filter, overnightSellPercent);
                    overnightSellCount = applyCustomCoeff(filter, overnightSellCount);
                    overnightSellAmount = applyCustomCoeff(filter, overnightSellAmount);
                }
                info.addRow(title + strings.getString(R.string.si_overnight_sell),
                        formatMarginTriple(settings, overnightSellPercent, overnightSellCount, overnightSellAmount,
                                symbolInfo));
            }
            index++;
        }
        return info;
    }

    /**
     * Returns null, not an empty section, when the instrument has no restrictions. The same list
     * feeds both the high and low sections, and only the title and the +/- sign differ.
     */
    private final InfoSection buildLimitWarnings(boolean upper) {
        List<Restriction> warnings = symbolInfo.getInstrument().getRestrictions();
        InfoSection info = new InfoSection();
        if (warnings == null || warnings.isEmpty()) {
            return null;
        }
        ResourceStrings strings = ResourceStrings.INSTANCE;
        String title = strings.getString(upper ? R.string.si_high_limit_warning : R.string.si_low_limit_warning);
        String sign = upper ? "+" : "-";
        info.addRow(title, "");
        Restriction previousWarning = warnings.get(0);
        // Each restriction opens a price range that ends at the next one's price. The shown code
        // does not sort the list, so it is used in the order received. With prices 10 and 20 and
        // changes 5 and 7, the rows read "10 <=Last< 20" with 5% and "20 <=Last<" with 7%.
        for (int i = 1; i < warnings.size(); i++) {
            Restriction currentWarning = warnings.get(i);
            String label = aim + previousWarning.getLastPrice() + " <=" + strings.getString(R.string.si_last) + "< "
                    + currentWarning.getLastPrice();
            String value = String.format(strings.getString(R.string.percent_placeholder),
                    NumberExtensionsKt.formatNumber(previousWarning.getLastChange().doubleValue(), 2));
            info.addRow(label, sign + value);
            previousWarning = currentWarning;
        }
        // The last restriction has no upper price, so its range is closed with the exchange text
        // instead.
        String label = aim + previousWarning.getLastPrice() + " <=" + strings.getString(R.string.si_last) + "< "
                + exchange;
        String value = String.format(strings.getString(R.string.percent_placeholder),
                NumberExtensionsKt.formatNumber(previousWarning.getLastChange().doubleValue(), 2));
        info.addRow(label, sign + value);
        return info;
    }

    /**
     * Returns null when the symbol has no ESM flag, so no row is built.
     */
    private final InfoRow buildEsmFlag() {
        EsmFlag esmFlag = symbolInfo.getEsmFlag();
        if (esmFlag == null) {
            return null;
        }
        return new InfoRow(ResourceStrings.INSTANCE.getString(R.string.si_esm_flag),
                EnumLabelsKt.esmStageLabel(esmFlag));
    }

    /**
     * The value type is matched against enum ordinals. Any other type yields an empty string.
     */
    private final String formatValue(double value, SymbolInfo symbolInfo) {
        int digits = ServerApi.Companion.getInstance().getSettings().getCurrencyPrecision();
        int valueType = symbolInfo.getInstrument().getValueType();
        if (valueType == ValueType.CCY.ordinal()) {
            String currency = "";
            if (account != null) {
                AccountSettings accountSettings = account.getSettings();
                if (accountSettings != null) {
                    String currencyName = accountSettings.getCurrencyName();
                    if (currencyName != null) {
                        currency = currencyName;
                    }
                }
            }
            // Without an account, settings or currency name, the amount is followed by a space and
            // no currency.
            return NumberExtensionsKt.formatMoney(value, digits) + " " + currency;
        } else if (symbolInfo.getInstrument().getValueType() == ValueType.PERCENT.ordinal()) {
            return NumberFormatter.format(value, 2, 2, false) + "%";
        } else if (symbolInfo.getInstrument().getValueType() == ValueType.TICKS.ordinal()) {
            // Tick values are appended as raw doubles, so 3 ticks prints as "3.0".
            return new StringBuilder().append(value).append(' ')
                    .append(ResourceStrings.INSTANCE.getString(R.string.wl_spread_ticks)).toString();
        }
        return "";
    }

    /**
     * Only cash and physical delivery have labels. Any other value gives an empty string.
     */
    private final String describeDeliveryType(int deliveryType) {
        if (deliveryType == SymbolInfo.DeliveryMethod.CASH.ordinal()) {
            return ResourceStrings.INSTANCE.getString(R.string.si_cash);
        }
        if (deliveryType == SymbolInfo.DeliveryMethod.PHYSICALLY.ordinal()) {
            return ResourceStrings.INSTANCE.getString(R.string.si_physically);
        }
        return "";
    }

    /**
     * An upper limit of -1 marks an open range, shown with the exchange text instead of a number.
     */
    private final String formatAmountRange(int lowerLimit, int upperLimit) {
        return "    " + lowerLimit + " <= " + ResourceStrings.INSTANCE.getString(R.string.si_amount) + " < "
                + (upperLimit == -1 ? exchange : String.valueOf(upperLimit));
    }

    /**
     * Callers pass percent, count and amount in that order, despite the parameter names.
     */
    private final String formatMarginTriple(InstrumentSettings marginSettings, double buyDay, double sellDay,
            double buyDayLimit, SymbolInfo symbolInfo) {
        MarginType marginTypePercent = marginSettings.getMarginType();
        boolean isCurrency = marginTypePercent == MarginType.MARGIN_FUTURES
                || marginTypePercent == MarginType.MARGIN_SETLEMENT
                || marginTypePercent == MarginType.MARGIN_FIXED_CUSTOM_CCY_VALUE;
        // For long options fully paid, the first value is 100 for options and 0 otherwise, and the
        // other two are forced to 0.
        if (marginTypePercent == MarginType.MARGIN_LONG_OPTIONS_FULLY_PAID) {
            buyDay = symbolInfo.isOption() ? 100.0 : 0.0;
            sellDay = 0.0;
            buyDayLimit = 0.0;
        } else if (!isCurrency && marginTypePercent != MarginType.MARGIN_PFS_ACC) {
            // Percent-based types hold fractions, so 0.05 is shown as 5%. Account-based and
            // currency types are left unscaled.
            sellDay *= 100.0;
            buyDay *= 100.0;
            buyDayLimit *= 100.0;
        } else if (marginTypePercent == MarginType.MARGIN_SETLEMENT
                && NumberChecks.isValid(symbolInfo.getInstrument().getSettlementPrice())) {
            // For settlement margin with a valid settlement price, the first value is replaced and
            // the third becomes a multiple of it. With contract size 1, settlement 99, tick cost
            // 0.5 and lot size 2, the first value is 100 × 1 = 100, and a third value of 3 becomes
            // 300. The second value keeps what the caller passed.
            buyDay = (symbolInfo.getInstrument().getContractSize() + symbolInfo.getInstrument().getSettlementPrice())
                    * (symbolInfo.getTickCost().getValue() * symbolInfo.getLotSize().doubleValue());
            buyDayLimit *= buyDay;
        }
        String currency = symbolInfo.getCurrency();
        if (marginTypePercent == MarginType.MARGIN_FIXED_CUSTOM_CCY_VALUE) {
            // A null priority keeps the symbol's currency. -2 selects the margin sell currency, -1
            // the quoting currency, and any other value is looked up as an asset id. A missing
            // asset or name gives an empty currency.
            Integer priority = marginSettings.getPriority();
            if (priority != null) {
                int currencyId = priority.intValue();
                if (currencyId == -2) {
                    currency = symbolInfo.getInstrument().getMarginSellCurrency();
                } else if (currencyId == -1) {
                    currency = symbolInfo.getInstrument().getQuotingCurrency();
                } else {
                    Asset asset = (Asset) ServerApi.Companion.getInstance().getDataCache().getAssets().get(currencyId);
                    currency = "";
                    if (asset != null) {
                        String assetName = asset.getName();
                        if (assetName != null) {
                            currency = assetName;
                        }
                    }
                }
            }
        }
        // Offsets values that sit just below a rounding boundary
        double adjustToRoundingError = 1e-11;
        String buyText = NumberFormatter.format(buyDay + adjustToRoundingError, 8, 0, false);
        String sellText = NumberFormatter.format(sellDay + adjustToRoundingError, 8, 0, false);
        String limitText = NumberFormatter.format(buyDayLimit + adjustToRoundingError, 8, 0, false);
        String unit = isCurrency ? " " + currency : "%";
        // When all three formatted values match, only one is shown. Otherwise all three are shown,
        // joined by '/', each with its unit.
        if (buyText.equals(limitText) && buyText.equals(sellText)) {
            return buyText + unit;
        }
        return buyText + unit + '/' + sellText + unit + '/' + limitText + unit;
    }
}
