/*
 * Gathers the restrictions (AlertQuote values) that block a trading action: modifying or
 * cancelling orders, closing or modifying positions, new market operations, alerts, assets, and
 * stop-loss or take-profit price levels. The list-returning checks collect every restriction that
 * applies, and most of them build on checkCommonRestrictions. That method reads shared global
 * state through ServerApi.Instance: connection state, server settings, session state and the
 * executor's stored positions and primary account. The single-value checks return the first
 * failing restriction or null, and the stop-loss/take-profit ones end by testing the symbol's
 * low/high price limits. The static "Default" helpers rewrite selected arguments from a bitmask,
 * and many public methods are one-line aliases.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.data.rules.TickSizeRule;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.BoundsHolder;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.TradingStatus;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.utils.math.DecimalUtils;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Collects the restrictions that apply to orders, positions, alerts and assets.
 */
public final class OrderRestrictionChecker {
    /**
     * Shared instance. The class declares no other fields, so every call works only on its
     * arguments and on ServerApi.Instance state.
     */
    public static final OrderRestrictionChecker INSTANCE = new OrderRestrictionChecker();

    /**
     * Private, so code outside the class can only use INSTANCE.
     */
    private OrderRestrictionChecker() {
    }

    /** Applies the default second price selected by {@code mask}. */
    public static AlertQuote checkPriceLimitsDefault(OrderRestrictionChecker checker, SymbolInfo symbol, BigDecimal price,
            BigDecimal secondPrice, int orderType, int mask, Object marker) {
        // Bit value 4 of mask replaces secondPrice with null, so only price is tested. For
        // example, mask 4 leads to checkPriceLimits(symbol, price, null, orderType). A clear bit
        // keeps the caller's value. The marker argument is not read.
        return checker.checkPriceLimits(symbol, price, (mask & 4) != 0 ? null : secondPrice, orderType);
    }

    /**
     * Tests a bare stop-loss price against the symbol's limits only. Order type 2 is one of the
     * three types checkPriceLimits accepts, so the limit test always runs. Mask 4 drops the second
     * price.
     */
    private AlertQuote checkStopLossLimits(BigDecimal price, SymbolInfo symbol) {
        return checkPriceLimitsDefault(this, symbol, price, null, 2, 4, null);
    }

    /**
     * Falls back to the last price when ask is infinite or NaN, and to 0.0 when last is also
     * infinite or NaN. Both Doubles are unboxed, so the quote must supply non-null values.
     */
    private BigDecimal getAskOrLast(MarketQuote quote) {
        double price;
        Double ask = quote.getAsk();
        if (!ask.isInfinite() && !ask.isNaN()) {
            price = ask;
        } else {
            Double last = quote.getLast();
            price = !last.isInfinite() && !last.isNaN() ? last.doubleValue() : 0.0;
        }
        // Going through String.valueOf keeps the double's printed decimal form. For example, 0.1
        // becomes BigDecimal 0.1 rather than the long binary expansion that new BigDecimal(0.1)
        // would give.
        return new BigDecimal(String.valueOf(price));
    }

    /**
     * Adds AccountNotActive unless the status is ACTIVE, FINRA_DAY_TRADE_PATTERN or
     * LIQUIDATION_ONLY. The status is compared with enum ordinals, so reordering TradingStatus
     * constants changes this result.
     */
    private List<AlertQuote> checkAccountStatus(Account account) {
        List<AlertQuote> arrayList = new ArrayList<>();
        boolean liquidationOnly = account.getTradingStatus() == (byte) TradingStatus.LIQUIDATION_ONLY.ordinal();
        if (account.getTradingStatus() != TradingStatus.ACTIVE.ordinal()
                && account.getTradingStatus() != TradingStatus.FINRA_DAY_TRADE_PATTERN.ordinal() && !liquidationOnly) {
            arrayList.add(AlertQuote.AccountNotActive.INSTANCE);
        }
        return arrayList;
    }

    /**
     * operation goes to isTradingOperationAllowed and is echoed in OperationNotAllowed.
     * checkSession gates SessionNotReady. checkTradingState gates TradingHalted and is passed on
     * to isAllowedForAccount. Each test appends on its own, so several restrictions can come back
     * together, in the order the tests run.
     */
    private List<AlertQuote> checkCommonRestrictions(SymbolInfo symbolInfo, Account account, int operation,
            boolean checkSession, boolean checkTradingState) {
        List<AlertQuote> arrayList = new ArrayList<>();
        // Only state 4 (reconnecting) adds ConnectionInterrupted; other states add nothing here.
        Integer connectionState = ServerApi.Instance.getConnectionManager().getConnectionState();
        if (connectionState.intValue() == 4) {
            arrayList.add(AlertQuote.ConnectionInterrupted.INSTANCE);
        }
        if (!symbolInfo.isTradingOperationAllowed(operation, account)) {
            arrayList.add(new AlertQuote.OperationNotAllowed(operation));
        }
        FeeSchedule symbolRules = symbolInfo.getSymbolRules();
        if (symbolRules != null && symbolRules.isBlocked()) {
            arrayList.add(AlertQuote.SymbolBlocked.INSTANCE);
        }
        // AccountRestricted is added only when primary trading is disallowed and this account is
        // the executor's primary account. A missing primary account adds nothing.
        if (!account.getRules().isPrimaryTradingAllowed()) {
            int accountId = account.getId();
            Account primaryAccount = ServerApi.Instance.getExecutor().getTradingData().getPrimaryAccount();
            if (primaryAccount != null && accountId == primaryAccount.getId()) {
                arrayList.add(new AlertQuote.AccountRestricted(account.getName()));
            }
        }
        if (checkTradingState && symbolInfo.isTradingHalted()) {
            arrayList.add(AlertQuote.TradingHalted.INSTANCE);
        }
        // The three branches exclude each other. An account that may not trade gets only
        // TradingNotAllowed. The instrument type is tested only when the symbol is allowed for the
        // account; otherwise SymbolNotAllowed is added.
        if (!account.getRules().isTradingAllowed()) {
            arrayList.add(AlertQuote.TradingNotAllowed.INSTANCE);
        } else if (symbolInfo.isAllowedForAccount(account, checkTradingState)) {
            if (!account.getRules().isInstrumentTypeAllowed(symbolInfo.getInstrument().getTypeId())) {
                arrayList.add(new AlertQuote.InstrumentTypeNotAllowed(symbolInfo.getInstrument().getTypeName()));
            }
        } else {
            arrayList.add(AlertQuote.SymbolNotAllowed.INSTANCE);
        }
        arrayList.addAll((Collection<AlertQuote>) checkAccountStatus(account));
        // On a server whose type equals BoundsHolder.BOUNDS's value, session authorization is
        // never tested. Elsewhere, an unauthorized session adds SessionNotReady only when
        // checkSession is true.
        if (checkSession && ServerApi.Instance.getConnectionManager().getServerType() != BoundsHolder.BOUNDS.getValue()
                && !ServerApi.Instance.getExecutor().getSessionState().isAuthorized()) {
            arrayList.add(AlertQuote.SessionNotReady.INSTANCE);
        }
        return arrayList;
    }

