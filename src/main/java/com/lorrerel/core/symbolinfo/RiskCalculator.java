/*
 * Turns one category of order risk data into display rows. calculate switches on the RiskType and
 * hands off to a single private builder, which reads figures from the AssetAccount, the
 * OrderMessage, the Order's SymbolInfo or the shared ServerApi data cache. Each builder returns
 * InfoRow objects titled from a string resource, or from item names for the per-item lists. Each
 * row's value is a number passed with the asset's precision, and a callback using the held Context
 * sets its colour. Builders return an empty list whenever the data they need is absent, so callers
 * must accept zero rows for any category. The only state is the Context given at construction.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.AccountFeeItem;
import com.lorrerel.profinanceapi.fix.messages.AccountLimitItem;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.entities.AssetAccount;
import com.lorrerel.profinanceapi.trading.Commission;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.QuoteCache;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no data between calls, so one instance can serve repeated calculate calls; each call
 * builds new rows.
 */
public class RiskCalculator {
    /**
     * Used only through getContext, inside the value-colour callbacks; strings are read from
     * ResourceStrings instead.
     */
    private final Context context;

    public RiskCalculator(Context context) {
        this.context = context;
    }

    /**
     * Maps a boolean to the localized yes or no label used by the short-selling row.
     */
    private final String yesNoText(boolean value) {
        int resId;
        if (value) {
            resId = R.string.margin_bool_yes;
        } else {
            resId = R.string.margin_bool_no;
        }
        return ResourceStrings.instance.getString(resId);
    }

