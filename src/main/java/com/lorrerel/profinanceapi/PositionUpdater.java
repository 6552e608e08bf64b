/*
 * Recomputes the value and profit of every cached position on a timer and rolls them up into
 * per-asset account totals, alongside other background refresh jobs. start builds a one-thread
 * scheduled executor, kept in the static scheduler field. That executor runs the position pass
 * every 500 ms, node resumption every 15 s, statistics and reports every minute, and limit
 * reloading every ten minutes. requestQuoteUpdate hands a one-off quote refresh to the same
 * thread. Each position's profit is worked out twice: once in its asset's currency and once in the
 * account's settings currency. stop shuts the executor down and clears the field, and the account
 * pass checks for that shutdown so it can stop partway.
 */
package com.lorrerel.profinanceapi;

import java.math.BigDecimal;

import kotlin.NoWhenBranchMatchedException;

import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.b.format.Contract;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.CalcMode;
import com.lorrerel.profinanceapi.b.format.AccountTypeCode;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.connection.PFixConnector;
import com.lorrerel.profinanceapi.fix.messages.CurrencyRateMessage;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
	Class used for updating positions created by server
	It completes profit calculations and other part of updates
 */

public final class PositionUpdater{

	/**
	 * The single shared instance. The private constructor prevents any other, and the static tasks
	 * reach the instance methods through this one.
	 */
	public static final PositionUpdater INSTANCE = new PositionUpdater();

    /**
     * startScheduler never schedules this task; requestQuoteUpdate is the only caller that submits
     * it.
     */
    private static final Runnable quotesTask = ()->{updateQuotes();};
    private static final Runnable positionsTask = ()->{runPositionsTask();};
    private static final Runnable alertsTask = ()->{pollAlerts();};
    private static final Runnable statsTask = ()->{refreshStats();};
    private static final Runnable limitsTask = ()->{refreshLimits();};

    /**
     * Static and shared. It is null before start and after stop, and recalculateAccounts reads it
     * to detect shutdown while it runs.
     */
    private static ScheduledExecutorService scheduler;

    private PositionUpdater(){
    }

    // mode 0 applies the coefficient to the price, any other mode applies it to the resulting factor
    private final double computeTradeProfit(Position position, byte mode, double lots, double coef, double value, double rate){
        // Side 0 counts as long everywhere in this file; every other side value counts as short.
        boolean isLong = position.getSide() == 0;
        double instrumentMultiplier = position.getLotSize().doubleValue();
        double profit;
        double factor;
        if(mode == 0){
            // Worked long example: lot size 1, quantity 2, lots 1, current 110, open 100, value 1,
            // coef 0.01, rate 1. 110 × 0.99 = 108.9, minus 100 = 8.9, times 2 = 17.8, times factor
            // 1 = 17.8. For a short the coefficient is added: 111.1 − 100 = 11.1, times 2 = 22.2,
            // times factor −1 = −22.2.
            profit = instrumentMultiplier * position.getQuantity() * (position.getCurrentPrice() * (value - (isLong ? 1 : -1) * coef * value) - position.getOpenPrice() * rate) * lots;
            factor = isLong ? 1 : -1;
        }else{
            // Here the raw price gain is signed by side first, and the factor is then picked from
            // the sign of the result. With 110 against 100, quantity 2 and a long, the gain is 20
            // and the factor is 0.99, giving 19.8. A −20 loss instead uses 1.01 and gives −20.2,
            // so the coefficient always works against the holder.
            profit = instrumentMultiplier * position.getQuantity() * lots * (position.getCurrentPrice() - position.getOpenPrice()) * (isLong ? 1 : -1);
            factor = profit >= 0 ? value - coef * value : value + coef*value;
        }
        return profit * factor;
    }