    /** Applies the default {@code checkServer} selected by {@code mask}. */
    public static List<AlertQuote> checkOrderModifyDefault(OrderRestrictionChecker checker, Order order, SymbolInfo si,
            Account account, boolean checkServer, int mask, Object marker) {
        // Bit value 8 forces checkServer to true; a clear bit keeps the caller's value.
        return checker.checkOrderModify(order, si, account, (mask & 8) != 0 ? true : checkServer);
    }

    /** Applies the default {@code checkServer} and {@code checkLimits} selected by {@code mask}. */
    public static List<AlertQuote> checkOrderCancelDefault(OrderRestrictionChecker checker, Order order, SymbolInfo si,
            Account account, boolean checkRules, ProductType productType, boolean checkServer, boolean checkLimits,
            int mask, Object marker) {
        // Bit 0x20 forces checkServer to true and bit 0x40 forces checkLimits to true, each on its
        // own. For example, mask 0x60 sets both.
        return checker.checkOrderCancel(order, si, account, checkRules, productType,
                (mask & 0x20) != 0 ? true : checkServer, (mask & 0x40) != 0 ? true : checkLimits);
    }

    /** Applies the default {@code checkServer} selected by {@code mask}. */
    public static List<AlertQuote> checkPositionModifyDefault(OrderRestrictionChecker checker, Position position,
            SymbolInfo si, Account account, boolean checkServer, int mask, Object marker) {
        // Bit value 8 forces checkServer to true, as in checkOrderModifyDefault.
        return checker.checkPositionModify(position, si, account, (mask & 8) != 0 ? true : checkServer);
    }

    /** Applies the default {@code quantity} selected by {@code mask}. */
    public static List<AlertQuote> checkTradingDefault(OrderRestrictionChecker checker, SymbolInfo si, Account account,
            int operation, boolean checkServer, Integer quantity, int mask, Object marker) {
        // Bit 0x10 drops quantity to null, so checkTrading skips its InvalidQuantity test.
        // checkPositionModify and checkSymbol pass 16 for this reason.
        return checker.checkTrading(si, account, operation, checkServer, (mask & 0x10) != 0 ? null : quantity);
    }

    /**
     * True as soon as any one of the six order-type codes is allowed for the account. Evaluation
     * stops at the first allowed code.
     */
    private boolean hasAllowedOrderType(SymbolInfo symbolInfo, Account account) {
        return symbolInfo.isOrderTypeAllowed(3, account) || symbolInfo.isOrderTypeAllowed(1, account)
                || symbolInfo.isOrderTypeAllowed(23, account) || symbolInfo.isOrderTypeAllowed(2, account)
                || symbolInfo.isOrderTypeAllowed(4, account) || symbolInfo.isOrderTypeAllowed(5, account);
    }

    /**
     * Same as checkStopLossLimits, but with order type 3.
     */
    private AlertQuote checkTakeProfitLimits(BigDecimal price, SymbolInfo symbol) {
        return checkPriceLimitsDefault(this, symbol, price, null, 3, 4, null);
    }

    /**
     * Mirror of getAskOrLast using the bid: the bid if finite, else the last price if finite, else
     * 0.0.
     */
    private BigDecimal getBidOrLast(MarketQuote quote) {
        double price;
        Double bid = quote.getBid();
        if (!bid.isInfinite() && !bid.isNaN()) {
            price = bid;
        } else {
            Double last = quote.getLast();
            price = !last.isInfinite() && !last.isNaN() ? last.doubleValue() : 0.0;
        }
        return new BigDecimal(String.valueOf(price));
    }

    /** Applies the default {@code checkServer} selected by {@code mask}. */
    public static List<AlertQuote> checkPositionCloseDefault(OrderRestrictionChecker checker, Position position,
            SymbolInfo si, Account account, boolean checkServer, int mask, Object marker) {
        // Bit value 8 forces checkServer to true.
        return checker.checkPositionClose(position, si, account, (mask & 8) != 0 ? true : checkServer);
    }

    /**
     * Tests both the stop-loss trigger and the stop-loss limit price, with the fixed type 2, so
     * the order's own type never skips this. A null price is simply not compared.
     */
    private AlertQuote checkOrderStopLossLimits(Order order, SymbolInfo symbol) {
        return checkPriceLimits(symbol, order.getStopLossTriggerPrice(), order.getStopLossLimitPrice(), 2);
    }

    /**
     * Only the take-profit trigger price is tested; mask 4 drops the second price.
     */
    private AlertQuote checkOrderTakeProfitLimits(Order order, SymbolInfo symbol) {
        return checkPriceLimitsDefault(this, symbol, order.getTakeProfitTriggerPrice(), null, 3, 4, null);
    }

