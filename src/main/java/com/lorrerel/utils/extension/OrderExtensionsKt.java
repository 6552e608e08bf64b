/*
 * Static helpers for a market operation (an order or a position): they validate its volume and
 * disclosed quantity, work out stop-loss and take-profit level prices and the profit at those
 * levels, and pick its pricing side, account, asset account group and money precision.
 * calculateSlTpPrice finds a level price, either from tick offsets or from stored prices depending
 * on isOffsetBased and the level type. It then hands that price to calculateOrderProfit, which
 * reads conversion rates and the account's spread plan and finishes in calculateProfitValue.
 * Account, session, converter and plan data come from the shared ServerApi executor, and amount
 * and side settings come from the AppSettings singleton.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.CurrencyRateMessage;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.cache.PlanRepository;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AssetAccountGroup;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.enums.LevelType;
import com.lorrerel.velocity.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderExtensionsKt {
    public static final OrderSide getPricingModel(MarketOperation marketOperation) {
        Intrinsics.checkNotNullParameter(marketOperation, "<this>");
        // The buy-side setting applies only when getSide() is 0; any other side reads the
        // sell-side setting. The side is chosen first, but it is returned only if the checks below
        // pass.
        OrderSide primarySide = AppSettings.INSTANCE.getPrimaryBuySide();
        if (marketOperation.getSide() != 0) {
            primarySide = null;
        }
        if (primarySide == null) {
            primarySide = AppSettings.INSTANCE.getPrimarySellSide();
        }
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        AccountSettings accountSettings = account != null ? account.getAccountSettings() : null;
        // Nothing is returned unless the session account exists and its settings ask to prompt for
        // the trigger side. Without a session account, or with the prompt off, the result is null
        // whatever the side.
        if (accountSettings == null || !accountSettings.isPromptForTriggerSide()) {
            return null;
        }
        SymbolInfo marketInfo = marketOperation.getMarketInfo();
        Instrument instrument = marketInfo != null ? marketInfo.getInstrument() : null;
        // The instrument must also support multiple triggers; a missing symbol or instrument also
        // gives null.
        return (instrument != null && instrument.isMultiTriggerSupported()) ? primarySide : null;
    }

    /**
     * Projects the profit for a quantity moved from price to value. Returns null when no
     * conversion rate exists between the instrument's currency and the target currency.
     */
    public static final Double calculateOrderProfit(MarketOperation operation, double orderQuantity, double price, double value, SymbolInfo symbol, Account account, int side) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        Intrinsics.checkNotNullParameter(account, "account");
        Collection<AssetAccountGroup> values = account.getAssetAccountGroups().values();
        Intrinsics.checkNotNullExpressionValue(values, "account.assetAccountGroups.values");
        // The base currency comes from the first asset account group. CollectionsKt.first throws
        // NoSuchElementException if the account has no groups, and a group without an asset type
        // or currency code falls back to an empty string.
        AssetType assetType = CollectionsKt.first(values).getAssetType();
        String currencyCode;
        String str = (assetType == null || (currencyCode = assetType.getCurrencyCode()) == null) ? "" : currencyCode;
        CurrencyConverter converter = ServerApi.Instance.getExecutor().getCurrencyConverter();
        PlanRepository planRepository = ServerApi.Instance.getExecutor().getPlanRepository();
        // Accounts that use the symbol currency convert to the symbol's own currency, so the rate
        // is looked up from a currency to itself. Other accounts convert to the base currency
        // found above.
        String targetCurrency = account.isUseSymbolCurrency() ? symbol.getCurrency() : str;
        double amountRate = converter.getRate(symbol.getCurrency(), targetCurrency);
        if (Double.isNaN(amountRate)) {
            return null;
        }
        // The spread plan is looked up by account id and instrument id. Without a plan, status
        // stays 0 and the commission rate stays 0.0, which selects the first formula in
        // calculateProfitValue with no spread adjustment.
        CurrencyRateMessage spread = planRepository.findSpreadPlan(account.getAccountId(), symbol.getInstrument().getInstrumentId());
        double commissionRate = 0.0d;
        byte status = spread != null ? spread.getStatus() : (byte) 0;
        if (spread != null) {
            commissionRate = spread.getRate(symbol.getCurrency(), targetCurrency);
        }
        // Argument order matters: quantity, entry price, target value, side, plan status, the
        // symbol's tick count, plan rate, and the conversion rate passed twice, once as commission
        // and once as commissionRate.
        return Double.valueOf(calculateProfitValue(orderQuantity, price, value, side, status, symbol.getTickCountSafe().doubleValue(), commissionRate, amountRate, amountRate));
    }

    public static final Double calculateSlTpPrice(MarketOperation operation, LevelType slTpType) {
        Double stopOffset;
        Double levelPrice;
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Intrinsics.checkNotNullParameter(slTpType, "slTpType");
        // The account is looked up by the operation's getInstrumentIndex(), the same lookup
        // getOrderAccount uses. If the account or the symbol is missing, the result is null.
        Account account = ServerApi.Instance.getExecutor().getAccountRegistry().getAccountById(operation.getInstrumentIndex());
        if (account == null) {
            return null;
        }
        SymbolInfo symbol = operation.getMarketInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal amount = operation.getAmount();
        boolean isPosition = operation instanceof Position;
        Double orderQuantity;
        Double orderExchangePrice;
        // An order holds its levels as its stop loss (and stop-loss limit) and take profit prices,
        // a position as its offset, adjustment and first id.
        Order levels = operation instanceof Order ? (Order) operation : null;
        BigDecimal slLevel = levels != null ? levels.getStopLossPrice() : operation.getOffset();
        BigDecimal slLimitLevel = levels != null ? levels.getStopLossLimitPrice() : operation.getAdjustment();
        // For a position, a negative first id means no take profit; zero or more is read as the
        // take-profit value.
        BigDecimal tpLevel = levels != null ? levels.getTakeProfitPrice()
                : operation.getFirstId() < 0L ? null : BigDecimal.valueOf(operation.getFirstId());
        // A position uses its quantity and execution price. An order uses one value for both: its
        // trigger price for multiplier 5, otherwise its price.
        if (isPosition) {
            orderQuantity = ((Position) operation).getQuantity();
            orderExchangePrice = operation.getExecutionPrice();
        } else if (!(operation instanceof Order)) {
            // An operation that is neither a Position nor an Order has no base price, so the
            // result is null.
            return null;
        } else {
            if (operation.getMultiplier() == 5) {
                BigDecimal computeTriggerPrice = ((Order) operation).computeTriggerPrice();
                orderQuantity = computeTriggerPrice != null ? Double.valueOf(computeTriggerPrice.doubleValue()) : null;
            } else {
                BigDecimal price = levels.getPrice();
                orderQuantity = price != null ? Double.valueOf(price.doubleValue()) : null;
            }
            // For an order, orderQuantity holds a price, not a quantity; it is used only in the
            // null check at the end. The quantity passed to calculateOrderProfit is the
            // operation's amount.
            orderExchangePrice = orderQuantity;
        }
        // Offset mode applies when isOffsetBased says so or when the caller asks for a trailing
        // stop offset, even if the order itself stores prices.
        if (isOffsetBased(operation) || slTpType == LevelType.TR_SL_OFFSET) {
            // Levels are offsets in ticks from the base price
            if (orderExchangePrice == null) {
                return null;
            }
            double orderExchangePrice2 = orderExchangePrice.doubleValue();
            // From here the base is in ticks, so offsets are added to or subtracted from tick
            // counts, not prices.
            orderExchangePrice2 = symbol.priceToTicks(orderExchangePrice2);
            double targetTicks;
            if (slTpType == LevelType.TP) {
                BigDecimal orderOffset = tpLevel;
                if (orderOffset == null) {
                    return null;
                }
                boolean isBuy = operation.isBuy();
                double takeProfitOffset = orderOffset.doubleValue();
                // Take profit moves away from the base in the trade's favour. For example, if the
                // base is 10000 ticks and the offset 50, a buy targets 10050 ticks and a sell
                // 9950.
                targetTicks = isBuy ? orderExchangePrice2 + takeProfitOffset : orderExchangePrice2 - takeProfitOffset;
            } else {
                if (slTpType == LevelType.SL) {
                    if (slLimitLevel != null) {
                        BigDecimal limitPrice = slLimitLevel;
                        if (limitPrice == null) {
                            limitPrice = BigDecimal.ZERO;
                        }
                        Intrinsics.checkNotNullExpressionValue(limitPrice, "this.slLimitPrice ?: BigDecimal.ZERO");
                        BigDecimal stopPrice = slLevel;
                        if (stopPrice == null) {
                            stopPrice = BigDecimal.ZERO;
                        }
                        Intrinsics.checkNotNullExpressionValue(stopPrice, "this.stopLossPrice ?: BigDecimal.ZERO");
                        // When a stop-loss limit is set, the stop distance is it plus the stop loss,
                        // with either one treated as zero if null. For example, 20 + 30 gives 50
                        // ticks.
                        stopOffset = Double.valueOf(limitPrice.add(stopPrice).doubleValue());
                    } else {
                        BigDecimal orderOffset2 = slLevel;
                        stopOffset = orderOffset2 != null ? Double.valueOf(orderOffset2.doubleValue()) : null;
                    }
                } else if (isPosition) {
                    BigDecimal orderOffset3 = ((Position) operation).getTrailingOffset();
                    stopOffset = orderOffset3 != null ? Double.valueOf(orderOffset3.doubleValue()) : null;
                } else if (!(operation instanceof Order)) {
                    return null;
                } else {
                    BigDecimal orderOffset4 = slLevel;
                    stopOffset = orderOffset4 != null ? Double.valueOf(orderOffset4.doubleValue()) : null;
                }
                if (stopOffset == null) {
                    return null;
                }
                double offset = stopOffset.doubleValue();
                if (slTpType == LevelType.TR_SL_OFFSET && isPosition) {
                    // For a trailing stop offset on a position, the base switches from the
                    // execution price to the ticks of the position's price direction value.
                    orderExchangePrice2 = symbol.priceToTicks(((Position) operation).getPriceDirection().getValue());
                }
                // Stop levels sit against the trade: a buy subtracts the offset and a sell adds
                // it. For example, with a base of 10000 ticks and an offset of 30, a buy gives
                // 9970 and a sell 10030.
                targetTicks = !operation.isBuy() ? orderExchangePrice2 + offset : orderExchangePrice2 - offset;
            }
            // The tick count goes through String.valueOf so the BigDecimal holds the double's
            // shortest decimal form rather than its exact binary expansion.
            BigDecimal slPrice = symbol.convertTicksToPrice(new BigDecimal(String.valueOf(targetTicks)));
            levelPrice = Double.valueOf(slPrice.doubleValue());
        } else {
            // In price mode the stored values are already prices. SL prefers the stop-loss limit
            // price over the stop loss price, and every other level type reads the take profit.
            if (slTpType == LevelType.SL) {
                if (slLimitLevel != null) {
                    BigDecimal offset = slLimitLevel;
                    levelPrice = offset != null ? Double.valueOf(offset.doubleValue()) : null;
                } else {
                    BigDecimal offset2 = slLevel;
                    levelPrice = offset2 != null ? Double.valueOf(offset2.doubleValue()) : null;
                }
            } else {
                BigDecimal firstId = tpLevel;
                levelPrice = firstId != null ? Double.valueOf(firstId.doubleValue()) : null;
            }
        }
        // A missing base price or level price yields null rather than a profit of zero.
        if (orderQuantity == null || orderExchangePrice == null || levelPrice == null) {
            return null;
        }
        return calculateOrderProfit(operation, amount.doubleValue(), orderExchangePrice.doubleValue(), levelPrice.doubleValue(), symbol, account, operation.getSide());
    }

    public static final String validateNewVolume(MarketOperation operation, BigDecimal newVolume) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Intrinsics.checkNotNullParameter(newVolume, "newVolume");
        SymbolInfo marketInfo = operation.getMarketInfo();
        if (marketInfo == null) {
            return null;
        }
        Account instrument = operation.getInstrument();
        if (instrument == null) {
            return null;
        }
        BigDecimal lotSize = marketInfo.getLotSize();
        // The lot step, with trailing zeros stripped, is the unit every accepted volume must be a
        // multiple of.
        BigDecimal minLot = marketInfo.getLotStep().stripTrailingZeros();
        BigDecimal defQtyValue = marketInfo.getDefaultQty(operation.getInstrumentIndex(), operation.getCategory(), null, false);
        // The default quantity acts as the minimum and is raised to at least one lot step. For
        // example, a default of 0.5 with a step of 1 becomes 1.
        if (defQtyValue.compareTo(marketInfo.getLotStep()) < 0) {
            defQtyValue = marketInfo.getLotStep();
        }
        SymbolInfo symbolInfo = marketInfo;
        InstrumentSettings defaultQuote = symbolInfo.getDefaultQuote();
        // The quote's maximum falls back to zero, which means no upper limit in the checks below.
        BigDecimal maxLot = defaultQuote != null ? defaultQuote.getDaysDecimal(symbolInfo) : null;
        if (maxLot == null) {
            maxLot = BigDecimal.ZERO;
        }
        BigDecimal availableBalanceBd = BigDecimal.valueOf(instrument.getAvailableBalance());
        Intrinsics.checkNotNullExpressionValue(availableBalanceBd, "valueOf(this.toLong())");
        // BigDecimal.divide with a rounding mode keeps the dividend's scale. So with a balance of
        // scale 0, such as 250, and a lot size of 100, the result is 2 rather than 2.5.
        BigDecimal availableLots = availableBalanceBd.divide(marketInfo.getLotSize(), RoundingMode.HALF_EVEN);
        Intrinsics.checkNotNullExpressionValue(availableLots, "this.divide(other, RoundingMode.HALF_EVEN)");
        // Available balance caps the maximum only when it yields at least one lot. It can also
        // replace a zero quote maximum with that value.
        if (availableLots.compareTo(BigDecimal.ZERO) > 0) {
            maxLot = maxLot.compareTo(BigDecimal.ZERO) > 0 ? availableLots.min(maxLot) : availableLots;
        }
        // When amounts are shown in units rather than lots, every limit is scaled by the lot size
        // so that it matches newVolume. For example, a step of 0.1 with a lot size of 1000 becomes
        // 100.
        if (!AppSettings.INSTANCE.isAmountInLots()) {
            minLot = minLot.multiply(lotSize);
            if (defQtyValue == null) {
                return null;
            }
            defQtyValue = defQtyValue.multiply(lotSize);
            if (defQtyValue == null) {
                return null;
            }
            maxLot = maxLot.multiply(lotSize);
        }
        // The checks run in order and only the first failing one returns a message: below the
        // minimum, then above a positive maximum, then not a multiple of the step. A null result
        // means the volume is accepted.
        if (defQtyValue != null && newVolume.compareTo(defQtyValue) < 0) {
            String formattedMinVolume = InstrumentExtensionsKt.formatVolume$default(marketInfo, defQtyValue, AppSettings.INSTANCE.isAmountInLots(), operation.getInstrumentIndex(), operation.getCategory(), false, false, 32, null);
            String res2 = ResourceStrings.instance.getString(R.string.qty_less);
            String format = String.format(res2, Arrays.copyOf(new Object[]{formattedMinVolume}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            return format;
        } else if (maxLot != null && newVolume.compareTo(maxLot) > 0 && maxLot.compareTo(BigDecimal.ZERO) > 0) {
            String formattedMaxVolume = InstrumentExtensionsKt.formatVolume$default(marketInfo, maxLot, AppSettings.INSTANCE.isAmountInLots(), operation.getInstrumentIndex(), operation.getCategory(), false, false, 32, null);
            String res3 = ResourceStrings.instance.getString(R.string.qty_more);
            String format2 = String.format(res3, Arrays.copyOf(new Object[]{formattedMaxVolume}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            return format2;
        } else if (newVolume.divideAndRemainder(minLot)[1].compareTo(BigDecimal.ZERO) != 0) {
            String res4 = ResourceStrings.instance.getString(R.string.value_is_not_multiple_to_min_change);
            Object[] objArr = new Object[1];
            objArr[0] = minLot.stripTrailingZeros().toPlainString();
            String format3 = String.format(res4, Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
            return format3;
        } else {
            return null;
        }
    }

    public static final String validateVolume(MarketOperation operation, boolean useDefault) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        SymbolInfo marketInfo = operation.getMarketInfo();
        if (marketInfo == null) {
            return null;
        }
        BigDecimal lotSize = marketInfo.getLotSize();
        BigDecimal lotSize2 = lotSize;
        // A lot size of zero or less is replaced by 1, so converting to units leaves the values
        // unchanged instead of zeroing them.
        if (lotSize.compareTo(BigDecimal.ZERO) <= 0) {
            lotSize2 = null;
        }
        if (lotSize2 == null) {
            lotSize2 = BigDecimal.ONE;
        }
        BigDecimal amountLot = operation.getAmount();
        BigDecimal minChange = marketInfo.getLotStep().stripTrailingZeros();
        // Unlike validateNewVolume, the minimum passes the operation's multiplier and the caller's
        // useDefault flag to getDefaultQty, and it is not raised to the lot step. The maximum
        // comes from the symbol's own maximum, not from the account balance.
        BigDecimal minLot = marketInfo.getDefaultQty(operation.getInstrumentIndex(), operation.getCategory(), Integer.valueOf(operation.getMultiplier()), useDefault);
        BigDecimal maxLot = marketInfo.getMaxAmountInLots(operation.getInstrumentIndex(), operation.getCategory());
        // In unit mode the operation's amount, which is held in lots, is converted along with the
        // limits, so each comparison below is in the same unit.
        if (!AppSettings.INSTANCE.isAmountInLots()) {
            amountLot = amountLot.multiply(lotSize2);
            Intrinsics.checkNotNullExpressionValue(amountLot, "amountLot.multiply(lotSize)");
            minChange = minChange.multiply(lotSize2);
            minLot = minLot.multiply(lotSize2);
            Intrinsics.checkNotNullExpressionValue(minLot, "minLot.multiply(lotSize)");
            maxLot = maxLot.multiply(lotSize2);
            Intrinsics.checkNotNullExpressionValue(maxLot, "maxLot.multiply(lotSize)");
        }
        if (amountLot.compareTo(minLot) < 0) {
            String formattedMinVolume = InstrumentExtensionsKt.formatVolume$default(marketInfo, minLot, AppSettings.INSTANCE.isAmountInLots(), operation.getInstrumentIndex(), operation.getCategory(), false, false, 32, null);
            String res2 = ResourceStrings.instance.getString(R.string.qty_less);
            String format = String.format(res2, Arrays.copyOf(new Object[]{formattedMinVolume}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            return format;
        } else if (amountLot.compareTo(maxLot) > 0 && maxLot.compareTo(BigDecimal.ZERO) > 0) {
            String formattedMaxVolume = InstrumentExtensionsKt.formatVolume$default(marketInfo, maxLot, AppSettings.INSTANCE.isAmountInLots(), operation.getInstrumentIndex(), operation.getCategory(), false, false, 32, null);
            String res3 = ResourceStrings.instance.getString(R.string.qty_more);
            String format2 = String.format(res3, Arrays.copyOf(new Object[]{formattedMaxVolume}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            return format2;
        } else if (amountLot.divideAndRemainder(minChange)[1].compareTo(BigDecimal.ZERO) != 0) {
            String res4 = ResourceStrings.instance.getString(R.string.value_is_not_multiple_to_min_change);
            Object[] objArr = new Object[1];
            objArr[0] = minChange.stripTrailingZeros().toPlainString();
            String format3 = String.format(res4, Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
            return format3;
        } else {
            return null;
        }
    }

    public static final OrderSide getAltPricingModel(MarketOperation marketOperation) {
        Intrinsics.checkNotNullParameter(marketOperation, "<this>");
        OrderSide altSide = AppSettings.INSTANCE.getAltBuySide();
        // This mirrors getPricingModel, but reads the alternative buy and sell side settings
        // instead of the primary ones.
        if (marketOperation.getSide() != 0) {
            altSide = null;
        }
        if (altSide == null) {
            altSide = AppSettings.INSTANCE.getAltSellSide();
        }
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        AccountSettings accountSettings = account != null ? account.getAccountSettings() : null;
        if (accountSettings == null || !accountSettings.isPromptForTriggerSide()) {
            return null;
        }
        SymbolInfo marketInfo = marketOperation.getMarketInfo();
        Instrument instrument = marketInfo != null ? marketInfo.getInstrument() : null;
        return (instrument != null && instrument.isMultiTriggerSupported()) ? altSide : null;
    }

    public static final boolean isMcxSpecialOrder(MarketOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        // Only operations whose multiplier is 1 or 3 can qualify; any other multiplier returns
        // false at once.
        if (!(operation.getMultiplier() == 1 || operation.getMultiplier() == 3)) {
            return false;
        }
        Order order = operation instanceof Order ? (Order) operation : null;
        // An order must also have period 1, while any position passes this check.
        if (!((order != null && order.getPeriod() == 1) || operation instanceof Position)) {
            return false;
        }
        // Futures and options qualify only on MCX; equities qualify on any exchange
        SymbolInfo marketInfo = operation.getMarketInfo();
        boolean isDerivative = marketInfo != null && marketInfo.isFutures();
        if (!isDerivative) {
            SymbolInfo marketInfo2 = operation.getMarketInfo();
            isDerivative = marketInfo2 != null && marketInfo2.isOptions();
        }
        if (isDerivative) {
            SymbolInfo marketInfo3 = operation.getMarketInfo();
            String exchangeName = null;
            if (marketInfo3 != null) {
                Instrument instrument = marketInfo3.getInstrument();
                if (instrument != null) {
                    exchangeName = instrument.getExchangeName();
                }
            }
            if (Intrinsics.areEqual((Object) exchangeName, (Object) "MCX")) {
                return true;
            }
        }
        SymbolInfo marketInfo4 = operation.getMarketInfo();
        // Derivatives on exchanges other than MCX fall through to here and qualify only if the
        // symbol also reports itself as equities.
        return marketInfo4 != null && marketInfo4.isEquities();
    }

    public static final AssetAccountGroup getAssetAccountGroup(MarketOperation operation) {
        AssetType secondAssetType;
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Account instrument = operation.getInstrument();
        if (instrument == null) {
            return null;
        }
        SymbolInfo marketInfo = operation.getMarketInfo();
        if (marketInfo == null) {
            return null;
        }
        AssetAccountGroup accountGroup = null;
        if (!instrument.isUseSymbolCurrency()) {
            // Accounts that do not use the symbol currency always use their default asset account,
            // whichever side the trade is on.
            return instrument.getDefaultAssetAccount();
        }
        AssetType baseAssetType = marketInfo.getInstrument().getPrimaryAssetType();
        if (baseAssetType != null) {
            Integer accountIndex = baseAssetType.getAccountIndex();
            // A buy takes the group indexed by the instrument's primary asset type. If the type is
            // missing, or the operation is not a buy, the group stays null.
            if (operation.isBuy()) {
                accountGroup = instrument.getAssetAccountGroups().get(accountIndex.intValue());
            }
        }
        secondAssetType = marketInfo.getInstrument().getSecondaryAssetType();
        if (secondAssetType != null) {
            Integer accountIndex2 = secondAssetType.getAccountIndex();
            // A sell takes the group of the secondary asset type. This runs after the buy check,
            // so it overrides that result when isSell is true.
            if (operation.isSell()) {
                accountGroup = instrument.getAssetAccountGroups().get(accountIndex2.intValue());
            }
        }
        // The result is null when no matching asset type exists for the trade side, or when the
        // map has no group at that index.
        return accountGroup;
    }

    public static final Account getOrderAccount(MarketOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        // The result is null when the registry has no account for this index.
        return ServerApi.Instance.getExecutor().getAccountRegistry().getAccountById(operation.getInstrumentIndex());
    }

    /** The decimals of a trade's money amounts, picked as for an order: 2 without an account. */
    public static final int getPrecision(com.lorrerel.profinanceapi.trading.Trade trade) {
        Account account = trade.getAccount();
        // Multi-asset accounts take their decimals from the instrument's level count; other
        // accounts take them from the asset balance's precision.
        if (account != null && account.getAccountType() == AccountType.MULTI_ASSET.ordinal()) {
            SymbolInfo symbol = trade.getSymbolInfo();
            return symbol != null ? symbol.getInstrument().getLevelCount() : 2;
        }
        com.lorrerel.profinanceapi.model.trading.AssetBalance balance = account != null ? account.getAssetBalance() : null;
        return balance != null ? balance.getPrecision() : 2;
    }

    public static final int getPrecision(MarketOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Account instrument = operation.getInstrument();
        // Multi-asset accounts read the instrument's level count; other accounts read the default
        // asset account's level count. If anything along either path is null, precision stays at
        // 2.
        boolean isMultiAsset = instrument != null && instrument.getAccountType() == AccountType.MULTI_ASSET.ordinal();
        int precision = 2;
        if (isMultiAsset) {
            SymbolInfo marketInfo = operation.getMarketInfo();
            if (marketInfo != null) {
                Instrument symbolInstrument = marketInfo.getInstrument();
                if (symbolInstrument != null) {
                    precision = symbolInstrument.getLevelCount();
                }
            }
        } else {
            Account instrument2 = operation.getInstrument();
            if (instrument2 != null) {
                AssetAccountGroup defaultAssetAccount = instrument2.getDefaultAssetAccount();
                if (defaultAssetAccount != null) {
                    precision = defaultAssetAccount.getLevelCount();
                }
            }
        }
        return precision;
    }

    public static final boolean isOffsetBased(MarketOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        // Positions always store their levels as prices here, so they are never offset based.
        if (operation instanceof Position) {
            return false;
        }
        if (operation instanceof Order) {
            if (operation.getOffset() != null) {
                // When an order has an offset, its price mode decides: PRICE and
                // PROTECTIVE_ABSOLUTE mean prices and OFFSET means ticks. Any other mode falls
                // through to the next check.
                if (operation.getPriceMode() == SlTpPriceType.PRICE) {
                    return false;
                }
                if (operation.getPriceMode() == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
                    return false;
                }
                if (operation.getPriceMode() == SlTpPriceType.OFFSET) {
                    return true;
                }
            }
            // A first id of zero or more marks a take profit. In that case the protection mode
            // decides, and only PRICE and PROTECTIVE_ABSOLUTE count as prices.
            if (operation.getFirstId() >= 0L) {
                return operation.getProtectionMode() != SlTpPriceType.PRICE && operation.getProtectionMode() != SlTpPriceType.PROTECTIVE_ABSOLUTE;
            }
        }
        // Without a decisive stored level, the app setting for the operation's multiplier decides.
        return AppSettings.INSTANCE.isOffsetOrderType(operation.getMultiplier());
    }

    public static final String formatAmount(MarketOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        SymbolInfo marketInfo = operation.getMarketInfo();
        if (marketInfo == null) {
            return null;
        }
        // The amount in lots times the effective lot size gives units, which are formatted with
        // the symbol's number rules. For example, 3 lots of 100 gives 300.
        return NumberFormatter.format(operation.getAmount().multiply(marketInfo.getEffectiveLotSize()), marketInfo);
    }

    public static final String getPriceValidationMessage(MarketOperation operation) {
        ConcurrentHashMap<String, String> fields;
        String stringValue;
        BigDecimal disclosedRatio;
        Intrinsics.checkNotNullParameter(operation, "<this>");
        BigDecimal amountValue = operation.getAmount();
        BigDecimal grossAmount = operation.getGrossAmount();
        String message = null;
        SymbolInfo marketInfo = operation.getMarketInfo();
        if (marketInfo == null) {
            return null;
        }
        // A disclosed (gross) amount larger than the order amount is an error. The message shows
        // the order amount in units.
        if (grossAmount.compareTo(amountValue) > 0) {
            message = ResourceStrings.instance.getString(R.string.dq_must_be_less) + ' ' + formatAmount(operation);
        }
        SymbolInfo.RouteDetails routeDetails = marketInfo.getRouteDetails();
        // The minimum disclosed ratio comes from the symbol's route fields. If the field is
        // missing or not a parseable number, toBigDecimalOrNull returns null and only the check
        // above applies.
        if (routeDetails != null && (fields = routeDetails.getFields()) != null && (stringValue = fields.get(InstrumentField.DISCLOSED_QTY.getKey())) != null && (disclosedRatio = StringsKt.toBigDecimalOrNull(stringValue)) != null) {
            // The disclosed amount must be at least the amount times the ratio, rounded up to the
            // lot step. For example, an amount of 100 with a ratio of 0.1 gives 10 before
            // rounding.
            BigDecimal minAmount = amountValue.multiply(disclosedRatio);
            Intrinsics.checkNotNullExpressionValue(minAmount, "this.multiply(other)");
            BigDecimal roundedMinQuantity = NumberFormatter.roundToStep(minAmount, marketInfo.getLotStep(), RoundingMode.UP);
            // These checks overwrite any message from the first check, so when both fail, only the
            // too-low message is returned.
            if (grossAmount.compareTo(marketInfo.getLotStep()) < 0) {
                String res = ResourceStrings.instance.getString(R.string.dq_must_be_higher);
                // A disclosed amount below one lot step reports the instrument's minimum lot value
                // converted to units, not the ratio-based minimum.
                message = res + ' ' + NumberFormatter.format(new BigDecimal(String.valueOf(marketInfo.getInstrument().getMinimumLotValue())).multiply(marketInfo.getEffectiveLotSize()), marketInfo);
            } else if (grossAmount.compareTo(roundedMinQuantity) < 0) {
                String res2 = ResourceStrings.instance.getString(R.string.dq_must_be_higher);
                message = res2 + ' ' + marketInfo.formatQtyFromLot(roundedMinQuantity, false);
            }
        }
        // Both a null and an empty message mean the disclosed quantity is accepted.
        if (!(message == null || message.length() == 0)) {
            return message;
        }
        return null;
    }

    // Profit of the position converted by the rates; a non-zero fee type applies the commission as a share of the rate
    private static final double calculateProfitValue(double price, double side, double buyPrice, int precision, byte decimals, double value, double spread, double commission, double commissionRate) {
        // The side argument arrives in the parameter named precision, and 0 means buy, so the sign
        // is +1 for buys and -1 otherwise.
        boolean isBuy = precision == 0;
        // Here price holds the quantity and value holds the tick count, so amount is quantity
        // times tick count. For example, 2 × 10 = 20.
        double amount = price * value;
        double profit;
        double rate;
        // A plan status of 0, which is also the value used when no plan exists, multiplies the
        // signed amount by the converted target price minus the converted entry price. The spread
        // shifts the target-side rate against the trade direction.
        if (decimals == 0) {
            profit = amount * (isBuy ? 1 : -1);
            rate = (commission - (isBuy ? 1 : -1) * spread * commission) * buyPrice - side * commissionRate;
        } else {
            profit = amount * (buyPrice - side) * (isBuy ? 1 : -1);
            // With a non-zero status, profit is the signed amount times the target minus the
            // entry. For example, 20 × (105 − 100) = 100 for a buy. A spread of 0.01 and a rate of
            // 1 then give 1 − 0.01 = 0.99, for a result of 99; a loss uses 1.01 instead.
            rate = profit >= 0.0d ? commission - commission * spread : commission + commission * spread;
        }
        return profit * rate;
    }
}