    /**
     * Yields one yes/no row telling whether a short position is allowed, or nothing. It returns
     * nothing in any of these cases: no SymbolInfo, no settings map for the account's settings
     * key, no settings for the order's product type in a map that is empty, or an instrument that
     * is cash-only or has short selling disabled in its trading rules.
     */
    private final List<InfoRow> buildAccountRows(RiskType riskType, Account account, Order order) {
        SymbolInfo symbolInfo = order.getSymbolInfo();
        if (symbolInfo == null) {
            return CollectionsKt.emptyList();
        }
        // The settings map is keyed by product type and is chosen per account through its settings
        // key.
        Map<ProductType, InstrumentSettings> settings = symbolInfo.getInstrumentSettings(account.getSettingsKey());
        if (settings == null) {
            return CollectionsKt.emptyList();
        }
        // Settings are looked up by the order's product type first; a missing entry is not fatal.
        InstrumentSettings instrumentSettings = settings.get(order.getProductType());
        if (instrumentSettings == null) {
            // fall back to the settings of the first known symbol
            instrumentSettings = kotlin.collections.CollectionsKt.firstOrNull(settings.values());
            // firstOrNull returns null only when the map has no values, so an empty settings map
            // is the sole case that ends here; which entry is taken otherwise follows the map's
            // iteration order.
            if (instrumentSettings == null) {
                return CollectionsKt.emptyList();
            }
        }
        // Both checks use the non-short-circuit &, so both getters run even when isCashOnly is
        // true.
        if (!symbolInfo.isCashOnly() & symbolInfo.getTradingRules().isShortSellingEnabled()) {
            double price = symbolInfo.getInstrument().getReferencePrice();
            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
            // The answer is forced to no when the reference price is a valid number at or below
            // zero while shorting is allowed; otherwise it mirrors isShortAllowed. Example: price
            // 0.0 with shorting allowed shows no, price 25.0 with shorting allowed shows yes, and
            // any price with shorting disallowed shows no.
            infoRow.setValue(price <= 0.0d & NumberChecks.isValid(price) & instrumentSettings.isShortAllowed()
                    ? yesNoText(false) : yesNoText(instrumentSettings.isShortAllowed()));
            return CollectionsKt.listOf(infoRow);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Shows the funds the server reports for after the trade, less the commission unless the
     * margin type is MARGIN_NONE; returns nothing when there is no OrderMessage or it has no
     * fundsAfterTrade.
     */
    private final List<InfoRow> buildAfterTradeRows(RiskType riskType, Account account, AssetAccount assetAccount, OrderMessage orderMessage, double commissionAmount) {
        if (orderMessage != null) {
            Double fundsAfterTrade = orderMessage.getFundsAfterTrade();
            if (fundsAfterTrade != null) {
                double doubleValue = fundsAfterTrade;
                // The margin type is read from the account's quote cache in the shared data cache,
                // not from the order's own symbol.
                QuoteCache quoteCache = ServerApi.Instance.getDataCache().getAccountData().getQuoteCaches().get(account.getQuoteCacheKey());
                Map<ProductType, InstrumentSettings> settings;
                Collection<InstrumentSettings> values;
                InstrumentSettings instrumentSettings;
                MarginType m;
                // The chain stops at the first missing link (no cache, no settings, no values or
                // no first entry) and leaves the margin type null.
                if (quoteCache != null && (settings = quoteCache.getSettings()) != null && (values = settings.values()) != null
                        && (instrumentSettings = kotlin.collections.CollectionsKt.firstOrNull(values)) != null) {
                    m = instrumentSettings.getMarginType();
                } else {
                    m = null;
                }
                MarginType marginType = MarginType.MARGIN_NONE;
                // A null margin type is not MARGIN_NONE, so when the type cannot be found the
                // commission is still subtracted.
                boolean z = m == marginType;
                AssetType assetType = assetAccount.getAsset();
                int precision = assetType != null ? assetType.getPrecision() : 0;
                if (!z) {
                    // Both amounts go through roundTo at the asset precision before subtracting;
                    // with MARGIN_NONE the server figure is used unchanged. Example: funds 1000.00
                    // and commission 2.50, already at precision 2, give 997.50.
                    doubleValue = NumberExtensionsKt.roundTo(doubleValue, precision) - NumberExtensionsKt.roundTo(commissionAmount, precision);
                }
                InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
                infoRow.setHint(orderMessage.getAssetName());
                // The asset name goes in the hint, and the callback colours the row from the value
                // it is given, the same way as in the other builders.
                infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue, precision, (Function1<Double, Unit>) value -> {
                    infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
                    return Unit.INSTANCE;
                }));
                return CollectionsKt.listOf(infoRow);
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * One row with the account's balance; never empty.
     */
    private final List<InfoRow> buildBalanceRows(RiskType riskType, AssetAccount assetAccount) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double balance = assetAccount.getBalance();
        AssetType assetType = assetAccount.getAsset();
        // When the account has no asset the precision falls back to 0; every builder repeats this
        // fallback.
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(balance, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Estimates the cost of crossing the spread for the order size in the account asset's
     * currency, or returns nothing when there is no SymbolInfo or either converted quote fails
     * NumberChecks.isValid.
     */
    private final List<InfoRow> buildSpreadRows(RiskType riskType, AssetAccount assetAccount, Order order) {
        SymbolInfo symbolInfo = order.getSymbolInfo();
        if (symbolInfo == null) {
            return CollectionsKt.emptyList();
        }
        // Both quote sides are converted with one rate, from the instrument's currency to the
        // account asset's name, taken from the shared converter.
        CurrencyConverter converter = ServerApi.Instance.getDataCache().getCurrencyConverter();
        String currency = symbolInfo.getInstrument().getCurrency();
        AssetType assetType = assetAccount.getAsset();
        String assetName;
        if (assetType == null || (assetName = assetType.getName()) == null) {
            assetName = "";
        }
        double a = converter.getRate(currency, assetName);
        double bid = symbolInfo.getQuote().getBid() * a;
        double ask = symbolInfo.getQuote().getAsk() * a;
        // The result is (bid - ask) x quantity x lot size, so it is negative whenever ask is above
        // bid. Example: bid 1.10, ask 1.12, rate 1, quantity 2 and lot size 100 give about -0.02 x
        // 2 x 100 = -4.
        Double valueOf = (!NumberChecks.isValid(ask) || !NumberChecks.isValid(bid)) ? null : Double.valueOf(((bid - ask) * order.getQuantity().doubleValue()) * symbolInfo.getLotSize().doubleValue());
        if (valueOf == null) {
            return CollectionsKt.emptyList();
        }
        valueOf.doubleValue();
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double doubleValue = valueOf.doubleValue();
        AssetType assetType2 = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue, assetType2 != null ? assetType2.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * One row with the account's available funds; never empty.
     */
    private final List<InfoRow> buildAvailableRows(RiskType riskType, AssetAccount assetAccount, OrderMessage orderMessage) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double availableFunds = assetAccount.getAvailableFunds();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(availableFunds, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Shows the initial margin the server quoted for the order's side, or nothing when there is no
     * OrderMessage or the figure for that side is null.
     */
    private final List<InfoRow> buildInitMarginRows(RiskType riskType, AssetAccount assetAccount, OrderMessage orderMessage, int side) {
        if (orderMessage == null) {
            return CollectionsKt.emptyList();
        }
        // Side 0 selects the buy figure; every other side value selects the sell figure. The
        // maintenance and warning builders use the same rule.
        Double initMargin = side == 0 ? orderMessage.getInitMarginBuy() : orderMessage.getInitMarginSell();
        if (initMargin == null) {
            return CollectionsKt.emptyList();
        }
        initMargin.doubleValue();
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double doubleValue = initMargin.doubleValue();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Lists every equity-funds item as its own row, titled by the item's name rather than the risk
     * type's string, in the account's order; no items give an empty list.
     */
    private final List<InfoRow> buildEquityRows(RiskType riskType, AssetAccount assetAccount) {
        Iterable<AccountLimitItem> items = assetAccount.getEquityFunds();
        // collectionSizeOrDefault presizes the list to the item count when the source is a
        // Collection, else to 10.
        Collection<InfoRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (AccountLimitItem accountLimitItem : items) {
            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            infoRow.setTitle(accountLimitItem.getName());
            double b = accountLimitItem.getValue();
            AssetType assetType = assetAccount.getAsset();
            infoRow.setValue(NumberExtensionsKt.formatWithPrecision(b, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
                infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
                return Unit.INSTANCE;
            }));
            arrayList.add(infoRow);
        }
        return (List<InfoRow>) arrayList;
    }

    /**
     * Computes profit or loss per tick for the order as tick cost times quantity times the rate
     * into the account asset's currency, all in BigDecimal. Returns nothing only when there is no
     * SymbolInfo.
     */
    private final List<InfoRow> buildTickCostRows(RiskType riskType, AssetAccount assetAccount, Order order) {
        SymbolInfo symbolInfo = order.getSymbolInfo();
        if (symbolInfo == null) {
            return CollectionsKt.emptyList();
        }
        CurrencyConverter converter = ServerApi.Instance.getDataCache().getCurrencyConverter();
        String currency = symbolInfo.getInstrument().getCurrency();
        AssetType assetType = assetAccount.getAsset();
        String assetName;
        if (assetType == null || (assetName = assetType.getName()) == null) {
            assetName = "";
        }
        double a = converter.getRate(currency, assetName);
        // The tick group is picked by the order's price. A missing group or missing tick cost
        // leaves the cost at zero, which then sends the calculation down the point-size branch.
        PriceLevel tickGroup = symbolInfo.getTickGroup(order.getPrice());
        BigDecimal tickCost;
        if (tickGroup == null || (tickCost = tickGroup.getTickCostBD()) == null) {
            tickCost = BigDecimal.ZERO;
        }
        // The tick cost is taken from the point size for three kinds of instrument: anything that
        // is not a future, option or forward; futures and CFD futures that use point size; and
        // cases where the tick value is zero. The comparison ignores scale, so 0.00 (or the 0.0 a
        // zero double gives) counts as zero too.
        if (!symbolInfo.isFuture() && !symbolInfo.isOption() && !symbolInfo.isForward()
                || (symbolInfo.isFuture() || symbolInfo.isCfdFuture()) && symbolInfo.getInstrument().usesPointSize()
                || tickCost.compareTo(BigDecimal.ZERO) == 0) {
            // tick cost derived from the point size instead
            BigDecimal multiplier = symbolInfo.getTickCostMultiplier();
            BigDecimal pointSize;
            // Without a tick group the point size is zero, so the result becomes zero.
            if (tickGroup == null || (pointSize = tickGroup.getPointSizeBD()) == null) {
                pointSize = BigDecimal.ZERO;
            }
            // Example: multiplier 10 and point size 0.01 give a tick cost of 0.10.
            tickCost = multiplier.multiply(pointSize);
        }
        // Continuing the example, quantity 3 gives 0.30, and a rate of 1.5 then gives 0.450.
        BigDecimal multiply2 = tickCost.multiply(order.getQuantity());
        // The rate goes through its decimal string, so 1.1 becomes exactly 1.1 rather than the
        // longer binary expansion of the double. A NaN or infinite rate makes this constructor
        // throw NumberFormatException.
        BigDecimal bigDecimal = multiply2.multiply(new BigDecimal(String.valueOf(a)));
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        AssetType assetType2 = assetAccount.getAsset();
        // The BigDecimal variants of the formatter and colour helper are used, so the value is not
        // turned back into a double here.
        infoRow.setValue(NumberExtensionsKt.formatDecimalWithPrecision(bigDecimal, assetType2 != null ? assetType2.getPrecision() : 0, (Function1<BigDecimal, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.decimalValueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Shows fundsAfterTrade minus the funds already recorded for the order's asset name, or
     * nothing when there is no OrderMessage or it has no fundsAfterTrade.
     */
    private final List<InfoRow> buildImplicitRows(RiskType riskType, AssetAccount assetAccount, OrderMessage orderMessage) {
        if (orderMessage != null) {
            Double fundsAfterTrade = orderMessage.getFundsAfterTrade();
            if (fundsAfterTrade != null) {
                double doubleValue = fundsAfterTrade;
                Object obj;
                // The baseline is looked up in this order: the first option-funds item whose name
                // equals the order's asset name, then the first matching equity-funds item, then
                // the account's available funds. Names are compared with areEqual, so two null
                // names also match.
                Iterator it = assetAccount.getOptionFunds().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual((Object) ((AccountFeeItem) obj).getName(), (Object) orderMessage.getAssetName())) {
                        break;
                    }
                }
                AccountFeeItem accountFeeItem = (AccountFeeItem) obj;
                double d;
                if (accountFeeItem == null) {
                    Object obj2;
                    Iterator it2 = assetAccount.getEquityFunds().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it2.next();
                        if (Intrinsics.areEqual((Object) ((AccountLimitItem) obj2).getName(), (Object) orderMessage.getAssetName())) {
                            break;
                        }
                    }
                    AccountLimitItem accountLimitItem = (AccountLimitItem) obj2;
                    // Example: fundsAfterTrade 1000, with no matching option item and a matching
                    // equity item of 800, shows 200; with no match at all, available funds take
                    // the place of 800.
                    d = accountLimitItem != null ? accountLimitItem.getValue() : assetAccount.getAvailableFunds();
                } else {
                    d = accountFeeItem.getValue();
                }
                InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
                AssetType assetType = assetAccount.getAsset();
                infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue - d, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
                    infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
                    return Unit.INSTANCE;
                }));
                return CollectionsKt.listOf(infoRow);
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Same pattern as the initial-margin row, using the maintenance margin for the order's side.
     */
    private final List<InfoRow> buildMaintMarginRows(RiskType riskType, AssetAccount assetAccount, OrderMessage orderMessage, int side) {
        if (orderMessage == null) {
            return CollectionsKt.emptyList();
        }
        Double maintMargin = side == 0 ? orderMessage.getMaintMarginBuy() : orderMessage.getMaintMarginSell();
        if (maintMargin == null) {
            return CollectionsKt.emptyList();
        }
        maintMargin.doubleValue();
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double doubleValue = maintMargin.doubleValue();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Lists every option-funds item as its own row, titled by item name, with the same sizing and
     * formatting as the equity list.
     */
    private final List<InfoRow> buildOptionsRows(RiskType riskType, AssetAccount assetAccount) {
        Iterable<AccountFeeItem> items = assetAccount.getOptionFunds();
        Collection<InfoRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (AccountFeeItem accountFeeItem : items) {
            InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            infoRow.setTitle(accountFeeItem.getName());
            double b = accountFeeItem.getValue();
            AssetType assetType = assetAccount.getAsset();
            infoRow.setValue(NumberExtensionsKt.formatWithPrecision(b, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
                infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
                return Unit.INSTANCE;
            }));
            arrayList.add(infoRow);
        }
        return (List<InfoRow>) arrayList;
    }

    /**
     * Same pattern as the initial-margin row, using the warning margin for the order's side.
     */
    private final List<InfoRow> buildWarnMarginRows(RiskType riskType, AssetAccount assetAccount, OrderMessage orderMessage, int side) {
        if (orderMessage == null) {
            return CollectionsKt.emptyList();
        }
        Double warnMargin = side == 0 ? orderMessage.getWarnMarginBuy() : orderMessage.getWarnMarginSell();
        if (warnMargin == null) {
            return CollectionsKt.emptyList();
        }
        warnMargin.doubleValue();
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double doubleValue = warnMargin.doubleValue();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(doubleValue, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * One row with the account's incoming funds; never empty.
     */
    private final List<InfoRow> buildIncomingRows(RiskType riskType, AssetAccount assetAccount) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double incomingFunds = assetAccount.getIncomingFunds();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(incomingFunds, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * One row with the margin available on the account; never empty.
     */
    private final List<InfoRow> buildMarginAvailableRows(RiskType riskType, AssetAccount assetAccount) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double marginAvailable = assetAccount.getMarginAvailable();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(marginAvailable, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * One row with the funds blocked for stocks; never empty.
     */
    private final List<InfoRow> buildStockBlockingRows(RiskType riskType, AssetAccount assetAccount) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setTitle(ResourceStrings.instance.getString(riskType.getStrResId()));
        double blockedForStocks = assetAccount.getBlockedForStocks();
        AssetType assetType = assetAccount.getAsset();
        infoRow.setValue(NumberExtensionsKt.formatWithPrecision(blockedForStocks, assetType != null ? assetType.getPrecision() : 0, (Function1<Double, Unit>) value -> {
            infoRow.setValueColor(NumberExtensionsKt.valueColor(value, getContext()));
            return Unit.INSTANCE;
        }));
        return CollectionsKt.listOf(infoRow);
    }

    /**
     * Read by the colour callbacks each time a value is formatted.
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * Picks the builder for riskData and returns its rows. order must be non-null for every type
     * because its side is read first. commission is read only for AFTER_TRADE_FUNDS. orderMessage
     * may be null, which gives an empty list for each type that reads it.
     */
    public final List<OrderField> calculate(RiskType riskData, Order order, Account account, AssetAccount assetAccount, OrderMessage orderMessage, Commission commission) {
        int side = order.getSide();
        // A null riskData makes the switch throw NullPointerException.
        switch (riskData) {
            case BALANCE:
                List buildBalanceRows = buildBalanceRows(riskData, assetAccount);
                return buildBalanceRows;
            case AVAILABLE_FUNDS:
                List buildAvailableRows = buildAvailableRows(riskData, assetAccount, orderMessage);
                return buildAvailableRows;
            case AVAILABLE_FUNDS_EQUITIES:
                List buildEquityRows = buildEquityRows(riskData, assetAccount);
                return buildEquityRows;
            case AVAILABLE_FUNDS_OPTIONS:
                List buildOptionsRows = buildOptionsRows(riskData, assetAccount);
                return buildOptionsRows;
            case INCOMING_FUNDS:
                List buildIncomingRows = buildIncomingRows(riskData, assetAccount);
                return buildIncomingRows;
            case MARGIN_AVAILABLE:
                List buildMarginAvailableRows = buildMarginAvailableRows(riskData, assetAccount);
                return buildMarginAvailableRows;
            case INIT_MARGIN:
                List buildInitMarginRows = buildInitMarginRows(riskData, assetAccount, orderMessage, side);
                return buildInitMarginRows;
            case MAINT_MARGIN:
                List buildMaintMarginRows = buildMaintMarginRows(riskData, assetAccount, orderMessage, side);
                return buildMaintMarginRows;
            case WARN_MARGIN:
                List buildWarnMarginRows = buildWarnMarginRows(riskData, assetAccount, orderMessage, side);
                return buildWarnMarginRows;
            case IMPLICIT_ON_PORTFOLIO:
                List buildImplicitRows = buildImplicitRows(riskData, assetAccount, orderMessage);
                return buildImplicitRows;
            case AFTER_TRADE_FUNDS:
                // Only this branch reads the commission, so a null commission fails only for
                // AFTER_TRADE_FUNDS.
                List buildAfterTradeRows = buildAfterTradeRows(riskData, account, assetAccount, orderMessage, commission.getAmount());
                return buildAfterTradeRows;
            case BLOCKING_FOR_STOCKS:
                List buildStockBlockingRows = buildStockBlockingRows(riskData, assetAccount);
                return buildStockBlockingRows;
            case SPREAD_INIT_LOSS:
                List buildSpreadRows = buildSpreadRows(riskData, assetAccount, order);
                return buildSpreadRows;
            case PL_PER_TICK:
                List buildTickCostRows = buildTickCostRows(riskData, assetAccount, order);
                return buildTickCostRows;
            case SHORT_POSITION_ALLOW:
                List buildAccountRows = buildAccountRows(riskData, account, order);
                return buildAccountRows;
            // Any RiskType constant not listed above ends here and throws
            // NoWhenBranchMatchedException instead of returning rows.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