    /**
     * Reports a stop loss that lies above its reference price. In TR_OFFSET price type or offset
     * mode the relative tests are skipped and only the symbol limits apply. A null stop loss or a
     * missing tick size returns null without any limit test. A negative stop loss returns
     * NegativeStopLoss.
     */
    public final AlertQuote checkStopLossBelow(Order order, SymbolInfo si) {
        if (order.getStopLossPriceType() != SlTpPriceType.TR_OFFSET && !order.isOffsetMode()) {
            BigDecimal stopLoss = order.getStopLossPrice();
            if (stopLoss == null) {
                return null;
            }
            if (stopLoss.compareTo(BigDecimal.ZERO) < 0) {
                return AlertQuote.NegativeStopLoss.INSTANCE;
            }
            TickSizeRule tickSizeRule = si.getTickSizeRule(stopLoss);
            BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
            if (tickSize == null) {
                return null;
            }
            // Stop and stop-limit orders compare with the order price minus one tick. Otherwise
            // the checks run in order: trailing stop, limit, market. An order of none of these
            // kinds falls through to the limit check.
            if (!order.isStop() && !order.isStopLimit()) {
                if (order.isTrailingStop()) {
                    // The trailing reference is ask (or last) plus the trailing offset. For
                    // example, ask 50 and offset 2 reject 52.01 and accept 52.
                    if (stopLoss.compareTo(getAskOrLast(si.getQuote()).add(order.getTrailingOffset())) > 0) {
                        return AlertQuote.InvalidStopLossDistance.INSTANCE;
                    }
                } else if (order.isLimit()) {
                    // For example, a limit price of 100 with tick 0.5 rejects a stop loss of 99.6
                    // and accepts 99.5.
                    if (stopLoss.compareTo(order.getPrice().subtract(tickSize)) > 0) {
                        return AlertQuote.StopLossAboveLimitPrice.INSTANCE;
                    }
                } else if (order.isMarket()) {
                    // An ASK-side stop loss is compared with the ask (or last), any other side
                    // with the bid (or last). A non-negative compareDefault result, including
                    // equality, rejects it.
                    if (order.getStopLossSide() == OrderSide.ASK) {
                        if (DecimalUtils.compareDefault(stopLoss, getAskOrLast(si.getQuote()), 0, 2, null) >= 0) {
                            return new AlertQuote.StopLossAboveMarket(OrderSide.ASK);
                        }
                    } else if (DecimalUtils.compareDefault(stopLoss, getBidOrLast(si.getQuote()), 0, 2, null) >= 0) {
                        return new AlertQuote.StopLossAboveMarket(OrderSide.BID);
                    }
                }
            } else if (stopLoss.compareTo(order.getPrice().subtract(tickSize)) > 0) {
                return AlertQuote.StopLossAboveStopPrice.INSTANCE;
            }
        }
        // Reached after every relative test passes, or straight away in offset mode, so the
        // symbol's price limits are still enforced.
        return checkOrderStopLossLimits(order, si);
    }

    /**
     * The quantity closable today is the stored amount minus the start-of-day uploaded quantity.
     * For example, stored 10 and uploaded 4 allow up to 6: a request of 6 passes (null) and 7
     * gives ExceedsClosableQuantity. The stored position is looked up by getPositionId. When it is
     * missing, both values are zero, which gives NothingToCloseToday.
     */
    public final AlertQuote checkPositionQuantity(Position position) {
        Position storedPosition = ServerApi.Instance.getExecutor().getTradingData().getPositions().get(position.getPositionId());
        BigDecimal oldPositionAmountDB = storedPosition == null ? null : storedPosition.getAmount();
        if (oldPositionAmountDB == null) {
            oldPositionAmountDB = BigDecimal.ZERO;
        }
        BigDecimal startOfDayUploadedQuantity;
        Double uploadedQuantity;
        // The Double is converted through its string form for the same decimal-keeping reason as
        // getAskOrLast.
        if (storedPosition != null && (uploadedQuantity = storedPosition.getStartOfDayUploadedQuantity()) != null) {
            double doubleValue = uploadedQuantity;
            startOfDayUploadedQuantity = new BigDecimal(String.valueOf(doubleValue));
        } else {
            startOfDayUploadedQuantity = null;
        }
        if (startOfDayUploadedQuantity == null) {
            startOfDayUploadedQuantity = BigDecimal.ZERO;
        }
        // Nothing beyond the start-of-day quantity means nothing can be closed today. For example,
        // stored 4 and uploaded 4 give NothingToCloseToday.
        if (oldPositionAmountDB.compareTo(startOfDayUploadedQuantity) <= 0) {
            return AlertQuote.NothingToCloseToday.INSTANCE;
        }
        if (position.getAmount().compareTo(oldPositionAmountDB.subtract(startOfDayUploadedQuantity)) <= 0) {
            return null;
        }
        return AlertQuote.ExceedsClosableQuantity.INSTANCE;
    }

    /**
     * Compares the price with the live quote with no tick margin, so a price equal to the quote is
     * rejected. An ASK side uses the ask, any other side the bid. When the quote converts to null,
     * null is returned and the limit test is skipped.
     */
    public final AlertQuote checkStopLossPriceBelow(SymbolInfo si, BigDecimal slprice, OrderSide side) {
        if (side == OrderSide.ASK) {
            BigDecimal ask = DecimalUtils.toBigDecimal(si.getQuote().getAsk());
            if (ask == null) {
                return null;
            }
            if (DecimalUtils.compareDefault(slprice, ask, 0, 2, null) >= 0) {
                return new AlertQuote.StopLossAboveMarket(OrderSide.ASK);
            }
        } else {
            BigDecimal bid = DecimalUtils.toBigDecimal(si.getQuote().getBid());
            if (bid == null) {
                return null;
            }
            if (DecimalUtils.compareDefault(slprice, bid, 0, 2, null) >= 0) {
                return new AlertQuote.StopLossAboveMarket(OrderSide.BID);
            }
        }
        return checkStopLossLimits(slprice, si);
    }