    /**
     * Picks how much of a position's profit counts, testing in this order: premium options, then
     * mark-to-market options, then loss-only settings, then the calc mode. It returns 0 when the
     * symbol or instrument is missing or when the settings are excluded.
     */
    private final double clampProfit(Position position, double currentProfit, InstrumentSettings instrumentSettings){
        CalcMode calcMode = instrumentSettings.getCalcMode();
        Instrument ins = position.getSymbol() == null ? null : position.getSymbol().getInstrument();
        boolean isLong = position.getSide() == 0;
        double result = 0;
        if(ins != null && !instrumentSettings.isExcluded()){
            if(ins.isOption() && ins.getContractType() == Contract.PREMIUM){
                // A long premium option keeps only gains and a short keeps only losses. For
                // example, −5 on a long gives 0, and +5 on a short gives 0.
                return isLong ? Math.max(currentProfit, 0d) : Math.min(currentProfit, 0d);
            }else{
                if(ins.isOption() && ins.getContractType() == Contract.MARK_TO_MARKET){
                    // Mark-to-market losses give 0 for a long and the full loss for a short, and
                    // gains on a short give 0. Only a long with a gain goes on to the loss-only
                    // and calc-mode checks.
                    if(currentProfit < 0){
                        return isLong ? 0d : currentProfit;
                    }else if(!isLong){
                        return 0d;
                    }
                }
                // Under loss-only settings a long always yields 0, whatever its result, and a
                // short keeps only a negative result.
                if(instrumentSettings.isLossOnly()){
                    return (isLong ? 0d : Math.min(currentProfit, 0d));
                }else{
                    switch(calcMode){
                        case DO_NOT_USE_PROFIT:
                            result = currentProfit < 0 ? currentProfit : 0d;
                            break;
                        case URE_PROFIT_IN_MARGIN_AVAILABLE:
                        case USE_PROFIT_LOSS:
                            result = currentProfit;
                            break;
                        default:
                            // Any other calc mode throws. recalculateAccounts catches this per
                            // position, so that position adds nothing more to the totals that
                            // follow this call.
                            throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }
        return result;
    }

    /**
     * All four periodic tasks share one thread, so they never overlap, and a slow account pass
     * delays the others.
     */
    private final void startScheduler() throws InterruptedException, ExecutionException {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool (1);
        // At a fixed rate, an overlong run makes the next one start late rather than run in
        // parallel. The fixed-delay tasks below measure their gap from the end of the previous
        // run.
        scheduler.scheduleAtFixedRate (positionsTask, 500, 500, TimeUnit.MILLISECONDS);
        scheduler.scheduleWithFixedDelay(alertsTask, 10, 15, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(statsTask, 60, 60, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(limitsTask, 10, 10, TimeUnit.MINUTES);
        PositionUpdater.scheduler = scheduler;
    }

    /**
     * Sets each cached trade's value to price × quantity × lot size × the symbol's tick cost. For
     * example, 1.2 × 1000 × 1 × 10 gives 12000. Nothing happens without a session user. Trades
     * lacking a symbol, instrument, account or asset are left unchanged.
     */
    private final void recalculatePositionValues(){

        RepositoryManager ex = ServerApi.Instance.getExecutor();
        DataCache cache = ex.getCache();
        if(ex.getSession().getUser() != null){
            for(Trade tr : ex.getCache().getTrades().values()){
                try{
                    SymbolInfo info = tr.getSymbol();
                    if(info == null)
                        continue;
                    Instrument inst = info.getInstrument();
                    if(inst == null)
                        continue;
                    Account accInfo = cache.getAccounts().get(tr.getAccountId());
                    if(accInfo != null){
                        // Multi-asset accounts look up the asset matching the instrument's asset
                        // code, while others use the default asset. The asset only has to exist;
                        // its figures are not used here.
                        AccountAsset assetInfo = accInfo.getAccountType() == AccountTypeCode.MULTI_ASSET.ordinal() ? accInfo.getAsset(inst.getAssetCode()) : accInfo.getDefaultAsset();

                        info = tr.getSymbol();
                        if(assetInfo != null && info != null){
                            tr.setValue(tr.getPrice().doubleValue() * tr.getQuantity().doubleValue() * tr.getLotSize().doubleValue() * info.getTickCost().doubleValue());
                        }
                    }
                }catch(Exception ee){
                    // Logged per trade, so one failing trade does not stop the loop.
                    ServerApi.Instance.getLogger().logError(this.getClass().getName(), ee);
                }
            }
        }
    }

    /**
     * Copies the scheduler into a local once, so a concurrent stop that nulls the field cannot
     * cause a null dereference mid-pass. Shutdown is checked per asset and per position. Returning
     * early leaves the current asset's totals unwritten and sends no notification.
     */
    private final void recalculateAccounts(){
        ScheduledExecutorService scheduler = PositionUpdater.scheduler;
        try{
            RepositoryManager ex = ServerApi.Instance.getExecutor();
            DataCache cache = ex.getCache();
            if(ex.getSession().getUser() != null) {
                // each position's current price: the quote its close would trade at, while its symbol is quoted
                for (Position pos : cache.getPositions().values()) {
                    BigDecimal quote = pos.getSymbolInfo() == null ? null : pos.getSymbolInfo().getBidQuote(pos.getSide());
                    // A position whose symbol has no quote keeps its previous current price.
                    if (quote != null)
                        pos.setCurrentPrice(quote.doubleValue());
                }
                for (Account accInfo : cache.getAccounts().values()) {
                    for (AccountAsset assetInfo : accInfo.getAssetAccountGroups().values()) {
                        // an asset of no currency type is no balance the positions are valued in: against it every
                        // position's rate, and so its P/L, would be unknown
                        if (assetInfo.getAssetType() == null) {
                            continue;
                        }
                        boolean isCancelled = scheduler != null && scheduler.isShutdown();
                        if (isCancelled) {
                            return;
                        }
                        // The map is rebuilt for every asset. Entries keyed by id are added last,
                        // so they replace any ref-keyed entry with an equal key.
                        ConcurrentHashMap<Object, Position> mergedPositions = new ConcurrentHashMap<>();
                        mergedPositions.putAll(ex.getCache().getTicksByRef());
                        mergedPositions.putAll(ex.getCache().getTicksById());

                        // totals are collected separately for every asset of the account
                        double sumBid = 0;
                        // Set when any matching position lacks a commission or swap, marking the
                        // asset's figures as incomplete.
                        boolean buildPartial = false;
                        double otherCurrencyReservedMargin = 0;
                        int posCount = 0;
                        double unRealizedPnl = 0;
                        double openNetPnl = 0;
                        double settledAmount = 0;
                        double reservexForWorking = 0;
                        double premiumValue = 0;
                        double optionsPnl = 0;
                        double assetValue = 0;
                        for (Position pos : mergedPositions.values()) {
                            try {
                                SymbolInfo symbol = ex.getSymbolRepository().getSymbols().get(pos.getSymbolId());
                                // For accounts that are not multi-asset, every position of the
                                // account is counted against each of its assets. Multi-asset
                                // accounts count a position only under the asset whose code
                                // matches the instrument's.
                                if (symbol != null
                                        && pos.getAccountId() == accInfo.getId()
                                        && (accInfo.getAccountType() != AccountTypeCode.MULTI_ASSET.ordinal() || Objects.equals(assetInfo.getAssetType() == null ? null : assetInfo.getAssetType().getCode(), symbol.getInstrument().getAssetCode()))) {

                                    isCancelled = scheduler != null && scheduler.isShutdown();
                                    if (isCancelled) {
                                        return;
                                    }
                                    // Counted before the settings lookup, so an open position that
                                    // is later skipped for lack of settings still counts.
                                    if (pos.isOpen())
                                        posCount++;

                                    // Walks the product type's priority list and stops at the
                                    // first type that has settings. Each miss falls back to the
                                    // GENERAL settings, so if priorities [A, B] both miss,
                                    // GENERAL's settings are used.
                                    Iterator<ProductType> tt = pos.getProductType().getPriorityTypes().iterator();
                                    InstrumentSettings instrSet = null;
                                    while (tt.hasNext()) {
                                        ProductType productType = tt.next();
                                        Map<ProductType, InstrumentSettings> mm = symbol.getInstrumentSettings(accInfo.getId());
                                        instrSet = mm == null ? null : mm.get(productType);
                                        if (instrSet == null) {
                                            instrSet = mm == null ? null : mm.get(ProductType.GENERAL);
                                        } else {
                                            break;
                                        }
                                    }
                                    if (instrSet == null)
                                        continue;

                                    String assetCode = assetInfo.getAssetType() == null ? null : assetInfo.getAssetType().getCode();
                                    // rateQ converts the symbol's currency to this asset's
                                    // currency, with an empty code when the asset has none.
                                    // rateBid converts it to the account's settings currency.
                                    double rateQ = ex.getCurrencyConverter().getRate(symbol.getCurrency(), assetCode != null ? assetCode : "");
                                    double rateBid = ex.getCurrencyConverter().getRate(symbol.getCurrency(), accInfo.getSettings().getCurrency());

                                    pos.checkState();
                                    // Only the current price and rateQ are checked; an invalid
                                    // rateBid still flows into the converted figures.
                                    if (NumberChecks.isValid(pos.getCurrentPrice()) && NumberChecks.isValid(rateQ)) {
                                        //update coef
                                        byte marginMode = 0;
                                        double coef = 0;
                                        double deltaCoef = 0;
                                        // With no rate message, the mode stays 0 and both
                                        // coefficients stay 0, so the profit formulas use the
                                        // plain rates.
                                        CurrencyRateMessage rate = ex.getRateMessages().find(accInfo.getTradingGroup(), symbol.getInstrument().getGroupId());
                                        if (rate != null) {
                                            marginMode = rate.getMarginMode();
                                            coef = rate.getCoefficient(symbol.getCurrency(), assetInfo.getAssetType() != null ? assetInfo.getAssetType().getCode() : null);
                                            deltaCoef = rate.getCoefficient(symbol.getCurrency(), accInfo.getSettings().getCurrency());
                                        }

                                        int operation = pos.getSide() == 0 ? 1 : -1;
                                        // The coefficient raises the rate for a long and lowers it
                                        // for a short. For example, rateQ 1.1 and coef 0.01 give
                                        // 1.111 long and 1.089 short. Without live rates, the open
                                        // price stands in as the rate.
                                        double newQuote = !instrSet.usesLiveRate() ? pos.getOpenPrice() : rateQ + operation * coef * rateQ;

                                        double newQuoteBid = rateBid + operation * deltaCoef * rateBid;

                                        double tickCost = symbol.getTickCost().doubleValue();
                                        // The tick cost is passed as the lots argument, and the
                                        // shifted quote as the rate applied to the open price.
                                        double profitQ = computeTradeProfit(pos, marginMode,
                                                tickCost,
                                                coef, rateQ,
                                                newQuote);
                                        double profitBid = computeTradeProfit(pos, marginMode,
                                                tickCost,
                                                deltaCoef, rateBid,
                                                newQuoteBid);


                                        // Notional in the asset currency. For example, tick cost
                                        // 10 × lot size 1 × quantity 2 × rate 1.1 = 22, using the
                                        // open price instead of the rate when live rates are off.
                                        double dqQ = tickCost * pos.getLotSize().doubleValue() * pos.getQuantity() * (instrSet.usesLiveRate() ? rateQ : pos.getOpenPrice());
                                        double dqBid = tickCost * pos.getLotSize().doubleValue() * pos.getQuantity() * (rateBid);


                                        // The total value adds the profit to the notional for
                                        // longs and subtracts it for shorts.
                                        double resBidded = pos.getSide() == 0 ? (dqBid + profitBid) : (dqBid - profitBid);
                                        double resQuoted = pos.getSide() == 0 ? (dqQ + profitQ) : (dqQ - profitQ);

                                        pos.setValue(dqQ);
                                        pos.setProfit(profitQ);
                                        pos.setValueConverted(dqBid);
                                        pos.setProfitConverted(profitBid);

                                        // Net profit becomes NaN if either commission or swap is
                                        // NaN. The converted version has no such check, so a NaN
                                        // there propagates through the arithmetic instead.
                                        pos.setNetProfit(Double.isNaN(pos.getCommission()) || Double.isNaN(pos.getSwap()) ? (Double.NaN) : (pos.getGrossProfit() - pos.getCommission() + pos.getSwap()));
                                        pos.setNetProfitConverted(pos.getGrossProfit() -  pos.getCommission() * rateBid + pos.getSwap() * rateBid);

                                        if(Double.isNaN(pos.getCommission()) || Double.isNaN(pos.getSwap())){
                                            buildPartial = true;
                                        }
                                        pos.setTotalValue(resQuoted);
                                        pos.setTotalValueConverted(resBidded);

                                        // Only open positions feed the money totals below.
                                        if (pos.isOpen()) {
                                            Contract contract = symbol.getInstrument().isOption() ? symbol.getInstrument().getContractType() : null;
                                            // Lot size × tick cost, negated for shorts, so option
                                            // values net longs against shorts.
                                            double tradeValue = pos.getLotSize().doubleValue() * tickCost;
                                            tradeValue = (pos.getSide() == 0) ? tradeValue : tradeValue * (-1);
                                            if (contract != null) {
                                                if (contract == Contract.PREMIUM || contract == Contract.MARK_TO_MARKET) {
                                                    premiumValue += tradeValue * pos.getCurrentPrice() * rateQ;
                                                }
                                                if (contract == Contract.PREMIUM) {
                                                    // Premium options add last rate × trade value × the
                                                    // shifted quote. Mark-to-market options add their
                                                    // market value less the settled amount: for example,
                                                    // 5 × 10 × 1 − 30 = 20.
                                                    optionsPnl += tradeValue * pos.getLastRate().doubleValue() * newQuote;
                                                } else if (contract == Contract.MARK_TO_MARKET) {
                                                    optionsPnl += pos.getCurrentPrice() * tradeValue * rateQ - pos.getSettledAmount();
                                                }
                                            }

                                            // The absolute value is taken, so shorts raise the
                                            // positions value as well.
                                            sumBid += Math.abs(resQuoted);

                                            // Invalid profits are skipped so that one bad position
                                            // cannot turn the whole total into NaN.
                                            if(NumberChecks.isValid(pos.getGrossProfit())){
                                                unRealizedPnl += pos.getGrossProfit();
                                            }
                                            if(NumberChecks.isValid(pos.getNetProfit())){
                                                openNetPnl += pos.getNetProfit();
                                            }

                                            // The clamped profit sums into the asset's
                                            // profit-for-margin figure.
                                            double realizedPnL = clampProfit(pos, pos.getGrossProfit(), instrSet);
                                            reservexForWorking += realizedPnL;

                                            if(realizedPnL > 0) {
                                                instrSet.isProfitUsedInMargin();
                                            }

                                            if(!Double.isNaN(pos.getSettledAmount())){
                                                settledAmount += pos.getSettledAmount();
                                            }


                                            // Here the coefficient lowers the rate for a long, the
                                            // opposite of the shifted quote. For example, price 50
                                            // × (1 − 0.01) × lot size 1 × contract multiplier 100
                                            // = 4950.
                                            if(pos.isBuy() && instrSet.getMarginType() == MarginType.MARGIN_STOCK){
                                                    double op = pos.getSide() == 0 ? 1 : -1;
                                                    double rateQNew = rateQ - op * coef * rateQ;
                                                    double value = pos.getCurrentPrice() * rateQNew * pos.getLotSize().doubleValue() * symbol.getContractMultiplier().doubleValue();
                                                    assetValue += value;
                                                    pos.setAssetValue(value);
                                            }else{
                                                pos.setAssetValue(Double.NaN);
                                            }

                                        }

                                    }else{
                                        pos.setNetProfit(Double.NaN);
                                        pos.setProfit(Double.NaN);
                                        pos.setProfitConverted(Double.NaN);
                                    }

                                    // This runs whether or not the price and rate were valid,
                                    // since it sits outside that check. Buys add quantity × open
                                    // price × lot size × contract multiplier, for example 2 × 100
                                    // × 1 × 10 = 2000. Sells subtract only under the
                                    // custom-coefficient type, and stock-margin sells add nothing.
                                    if(pos.isOpen() &&
                                            (instrSet.getMarginType() == MarginType.MARGIN_STOCK ||
                                            instrSet.getMarginType()  == MarginType.MARGIN_CUSTOM_COEF_WITH_FIXED_VALUE)){
                                        double val = pos.getQuantity() * pos.getOpenPrice() * pos.getLotSize().multiply(symbol.getContractMultiplier()).doubleValue();
                                        if(pos.isBuy()){
                                            otherCurrencyReservedMargin += val;
                                        }else if(pos.isSell() && instrSet.getMarginType() == MarginType.MARGIN_CUSTOM_COEF_WITH_FIXED_VALUE){
                                            otherCurrencyReservedMargin -= val;
                                        }
                                    }
                                }
                            } catch (Exception positionError) {
                                // A failing position is logged and skipped, and whatever it
                                // already added to the totals stays.
                                ServerApi.Instance.getLogger().logError(this.getClass().getName(), positionError);
                            }
                        }

                        // Totals are written only after every matching position has been seen.
                        assetInfo.setPartial(buildPartial);
                        assetInfo.setReservedMargin(otherCurrencyReservedMargin);
                        assetInfo.setPositionsValue(sumBid);
                        assetInfo.setPositionCount(posCount);
                        assetInfo.setGrossProfit(unRealizedPnl);
                        // the asset's open net P/L and the balance it would leave, among the figures the account screens read
                        assetInfo.getFields().put("OPEN_NET_P_L", Double.toString(openNetPnl));
                        assetInfo.getFields().put("PROJECTED_BALANCE", Double.toString(assetInfo.accBalance() + openNetPnl));
                        assetInfo.setSettledAmount(settledAmount);
                        assetInfo.setProfitForMargin(reservexForWorking);
                        assetInfo.setOptionsValue(premiumValue);
                        assetInfo.setOptionsProfit(optionsPnl);
                        assetInfo.setAccount(accInfo);
                        assetInfo.setStockValue(assetValue);



                        // Every sum above comes only from open positions, so with none they are
                        // all zero. Closed positions can still set the partial flag, which is
                        // cleared here.
                        if(posCount == 0){
                            assetInfo.setPartial(false);
                            assetInfo.setGrossProfit(unRealizedPnl);
                            assetInfo.setSettledAmount(settledAmount);
                            assetInfo.setReservedMargin(0.0);
                            assetInfo.setProfitForMargin(0.0);
                            assetInfo.setAccount(accInfo);
                            assetInfo.setPositionCount(0);
                            assetInfo.setPositionsValue(0.0);
                            assetInfo.setProfitForMargin(0.0);
                            assetInfo.setStockValue(assetValue);
                            assetInfo.setOptionsValue(0.0);
                            assetInfo.setOptionsProfit(0.0);
                        }



                        // This repeats the check at the loop head, so it always passes here. An
                        // empty code is sent when the asset type has no code.
                        if(assetInfo.getAssetType() != null)
                            assetInfo.setWorkingOrders(ex.getOrderManager().getWorkingOrders(accInfo.getId(), assetInfo.getAssetType() != null && assetInfo.getAssetType().getCode() != null ? assetInfo.getAssetType().getCode() : "", accInfo.getAccountType()));

                    }

                }
                // Reached only when the pass finishes without shutdown or an outer exception.
                ex.getAccountNotifier().notifyChanged();
                AppEvent newEvent = new AppEvent();
                ServerApi.Instance.getEventListener().onEvent(newEvent);
            }
        }catch(Exception e){
            // An exception outside the per-position catch ends the whole pass, with no
            // notification sent.
            ServerApi.Instance.getLogger().logError(this.getClass().getName(), e);
        }
    }



    private static final void updateQuotes(){
        ServerApi.Instance.getConnectionManager().refreshQuotes();
    }

    private static final void runPositionsTask(){
        // The pass is skipped unless the connection manager reports state 2.
        if(ServerApi.Instance.getConnectionManager().getState() == 2){
            PositionUpdater.INSTANCE.recalculateAccounts();
            PositionUpdater.INSTANCE.recalculatePositionValues();
        }
    }



    /**
     * Does nothing when there is no PFix connector.
     */
    private static final void pollAlerts(){
        PFixConnector pFixConnector =  ServerApi.Instance.getConnectionManager().getPFixConnector();
        if(pFixConnector != null)
            pFixConnector.resumeNodes();
    }

    /**
     * Runs on the shared thread. An exception escaping a scheduled task ends its periodic runs, as
     * ScheduledExecutorService suppresses later executions of a task that throws.
     */
    private static final void refreshStats(){
        ServerApi.Instance.getExecutor().getStatsManager().refresh();
        ServerApi.Instance.getExecutor().getReportsManager().refresh();
    }

    private static final void refreshLimits(){
        ServerApi.Instance.getExecutor().getLimitsManager().reload(false, true);
    }

    /**
     * Exceptions from startScheduler are logged rather than thrown. Each call builds a new
     * executor and replaces the field.
     */
    public final void start(){
       try{
            startScheduler ();
        }catch(InterruptedException | ExecutionException e){
            ServerApi.Instance.getLogger().logError(this.getClass().getName(), e);
        }
    }

    public final void stop(){
        // Acts only when an executor exists and is not yet shut down. shutdown lets a running task
        // finish; recalculateAccounts sees isShutdown and returns early. Clearing the field turns
        // requestQuoteUpdate into a no-op.
        boolean isCancelled = scheduler != null && !scheduler.isShutdown ();
        if(isCancelled) {
            if(scheduler != null)
                scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * The refresh waits behind any task already running on the single thread, and nothing happens
     * before start or after stop.
     */
    public final void requestQuoteUpdate(){
        if(scheduler != null)
            scheduler.execute(quotesTask);
    }

}