    /** Returns a restriction when a price lies outside the symbol's low or high limit. */
    /** As checkPriceLimits, with the second price as an order keeps its trigger price. */
    public final AlertQuote checkPriceLimits(SymbolInfo symbol, BigDecimal price, Double secondPrice, int orderType) {
        // Converts only the second price and then returns exactly what the BigDecimal overload
        // returns.
        return checkPriceLimits(symbol, price, NumberChecks.toBigDecimal(secondPrice), orderType);
    }

    /**
     * Only order types 2, 3 and 4 are tested; any other type returns null. A non-null price
     * strictly below the low limit, or strictly above the high limit, gives PriceOutOfLimits, and
     * a missing limit is not tested. For example, low 10 and high 20 accept 10 and 20 but reject
     * 9.99 or a second price of 20.01. Null prices are skipped, so both null gives null.
     */
    public final AlertQuote checkPriceLimits(SymbolInfo symbol, BigDecimal price, BigDecimal secondPrice, int orderType) {
        if (orderType == 2 || orderType == 3 || orderType == 4) {
            if (symbol.hasLowLimit()) {
                BigDecimal lowLimit = new BigDecimal(String.valueOf(symbol.getLowLimit()));
                if (price != null && lowLimit.compareTo(price) > 0
                        || secondPrice != null && lowLimit.compareTo(secondPrice) > 0) {
                    return AlertQuote.PriceOutOfLimits.INSTANCE;
                }
            }
            // Without a high limit, the result rests only on the low-limit test above.
            if (!symbol.hasHighLimit()) {
                return null;
            }
            BigDecimal highLimit = new BigDecimal(String.valueOf(symbol.getHighLimit()));
            if ((price == null || highLimit.compareTo(price) >= 0)
                    && (secondPrice == null || highLimit.compareTo(secondPrice) >= 0)) {
                return null;
            }
            return AlertQuote.PriceOutOfLimits.INSTANCE;
        }
        return null;
    }

    /**
     * The trading lock adds ModifyingLocked ahead of everything else. Common checks use operation
     * 2 with checkTradingState false, so halted trading does not block a modification. Pending
     * statuses add OrderPending, and an accepted market order adds MarketOrderAccepted.
     */
    public final List<AlertQuote> checkOrderModify(Order order, SymbolInfo si, Account account, boolean checkServer) {
        List<AlertQuote> arrayList = new ArrayList<>();
        if (ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.ModifyingLocked.INSTANCE);
        }
        arrayList.addAll((Collection<AlertQuote>) checkCommonRestrictions(si, account, 2, checkServer, false));
        // View-only is reported only when no earlier restriction was found. The order-status
        // checks below can still add entries after it.
        if (arrayList.isEmpty() && account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        if (order.getStatus() == OrderStatus.STATUS_PENDING_CANCEL || order.getStatus() == OrderStatus.STATUS_PENDING_EXECUTION
                || order.getStatus() == OrderStatus.STATUS_PENDING_NEW || order.getStatus() == OrderStatus.STATUS_PENDING_REPLACE) {
            arrayList.add(new AlertQuote.OrderPending(order.getStatus()));
        }
        if (order.isMarket() && order.getStatus() == OrderStatus.STATUS_ACCEPTED) {
            arrayList.add(new AlertQuote.MarketOrderAccepted(order.getStatus()));
        }
        return arrayList;
    }

    public final List<AlertQuote> checkOrderCancel(Order order, SymbolInfo si, Account account, boolean checkRules,
            ProductType productType, boolean checkServer, boolean checkLimits) {
        List<AlertQuote> arrayList = new ArrayList<>();
        if (ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.CancellingLocked.INSTANCE);
        }
        // ClosingNotAllowed is added only when checkRules is true and trading is not locked. A
        // locked server reports CancellingLocked instead.
        if (!account.getRules().isClosingAllowed() && checkRules
                && !ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.ClosingNotAllowed.INSTANCE);
        }
        // Cancelling uses operation 1 and does test halted trading, unlike modifying.
        arrayList.addAll((Collection<AlertQuote>) checkCommonRestrictions(si, account, 1, checkServer, true));
        if (arrayList.isEmpty() && account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        if (order.getStatus() == OrderStatus.STATUS_PENDING_CANCEL || order.getStatus() == OrderStatus.STATUS_PENDING_EXECUTION
                || order.getStatus() == OrderStatus.STATUS_PENDING_NEW || order.getStatus() == OrderStatus.STATUS_PENDING_REPLACE) {
            arrayList.add(new AlertQuote.OrderPending(order.getStatus()));
        }
        if (order.isMarket() && order.getStatus() == OrderStatus.STATUS_ACCEPTED) {
            arrayList.add(new AlertQuote.MarketOrderAccepted(order.getStatus()));
        }
        if (checkLimits) {
            // Uses the order's own type, so only orders of types 2, 3 or 4 can get
            // PriceOutOfLimits here.
            AlertQuote limitsQuote = checkPriceLimits(si, order.getPrice(), order.getTriggerPrice(), order.getOrderType());
            if (limitsQuote != null) {
                arrayList.add(limitsQuote);
            }
        }
        return arrayList;
    }

    /**
     * Starts from checkTrading with operation 0 and no quantity (mask 16). Further checks add
     * PendingExercise for option positions, CorporateAction, ViewOnlyAccount when nothing else was
     * found, and MarketOrdersNotAllowed. That last one is added when order-type code 1 is not
     * allowed for the symbol and the account rules do not allow any order type.
     */
    public final List<AlertQuote> checkPositionModify(Position position, SymbolInfo si, Account account, boolean checkServer) {
        List<AlertQuote> arrayList = new ArrayList<>();
        arrayList.addAll((Collection<AlertQuote>) checkTradingDefault(this, si, account, 0, checkServer, null, 16, null));
        SymbolInfo positionSymbol = position.getSymbol();
        if (positionSymbol != null && positionSymbol.isOption()) {
            // The stored copy, looked up by getId, wins over the passed position when reading the
            // exercise status; the passed one is used only when none is stored.
            Position storedPosition = ServerApi.Instance.getExecutor().getTradingData().getPositions().get(position.getId());
            if ((storedPosition == null ? position : storedPosition).getStatus() == OrderStatus.PENDING_EXERCISE) {
                arrayList.add(AlertQuote.PendingExercise.INSTANCE);
            }
        }
        if (position.getProductType() == ProductType.CORPORATE_ACTION) {
            arrayList.add(AlertQuote.CorporateAction.INSTANCE);
        }
        if (arrayList.isEmpty() && account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        if (!si.isOrderTypeAllowed(1, account) && !account.getRules().isAnyOrderTypeAllowed()) {
            arrayList.add(AlertQuote.MarketOrdersNotAllowed.INSTANCE);
        }
        return arrayList;
    }

    /**
     * Starts from a copy of the common restrictions with halted trading tested. A zero or negative
     * quantity adds InvalidQuantity, while a null quantity skips that test. NoOrderTypesAllowed is
     * added when none of the six order-type codes is allowed.
     */
    public final List<AlertQuote> checkTrading(SymbolInfo si, Account account, int operation, boolean checkServer,
            Integer quantity) {
        List<AlertQuote> arrayList = new ArrayList<>(checkCommonRestrictions(si, account, operation, checkServer, true));
        if (quantity != null && quantity.intValue() <= 0) {
            arrayList.add(AlertQuote.InvalidQuantity.INSTANCE);
        }
        if (!hasAllowedOrderType(si, account)) {
            arrayList.add(new AlertQuote.NoOrderTypesAllowed(account.getName()));
        }
        return arrayList;
    }

    /**
     * Delivery type and account type are compared as enum ordinals. Cash delivery is refused on a
     * MULTI_ASSET account, and physical delivery on any other account type.
     */
    public final List<AlertQuote> checkMarketOperation(SymbolInfo si, Account account, MarketOperation marketOperation,
            int quantity, boolean checkRules, ProductType productType, boolean checkServer) {
        List<AlertQuote> arrayList = new ArrayList<>();
        if (si.getInstrument().getDeliveryType() == SymbolInfo.DeliveryType.CASH.ordinal()
                && account.getAccountType() == AccountType.MULTI_ASSET.ordinal()) {
            arrayList.add(AlertQuote.CashDeliveryNotSupported.INSTANCE);
        }
        if (si.getInstrument().getDeliveryType() == SymbolInfo.DeliveryType.PHYSICALLY.ordinal()
                && account.getAccountType() != AccountType.MULTI_ASSET.ordinal()) {
            arrayList.add(AlertQuote.PhysicalDeliveryNotSupported.INSTANCE);
        }
        // This view-only test sees only the two delivery restrictions, because the limit and
        // trading restrictions are appended after it.
        if (arrayList.isEmpty() && account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        BigDecimal price = marketOperation.getPrice();
        // Only an Order contributes a trigger price, so any other market operation has just its
        // own price tested against the limits.
        Order order = marketOperation instanceof Order ? (Order) marketOperation : null;
        AlertQuote limitsQuote = checkPriceLimits(si, price, order != null ? order.getTriggerPrice() : null,
                marketOperation.getOrderType());
        if (limitsQuote != null) {
            arrayList.add(limitsQuote);
        }
        // The quantity is always boxed and passed, so a quantity of 0 here always yields
        // InvalidQuantity.
        arrayList.addAll((Collection<AlertQuote>) checkTrading(si, account, 0, checkServer, Integer.valueOf(quantity)));
        return arrayList;
    }

    /** A line's order: what keeps it from being modified. */
    public final List<AlertQuote> getOrderRestrictions(Order order, SymbolInfo si, Account account, boolean checkServer) {
        return checkOrderModify(order, si, account, checkServer);
    }

    /** A line's order of a product type: what keeps it from being cancelled or dragged. */
    public final List<AlertQuote> getProductOrderRestrictions(Order order, SymbolInfo si, Account account, boolean checkRules,
            ProductType productType, boolean checkServer, boolean checkLimits) {
        return checkOrderCancel(order, si, account, checkRules, productType, checkServer, checkLimits);
    }

    /**
     * Returns checkMarketOperation's list with every argument passed through unchanged.
     */
    public final List<AlertQuote> getMarketOperationRestrictions(SymbolInfo si, Account account, MarketOperation marketOperation,
            int quantity, boolean checkRules, ProductType productType, boolean checkServer) {
        return checkMarketOperation(si, account, marketOperation, quantity, checkRules, productType, checkServer);
    }

    /** A price dragged on the chart: a restriction when it lies outside the symbol's limits. */
    public final AlertQuote checkPriceBounds(SymbolInfo symbol, BigDecimal price, int orderType) {
        // The cast picks the BigDecimal overload; a bare null would match both the Double and the
        // BigDecimal overloads.
        return checkPriceLimits(symbol, price, (BigDecimal) null, orderType);
    }

    /**
     * Same list as checkPositionClose.
     */
    public final List<AlertQuote> getPositionCloseRestrictions(Position position, SymbolInfo si, Account account, boolean checkServer) {
        return checkPositionClose(position, si, account, checkServer);
    }

    /**
     * Offsetting a position is held to the same restrictions as modifying it.
     */
    public final List<AlertQuote> getPositionOffsetRestrictions(Position position, SymbolInfo si, Account account, boolean checkServer) {
        return checkPositionModify(position, si, account, checkServer);
    }

    /**
     * Same list as checkSymbol.
     */
    public final List<AlertQuote> getSymbolRestrictions(SymbolInfo si, Account account, boolean checkServer) {
        return checkSymbol(si, account, checkServer);
    }

    /**
     * Unlike the other list checks, ViewOnlyAccount is added here even when other restrictions
     * were already found.
     */
    public final List<AlertQuote> checkSymbol(SymbolInfo si, Account account, boolean checkServer) {
        List<AlertQuote> arrayList = new ArrayList<>();
        arrayList.addAll((Collection<AlertQuote>) checkTradingDefault(this, si, account, 0, checkServer, null, 16, null));
        if (account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        return arrayList;
    }

    /**
     * Returns at most one restriction, chosen in priority order: volume unavailable, order
     * missing, empty message, then expired. A null alert leaves every flag false, and its
     * expiration time stays 0, so it yields AlertExpired.
     */
    public final List<AlertQuote> checkAlert(Alert alert) {
        List<AlertQuote> arrayList = new ArrayList<>();
        PriceField priceField = alert == null ? null : alert.getPriceField();
        boolean volumeUnavailable;
        if (priceField == PriceField.VOLUME) {
            SymbolInfo symbol = alert.getSymbol();
            volumeUnavailable = symbol != null && symbol.hasNoVolume();
        } else {
            volumeUnavailable = false;
        }
        // Null-safe: getOrder is reached only when the action equals PLACE_ORDER_NOTIFY, which a
        // null alert's null action cannot.
        boolean orderMissing = (alert != null ? alert.getAction() : null) == NotificationEvent.PLACE_ORDER_NOTIFY
                && alert.getOrder() == null;
        String message;
        // Only a non-null message of length 0 counts as empty; a null message does not.
        boolean emptyMessage = alert != null && (message = alert.getMessage()) != null && message.length() == 0;
        long expirationTime = 0L;
        if (alert != null) {
            Date date = alert.getExpirationDate();
            if (date != null) {
                expirationTime = date.getTime();
            }
        }
        // An expiration at or before the current time counts as expired. An alert without an
        // expiration date keeps 0, so it is also treated as expired.
        boolean expired = expirationTime <= new Date().getTime();
        AlertQuote alertQuote;
        if (volumeUnavailable) {
            alertQuote = AlertQuote.VolumeAlertUnavailable.INSTANCE;
        } else if (orderMissing) {
            alertQuote = AlertQuote.AlertOrderMissing.INSTANCE;
        } else if (emptyMessage) {
            alertQuote = AlertQuote.EmptyAlertMessage.INSTANCE;
        } else {
            if (!expired) {
                return arrayList;
            }
            alertQuote = AlertQuote.AlertExpired.INSTANCE;
        }
        arrayList.add(alertQuote);
        return arrayList;
    }

    public final List<AlertQuote> checkAsset(Asset asset) {
        List<AlertQuote> arrayList = new ArrayList<>();
        // AssetUnavailable is reported only when the name is exactly "-" and the asset has no
        // children. Objects.equals also accepts a null name.
        if (Objects.equals(asset.getName(), "-") && asset.getChildren().isEmpty()) {
            arrayList.add(AlertQuote.AssetUnavailable.INSTANCE);
        }
        return arrayList;
    }

    /**
     * Mirror of checkStopLossBelow that reports a stop loss lying below its reference. The skip
     * and null rules are the same: TR_OFFSET or offset mode goes straight to limits, a null price
     * or missing tick returns null, and a negative price gives NegativeStopLoss.
     */
    public final AlertQuote checkStopLossAbove(Order order, SymbolInfo si) {
        if (order.getStopLossPriceType() != SlTpPriceType.TR_OFFSET && !order.isOffsetMode()) {
            BigDecimal stopLoss = order.getStopLossPrice();
            if (stopLoss == null) {
                return null;
            }
            if (stopLoss.compareTo(BigDecimal.ZERO) < 0) {
                return AlertQuote.NegativeStopLoss.INSTANCE;
            }
            TickSizeRule tickSizeRule = si.getTickSizeRule(stopLoss);
            BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
            if (tickSize == null) {
                return null;
            }
            // Stop and stop-limit orders need at least the order price plus one tick; otherwise
            // the checks run in order: trailing stop, limit, market.
            if (!order.isStop() && !order.isStopLimit()) {
                if (!order.isTrailingStop()) {
                    if (order.isLimit()) {
                        // For example, a limit price of 100 with tick 0.5 rejects 100.4 with
                        // StopLossBelowLimitPrice and accepts 100.5.
                        if (stopLoss.compareTo(order.getPrice().add(tickSize)) < 0) {
                            return AlertQuote.StopLossBelowLimitPrice.INSTANCE;
                        }
                    } else if (order.isMarket()) {
                        // A BID-side stop loss is compared with the bid (or last), any other side
                        // with the ask (or last). A result of zero or less, including equality,
                        // rejects it.
                        if (order.getStopLossSide() == OrderSide.BID) {
                            if (DecimalUtils.compareDefault(stopLoss, getBidOrLast(si.getQuote()), 0, 2, null) <= 0) {
                                return new AlertQuote.StopLossBelowMarket(OrderSide.BID);
                            }
                        } else if (DecimalUtils.compareDefault(stopLoss, getAskOrLast(si.getQuote()), 0, 2, null) <= 0) {
                            return new AlertQuote.StopLossBelowMarket(OrderSide.ASK);
                        }
                    }
                } else if (stopLoss.compareTo(getBidOrLast(si.getQuote()).subtract(order.getTrailingOffset())) < 0) {
                    return AlertQuote.InvalidStopLossDistance.INSTANCE;
                }
            } else if (stopLoss.compareTo(order.getPrice().add(tickSize)) < 0) {
                return AlertQuote.InvalidStopLossDistance.INSTANCE;
            }
        }
        return checkOrderStopLossLimits(order, si);
    }

    /**
     * Mirror of checkStopLossPriceBelow with no tick margin. A BID side uses the bid, any other
     * side the ask. A price at or below that quote gives StopLossBelowMarket, and a null quote
     * returns null.
     */
    public final AlertQuote checkStopLossPriceAbove(SymbolInfo si, BigDecimal slprice, OrderSide side) {
        if (side == OrderSide.BID) {
            BigDecimal bid = DecimalUtils.toBigDecimal(si.getQuote().getBid());
            if (bid == null) {
                return null;
            }
            if (DecimalUtils.compareDefault(slprice, bid, 0, 2, null) <= 0) {
                return new AlertQuote.StopLossBelowMarket(OrderSide.BID);
            }
        } else {
            BigDecimal ask = DecimalUtils.toBigDecimal(si.getQuote().getAsk());
            if (ask == null) {
                return null;
            }
            if (DecimalUtils.compareDefault(slprice, ask, 0, 2, null) <= 0) {
                return new AlertQuote.StopLossBelowMarket(OrderSide.ASK);
            }
        }
        return checkStopLossLimits(slprice, si);
    }

    public final List<AlertQuote> checkPositionClose(Position position, SymbolInfo si, Account account, boolean checkServer) {
        List<AlertQuote> arrayList = new ArrayList<>();
        if (ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.ClosingLocked.INSTANCE);
        }
        // When closing is disallowed, exactly one of ClosingNotAllowed or
        // ClosingNotAllowedWhileLocked is added, depending on the lock. A locked server with
        // closing disallowed therefore returns ClosingLocked and ClosingNotAllowedWhileLocked
        // together.
        if (!account.getRules().isClosingAllowed() && !ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.ClosingNotAllowed.INSTANCE);
        }
        if (!account.getRules().isClosingAllowed() && ServerApi.Instance.getExecutor().getServerSettings().isTradingLocked()) {
            arrayList.add(AlertQuote.ClosingNotAllowedWhileLocked.INSTANCE);
        }
        arrayList.addAll((Collection<AlertQuote>) checkCommonRestrictions(si, account, 1, checkServer, true));
        SymbolInfo positionSymbol = position.getSymbol();
        if (positionSymbol != null && positionSymbol.isOption()) {
            Position storedPosition = ServerApi.Instance.getExecutor().getTradingData().getPositions().get(position.getId());
            if ((storedPosition == null ? position : storedPosition).getStatus() == OrderStatus.PENDING_EXERCISE) {
                arrayList.add(AlertQuote.PendingExercise.INSTANCE);
            }
        }
        if (position.getProductType() == ProductType.CORPORATE_ACTION) {
            arrayList.add(AlertQuote.CorporateAction.INSTANCE);
        }
        // View-only is reported only if nothing above applied. The quantity-limit test below can
        // still follow it.
        if (arrayList.isEmpty() && account.isViewOnly()) {
            arrayList.add(AlertQuote.ViewOnlyAccount.INSTANCE);
        }
        // Runs only when the server enables quantity limits. An amount strictly above the symbol's
        // maximum for the position's account and product type adds QuantityLimitExceeded; an equal
        // amount passes. The maximum must be non-null for compareTo.
        if (ServerApi.Instance.getExecutor().getServerSettings().isQuantityLimitEnabled()) {
            BigDecimal maxQuantity = si.getMaxPositionQuantity(position.getAccount(), position.getProductType());
            if (position.getAmount().compareTo(maxQuantity) > 0) {
                arrayList.add(AlertQuote.QuantityLimitExceeded.INSTANCE);
            }
        }
        return arrayList;
    }

    /**
     * Reports a take profit lying below its reference. Only offset mode skips the relative tests;
     * there is no TR_OFFSET test here. A null price or missing tick returns null, and a negative
     * price gives NegativeTakeProfit.
     */
    public final AlertQuote checkTakeProfitAbove(Order order, SymbolInfo si) {
        if (!order.isOffsetMode()) {
            BigDecimal takeProfit = order.getTakeProfitPrice();
            if (takeProfit == null) {
                return null;
            }
            if (takeProfit.compareTo(BigDecimal.ZERO) < 0) {
                return AlertQuote.NegativeTakeProfit.INSTANCE;
            }
            TickSizeRule tickSizeRule = si.getTickSizeRule(takeProfit);
            BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
            if (tickSize == null) {
                return null;
            }
            // Stop and stop-limit orders need the order price plus one tick. A trailing stop needs
            // ask (or last) plus the offset: ask 50 and offset 2 reject 51.99. A limit order needs
            // the price plus one tick. A market order compares with the ASK-side ask or otherwise
            // the bid, and a result of zero or less rejects.
            if (!order.isStop() && !order.isStopLimit()) {
                if (!order.isTrailingStop()) {
                    if (order.isLimit()) {
                        if (takeProfit.compareTo(order.getPrice().add(tickSize)) < 0) {
                            return AlertQuote.TakeProfitBelowLimitPrice.INSTANCE;
                        }
                    } else if (order.isMarket()) {
                        if (order.getTakeProfitSide() == OrderSide.ASK) {
                            if (DecimalUtils.compareDefault(takeProfit, getAskOrLast(si.getQuote()), 0, 2, null) <= 0) {
                                return new AlertQuote.TakeProfitBelowMarket(OrderSide.ASK);
                            }
                        } else if (DecimalUtils.compareDefault(takeProfit, getBidOrLast(si.getQuote()), 0, 2, null) <= 0) {
                            return new AlertQuote.TakeProfitBelowMarket(OrderSide.BID);
                        }
                    }
                } else if (takeProfit.compareTo(getAskOrLast(si.getQuote()).add(order.getTrailingOffset())) < 0) {
                    return AlertQuote.InvalidTakeProfitDistance.INSTANCE;
                }
            } else if (takeProfit.compareTo(order.getPrice().add(tickSize)) < 0) {
                return AlertQuote.InvalidTakeProfitDistance.INSTANCE;
            }
        }
        return checkOrderTakeProfitLimits(order, si);
    }

    /**
     * Unlike the stop-loss price checks, this requires a one-tick margin above the quote. For
     * example, ask 100 with tick 0.25 rejects 100.2 and accepts 100.25. A missing tick size or
     * quote returns null without the limit test.
     */
    public final AlertQuote checkTakeProfitPriceAbove(SymbolInfo si, BigDecimal tpprice, OrderSide side) {
        TickSizeRule tickSizeRule = si.getTickSizeRule(tpprice);
        BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
        if (tickSize == null) {
            return null;
        }
        if (side == OrderSide.ASK) {
            BigDecimal ask = DecimalUtils.toBigDecimal(si.getQuote().getAsk());
            if (ask == null) {
                return null;
            }
            if (tpprice.compareTo(ask.add(tickSize)) < 0) {
                return new AlertQuote.TakeProfitBelowMarket(OrderSide.ASK);
            }
        } else {
            BigDecimal bid = DecimalUtils.toBigDecimal(si.getQuote().getBid());
            if (bid == null) {
                return null;
            }
            if (tpprice.compareTo(bid.add(tickSize)) < 0) {
                return new AlertQuote.TakeProfitBelowMarket(OrderSide.BID);
            }
        }
        return checkTakeProfitLimits(tpprice, si);
    }

    /**
     * Mirror of checkTakeProfitAbove that reports a take profit lying above its reference. Only
     * offset mode skips the relative tests, and a null price or missing tick returns null.
     */
    public final AlertQuote checkTakeProfitBelow(Order order, SymbolInfo si) {
        if (!order.isOffsetMode()) {
            BigDecimal takeProfit = order.getTakeProfitPrice();
            if (takeProfit == null) {
                return null;
            }
            TickSizeRule tickSizeRule = si.getTickSizeRule(takeProfit);
            BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
            if (tickSize == null) {
                return null;
            }
            // Stop and stop-limit orders need at most the order price minus one tick. A trailing
            // stop needs at most bid (or last) minus the offset: bid 50 and offset 2 reject 48.01.
            // A market order compares with the BID-side bid or otherwise the ask, and a result of
            // zero or more rejects.
            if (!order.isStop() && !order.isStopLimit()) {
                if (order.isTrailingStop()) {
                    if (takeProfit.compareTo(getBidOrLast(si.getQuote()).subtract(order.getTrailingOffset())) > 0) {
                        return AlertQuote.InvalidTakeProfitDistance.INSTANCE;
                    }
                } else if (order.isLimit()) {
                    if (takeProfit.compareTo(order.getPrice().subtract(tickSize)) > 0) {
                        return AlertQuote.TakeProfitAboveLimitPrice.INSTANCE;
                    }
                } else if (order.isMarket()) {
                    if (order.getTakeProfitSide() == OrderSide.BID) {
                        if (DecimalUtils.compareDefault(takeProfit, getBidOrLast(si.getQuote()), 0, 2, null) >= 0) {
                            return new AlertQuote.TakeProfitAboveMarket(OrderSide.BID);
                        }
                    } else if (DecimalUtils.compareDefault(takeProfit, getAskOrLast(si.getQuote()), 0, 2, null) >= 0) {
                        return new AlertQuote.TakeProfitAboveMarket(OrderSide.ASK);
                    }
                }
            } else if (takeProfit.compareTo(order.getPrice().subtract(tickSize)) > 0) {
                return AlertQuote.TakeProfitAboveStopPrice.INSTANCE;
            }
        }
        return checkOrderTakeProfitLimits(order, si);
    }

    /**
     * Requires a one-tick margin below the quote. For example, bid 100 with tick 0.25 rejects 99.8
     * and accepts 99.75. A BID side uses the bid, any other side the ask.
     */
    public final AlertQuote checkTakeProfitPriceBelow(SymbolInfo si, BigDecimal tpprice, OrderSide side) {
        TickSizeRule tickSizeRule = si.getTickSizeRule(tpprice);
        BigDecimal tickSize = tickSizeRule == null ? null : tickSizeRule.getTickSize();
        if (tickSize == null) {
            return null;
        }
        if (side == OrderSide.BID) {
            BigDecimal bid = DecimalUtils.toBigDecimal(si.getQuote().getBid());
            if (bid == null) {
                return null;
            }
            if (tpprice.compareTo(bid.subtract(tickSize)) > 0) {
                return new AlertQuote.TakeProfitAboveMarket(OrderSide.BID);
            }
        } else {
            BigDecimal ask = DecimalUtils.toBigDecimal(si.getQuote().getAsk());
            if (ask == null) {
                return null;
            }
            if (tpprice.compareTo(ask.subtract(tickSize)) > 0) {
                return new AlertQuote.TakeProfitAboveMarket(OrderSide.ASK);
            }
        }
        return checkTakeProfitLimits(tpprice, si);
    }

    // The stop loss and take profit checks of a position's levels: a long position's stop loss
    // lies below the market and its take profit above; a short position's the other way round.

    public final AlertQuote checkStopLossLevel(SymbolInfo si, BigDecimal price, OrderSide side) {
        // Gives StopLossAboveMarket at or above the side's quote, otherwise the symbol-limit
        // result.
        return checkStopLossPriceBelow(si, price, side);
    }

    public final AlertQuote checkOppositeStopLossLevel(SymbolInfo si, BigDecimal price, OrderSide side) {
        // Gives StopLossBelowMarket at or below the side's quote, otherwise the symbol-limit
        // result.
        return checkStopLossPriceAbove(si, price, side);
    }

    public final AlertQuote checkTakeProfitLevel(SymbolInfo si, BigDecimal price, OrderSide side) {
        // Needs at least one tick above the side's quote before the symbol limits are tested.
        return checkTakeProfitPriceAbove(si, price, side);
    }

    public final AlertQuote checkOppositeTakeProfitLevel(SymbolInfo si, BigDecimal price, OrderSide side) {
        // Needs at least one tick below the side's quote before the symbol limits are tested.
        return checkTakeProfitPriceBelow(si, price, side);
    }

    /** Whether the position may be reduced: its quantity check. */
    public final AlertQuote checkPositionReduction(Position position) {
        // Null means the requested amount fits within today's closable quantity.
        return checkPositionQuantity(position);
    }

    /** The restrictions on selling an asset (checkAsset). */
    public final List<AlertQuote> getAssetRestrictions(Asset asset) {
        // The list is empty unless the asset is a childless "-" entry.
        return checkAsset(asset);
    }
}
