/*
 * Holds the latest market state for one symbol: prices, sizes, day statistics, limits, auction and
 * reference data, which start as NaN, -1 or null until a setter fills them in. The setters for
 * bid, ask and last also work out a direction against the prior value. A few setters copy into a
 * second field: low into dayLow, high into dayHigh, and prevClose into previousClose.
 * recalculateChange turns last and previousClose into change and a rounded percent, and
 * notifyUpdated runs it after each merged message. The read-side helpers pick a price or trend by
 * the instrument's bar type and format values as text, using "-" for missing values, while copy
 * makes a shallow clone.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MarketQuote implements Cloneable {

    /**
     * The symbol this quote belongs to, fixed at construction and never null; it supplies the bar
     * type for currentPrice and currentTrend and the value for getReferencePrice.
     */
    private final SymbolInfo symbol;

    private String label;

    private String exchangeCode;

    private String currencyCode;

    private String sectorName;

    private Double marketCap;

    private Double eps;

    private Long sharesOutstanding;

    /**
     * Starts at -1 and changes only through setPrecision; nothing else in this class reads it.
     */
    private short precision;

    private double open;

    private double high;

    /**
     * Unlike the price fields, volume gets no sentinel, so it starts at 0 rather than NaN or -1.
     */
    private long volume;

    private double low;

    private double close;

    private double bid;

    private double ask;

    private double midPrice;

    private double prevClose;

    private long lastUpdateTime;

    private double vwap;

    private double turnover;

    /**
     * Starts at -1; incrementUpdateCount treats that as "no updates yet", while setUpdateCount
     * overwrites it directly.
     */
    private volatile long updateCount;

    private double volumeTotal;

    private double exchangeVolume;

    private double last;

    /**
     * The three trend fields hold 1, -1 or null and are computed only inside setAsk, setBid and
     * setLast; no setter writes them directly.
     */
    private Integer askTrend;

    private Integer bidTrend;

    private Integer lastTrend;

    /**
     * Written only by recalculateChange, as last minus previousClose, or NaN when either input
     * fails NumberChecks.isValid.
     */
    private double change;

    /**
     * Written only through setChangePercent, so it holds either NaN or a value already rounded to
     * two places.
     */
    private double changePercent;

    private long tradeCount;

    /**
     * setHigh also overwrites this, so whichever of setHigh and setDayHigh ran last decides the
     * value; dayLow works the same way with setLow.
     */
    private double dayHigh;

    private double dayLow;

    private double settlement;

    private double yesterdayClose;

    /**
     * The base used by recalculateChange; it is set by setPreviousClose and, together with
     * prevClose, by setPrevClose.
     */
    private double previousClose;

    private double dayOpen;

    private double upperLimit;

    private double lowerLimit;

    private double bidVolume;

    private double askVolume;

    private double bestBidSize;

    private double bestAskSize;

    private double highestBid;

    private double lowestAsk;

    private double openInterest;

    private boolean isHalted;

    private double indicativePrice;

    private double auctionPrice;

    private double tradedValue;

    private double offExchangeVolume;

    private double offExchangeValue;

    private double impliedVolatility;

    private double dividend;

    /**
     * Starts at -1 and is only stored and returned; nothing here interprets it.
     */
    private int tradeSide;

    /**
     * Starts at -1; getSymbolKey truncates it to a short.
     */
    private long sequence;

    private double averageTradePrice;

    private double lastTradeValue;

    public MarketQuote(SymbolInfo symbolInfo) {
        // Throws before any field is assigned when the symbol is null.
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        this.symbol = symbolInfo;
        // Most primitive numeric fields get an explicit missing-value marker here: NaN for prices
        // and sizes, and -1 for counts, time, sequence, precision and trade side. This lets
        // readers tell an unset value from a real zero.
        this.precision = -1;
        this.tradeCount = -1L;
        this.open = Double.NaN;
        this.high = Double.NaN;
        this.sequence = -1L;
        this.low = Double.NaN;
        this.close = Double.NaN;
        this.bid = Double.NaN;
        this.ask = Double.NaN;
        this.midPrice = Double.NaN;
        this.prevClose = Double.NaN;
        this.lastUpdateTime = -1L;
        this.vwap = Double.NaN;
        this.turnover = Double.NaN;
        this.updateCount = -1L;
        this.volumeTotal = Double.NaN;
        this.exchangeVolume = Double.NaN;
        this.last = Double.NaN;
        this.change = Double.NaN;
        this.changePercent = Double.NaN;
        this.dayHigh = Double.NaN;
        this.dayLow = Double.NaN;
        this.settlement = Double.NaN;
        this.yesterdayClose = Double.NaN;
        this.previousClose = Double.NaN;
        this.dayOpen = Double.NaN;
        this.upperLimit = Double.NaN;
        this.lowerLimit = Double.NaN;
        this.bidVolume = Double.NaN;
        this.askVolume = Double.NaN;
        this.bestBidSize = Double.NaN;
        this.bestAskSize = Double.NaN;
        this.highestBid = Double.NaN;
        this.lowestAsk = Double.NaN;
        this.openInterest = Double.NaN;
        this.indicativePrice = Double.NaN;
        this.auctionPrice = Double.NaN;
        this.tradedValue = Double.NaN;
        this.offExchangeVolume = Double.NaN;
        this.offExchangeValue = Double.NaN;
        this.impliedVolatility = Double.NaN;
        this.dividend = Double.NaN;
        this.tradeSide = -1;
        this.averageTradePrice = Double.NaN;
        this.lastTradeValue = Double.NaN;
    }

    public final double getHighestBid() {
        return this.highestBid;
    }

    public final double getLowestAsk() {
        return this.lowestAsk;
    }

    public final double getOpenInterest() {
        return this.openInterest;
    }

    public final double getIndicativePrice() {
        return this.indicativePrice;
    }

    public final double getAuctionPrice() {
        return this.auctionPrice;
    }

    public final double getTradedValue() {
        return this.tradedValue;
    }

    public final double getOffExchangeVolume() {
        return this.offExchangeVolume;
    }

    public final double getOffExchangeValue() {
        return this.offExchangeValue;
    }

    public final double getImpliedVolatility() {
        return this.impliedVolatility;
    }

    public final double getDividend() {
        return this.dividend;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getTradeSide() {
        return this.tradeSide;
    }

    public final double getAverageTradePrice() {
        return this.averageTradePrice;
    }

    public final double getLastTradeValue() {
        return this.lastTradeValue;
    }

    /**
     * Maps a bar type to one stored price. An enum constant outside the four cases throws
     * NoWhenBranchMatchedException instead of returning a default.
     */
    public final double priceFor(PriceType priceType) {
        Intrinsics.checkNotNullParameter(priceType, "barType");
        switch (priceType) {
            case ASK:
                return this.ask;
            case BID:
                return this.bid;
            case ASK_BID:
                // Midpoint of the two sides: ask 1.2050 and bid 1.2040 give 1.2045. A NaN on
                // either side makes the result NaN.
                return (this.ask + this.bid) / ((double) 2);
            case TRADE:
                return this.last;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final SymbolInfo getSymbol() {
        return this.symbol;
    }

    public final double getOpen() {
        return this.open;
    }

    public final double getHigh() {
        return this.high;
    }

    public final long getSequence() {
        return this.sequence;
    }

    public final double getLow() {
        return this.low;
    }

    public final double getClose() {
        return this.close;
    }

    public final double getBid() {
        return this.bid;
    }

    // Trend is 1 on a rise, -1 on a fall, unchanged when equal and null if either value is NaN.
    public final void setBid(double bid) {
        Integer trend;
        if (Double.isNaN(bid) | Double.isNaN(this.bid)) {
            trend = null;
        } else {
            double previous = this.bid;
            // Example: a bid of 1.10 then 1.12 gives trend 1; a further 1.12 keeps 1, because an
            // equal value leaves the old trend in place.
            trend = bid > previous ? Integer.valueOf(1) : bid < previous ? Integer.valueOf(-1) : this.bidTrend;
        }
        // The trend has to be worked out before this.bid is overwritten, because it compares the
        // new value against the old one.
        this.bidTrend = trend;
        this.bid = bid;
    }

    public final double getAsk() {
        return this.ask;
    }

    /**
     * Same trend rule as setBid, applied to askTrend: NaN on either side clears the trend to null,
     * a rise sets 1, a fall sets -1 and an equal price keeps it.
     */
    public final void setAsk(double ask) {
        Integer trend;
        if (Double.isNaN(ask) | Double.isNaN(this.ask)) {
            trend = null;
        } else {
            double previous = this.ask;
            trend = ask > previous ? Integer.valueOf(1) : ask < previous ? Integer.valueOf(-1) : this.askTrend;
        }
        this.askTrend = trend;
        this.ask = ask;
    }

    public final double getMidPrice() {
        return this.midPrice;
    }

    public final double getPrevClose() {
        return this.prevClose;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final double getVwap() {
        return this.vwap;
    }

    public final double getTurnover() {
        return this.turnover;
    }

    public final long getUpdateCount() {
        return this.updateCount;
    }

    public final void setUpdateCount(long updateCount) {
        this.updateCount = updateCount;
    }

    public final double getVolumeTotal() {
        return this.volumeTotal;
    }

    public final double getExchangeVolume() {
        return this.exchangeVolume;
    }

    public final double getLast() {
        return this.last;
    }

    public final double getChange() {
        return this.change;
    }

    public final double getChangePercent() {
        return this.changePercent;
    }

    public final Integer getAskTrend() {
        return this.askTrend;
    }

    public final Integer getBidTrend() {
        return this.bidTrend;
    }

    public final Integer getLastTrend() {
        return this.lastTrend;
    }

    public final long getTradeCount() {
        return this.tradeCount;
    }

    public final double getDayHigh() {
        return this.dayHigh;
    }

    public final double getDayLow() {
        return this.dayLow;
    }

    public final double getSettlement() {
        return this.settlement;
    }

    public final double getYesterdayClose() {
        return this.yesterdayClose;
    }

    public final double getPreviousClose() {
        return this.previousClose;
    }

    public final double getDayOpen() {
        return this.dayOpen;
    }

    public final double getUpperLimit() {
        return this.upperLimit;
    }

    public final double getLowerLimit() {
        return this.lowerLimit;
    }

    public final double getBidVolume() {
        return this.bidVolume;
    }

    public final double getAskVolume() {
        return this.askVolume;
    }

    public final double getBestBidSize() {
        return this.bestBidSize;
    }

    public final double getBestAskSize() {
        return this.bestAskSize;
    }

    public final void setAverageTradePrice(double averageTradePrice) {
        this.averageTradePrice = averageTradePrice;
    }

    public final void setAskVolume(double askVolume) {
        this.askVolume = askVolume;
    }

    public final void setDividend(double dividend) {
        this.dividend = dividend;
    }

    public final void setImpliedVolatility(double impliedVolatility) {
        this.impliedVolatility = impliedVolatility;
    }

    public final void setOffExchangeValue(double offExchangeValue) {
        this.offExchangeValue = offExchangeValue;
    }

    public final void setOffExchangeVolume(double offExchangeVolume) {
        this.offExchangeVolume = offExchangeVolume;
    }

    public final void setTradedValue(double tradedValue) {
        this.tradedValue = tradedValue;
    }

    public final void setAuctionPrice(double auctionPrice) {
        this.auctionPrice = auctionPrice;
    }

    public final void setIndicativePrice(double indicativePrice) {
        this.indicativePrice = indicativePrice;
    }

    public final void setOpenInterest(double openInterest) {
        this.openInterest = openInterest;
    }

    public final void setLowestAsk(double lowestAsk) {
        this.lowestAsk = lowestAsk;
    }

    public final void setHighestBid(double highestBid) {
        this.highestBid = highestBid;
    }

    public final void setBestAskSize(double bestAskSize) {
        this.bestAskSize = bestAskSize;
    }

    public final void setBestBidSize(double bestBidSize) {
        this.bestBidSize = bestBidSize;
    }

    public final void setBidVolume(double bidVolume) {
        this.bidVolume = bidVolume;
    }

    public final void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public final void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public final void setDayOpen(double dayOpen) {
        this.dayOpen = dayOpen;
    }

    public final void setPreviousClose(double previousClose) {
        this.previousClose = previousClose;
    }

    public final void setYesterdayClose(double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public final void setSettlement(double settlement) {
        this.settlement = settlement;
    }

    public final void setDayLow(double dayLow) {
        this.dayLow = dayLow;
    }

    public final void setDayHigh(double dayHigh) {
        this.dayHigh = dayHigh;
    }

    // Stored rounded to two decimals.
    public final void setChangePercent(double changePercent) {
        // NaN skips NumberChecks.round and is stored as NaN.
        this.changePercent = !Double.isNaN(changePercent) ? NumberChecks.round(changePercent, 2) : Double.NaN;
    }

    public final void setVwap(double vwap) {
        this.vwap = vwap;
    }

    public final void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public final void setExchangeVolume(double exchangeVolume) {
        this.exchangeVolume = exchangeVolume;
    }

    public final void setVolumeTotal(double volumeTotal) {
        this.volumeTotal = volumeTotal;
    }

    /**
     * Uses the bid and ask rule for lastTrend. For example, last 50.0 followed by NaN clears the
     * trend, and the next real price also yields null because the stored value is then NaN.
     */
    public final void setLast(double last) {
        Integer trend;
        if (Double.isNaN(last) | Double.isNaN(this.last)) {
            trend = null;
        } else {
            double previous = this.last;
            trend = last > previous ? Integer.valueOf(1) : last < previous ? Integer.valueOf(-1) : this.lastTrend;
        }
        this.lastTrend = trend;
        this.last = last;
    }

    public final void setTradeCount(long tradeCount) {
        this.tradeCount = tradeCount;
    }

    /**
     * Writes both prevClose and previousClose, so the next recalculateChange uses this value;
     * setPreviousClose on its own leaves prevClose untouched.
     */
    public final void setPrevClose(double prevClose) {
        this.prevClose = prevClose;
        this.previousClose = prevClose;
    }

    public final void setMidPrice(double midPrice) {
        this.midPrice = midPrice;
    }

    public final void setClose(double close) {
        this.close = close;
    }

    /**
     * Also overwrites dayLow, replacing whatever setDayLow stored.
     */
    public final void setLow(double low) {
        this.low = low;
        this.dayLow = low;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * Also overwrites dayHigh, replacing whatever setDayHigh stored.
     */
    public final void setHigh(double high) {
        this.high = high;
        this.dayHigh = high;
    }

    public final void setOpen(double open) {
        this.open = open;
    }

    public final void setTradeSide(int tradeSide) {
        this.tradeSide = tradeSide;
    }

    public final void setLastTradeValue(double lastTradeValue) {
        this.lastTradeValue = lastTradeValue;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setEps(Double eps) {
        this.eps = eps;
    }

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public final void setPrecision(short precision) {
        this.precision = precision;
    }

    public final void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public final void setSharesOutstanding(Long sharesOutstanding) {
        this.sharesOutstanding = sharesOutstanding;
    }

    public final String getExchangeCode() {
        return this.exchangeCode;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getSectorName() {
        return this.sectorName;
    }

    public final Double getMarketCap() {
        return this.marketCap;
    }

    public final Double getEps() {
        return this.eps;
    }

    public final Long getSharesOutstanding() {
        return this.sharesOutstanding;
    }

    public final short getPrecision() {
        return this.precision;
    }

    public final boolean isHalted() {
        return this.isHalted;
    }

    public final void setHalted(boolean isHalted) {
        this.isHalted = isHalted;
    }

    public final void setMarketCap(Double marketCap) {
        this.marketCap = marketCap;
    }

    public final long getVolume() {
        return this.volume;
    }

    public final void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * Returns "-" when volumeTotal fails NumberChecks.isValid; otherwise it formats the value
     * through NumberFormatter.formatDigits with 8 as the digit argument.
     */
    public final String volumeTotalText() {
        return NumberChecks.isValid(this.volumeTotal) ? NumberFormatter.formatDigits(this.volumeTotal, 8, false) : "-";
    }

    /**
     * Returns "-" for a NaN change. Otherwise the change goes through
     * NumberFormatter.correctChangeNumber and is formatted with the caller's precision as both
     * digit arguments. The null check throws if the corrected value comes back null.
     */
    public final String changeText(int precision) {
        if (Double.isNaN(this.change)) {
            return "-";
        }
        Double corrected = NumberFormatter.correctChangeNumber(this.change);
        Intrinsics.checkNotNullExpressionValue(corrected, "correctChangeNumber");
        return NumberFormatter.formatNumber(corrected.doubleValue(), precision, precision, false);
    }

    // The day bar's prices, as the symbol information rows read them.
    public final double getClosePrice() {
        return this.close;
    }

    /**
     * Reads prevClose, which only setPrevClose writes; previousClose can differ if
     * setPreviousClose was called later.
     */
    public final double getPrevClosePrice() {
        return this.prevClose;
    }

    /** The symbol's reference price (NaN while unknown). */
    public final double getReferencePrice() {
        return this.symbol.getReferencePrice();
    }

    /**
     * Property-style alias that returns changePercentText().
     */
    public final String getChangePercentText() {
        return changePercentText();
    }

    /**
     * The gate tests change, not changePercent; recalculateChange sets both from the same inputs,
     * so they are NaN together unless setChangePercent was called on its own. The percent is
     * formatted with two digits, then "%" is appended.
     */
    public final String changePercentText() {
        return !Double.isNaN(this.change) ? Intrinsics.stringPlus(NumberFormatter.formatNumber(this.changePercent, 2, 2, false), (Object) "%") : "-";
    }

    /**
     * Looks up the precision from the server settings on every call, so ServerApi.Instance must
     * have an executor with server settings before this runs. A NaN value returns "-" without that
     * lookup.
     */
    public final String tradedValueText() {
        if (Double.isNaN(this.tradedValue)) {
            return "-";
        }
        int serverPrecision = ServerApi.Instance.getExecutor().getServerSettings().getPrecision();
        String text = NumberFormatter.formatNumber(this.tradedValue, serverPrecision, serverPrecision, false);
        Intrinsics.checkNotNullExpressionValue(text, "formatNumber(tradedValue…, serverPrecision, false)");
        return text;
    }

    /**
     * Same path as tradedValueText, applied to offExchangeValue.
     */
    public final String offExchangeValueText() {
        if (Double.isNaN(this.offExchangeValue)) {
            return "-";
        }
        int serverPrecision = ServerApi.Instance.getExecutor().getServerSettings().getPrecision();
        String text = NumberFormatter.formatNumber(this.offExchangeValue, serverPrecision, serverPrecision, false);
        Intrinsics.checkNotNullExpressionValue(text, "formatNumber(offExchange…, serverPrecision, false)");
        return text;
    }

    /**
     * Formats with 8 and 0 as the digit arguments rather than the server precision that the value
     * texts use.
     */
    public final String offExchangeVolumeText() {
        return Double.isNaN(this.offExchangeVolume) ? "-" : NumberFormatter.formatNumber(this.offExchangeVolume, 8, 0, false);
    }

    /**
     * Treats -1 as "no updates yet", so the first call goes from -1 to 0 to 1 and later calls add
     * one each; after setUpdateCount(5), the next call gives 6.
     */
    public final void incrementUpdateCount() {
        if (this.updateCount == -1) {
            this.updateCount = 0;
        }
        this.updateCount++;
    }

    // A zero previous close gives a change percent of 0.
    public final void recalculateChange() {
        // Both last and previousClose must pass NumberChecks.isValid; otherwise change and
        // changePercent are both reset to NaN below.
        if (NumberChecks.isValid(this.last) && NumberChecks.isValid(this.previousClose)) {
            double last = this.last;
            double previousClose = this.previousClose;
            this.change = last - previousClose;
            // Example: last 105 and previous close 100 give change 5 and percent 5 * 100 / 100 =
            // 5.0, which is stored rounded.
            Double percent = this.change * 100 / previousClose;
            percent.doubleValue();
            // With a zero previous close the division yields infinity or NaN, and that result is
            // discarded here; change itself still holds last minus zero.
            if (getPreviousClose() == 0.0d) {
                percent = null;
            }
            setChangePercent(percent != null ? percent.doubleValue() : 0.0d);
            return;
        }
        this.change = Double.NaN;
        setChangePercent(Double.NaN);
    }

    /**
     * Follows the instrument's bar type through priceFor, so an ASK_BID instrument gets the
     * midpoint of ask and bid.
     */
    public final double currentPrice() {
        return priceFor(this.symbol.getInstrument().getBarType());
    }

    /**
     * ASK and BID map to their own trends. Every other bar type, ASK_BID included, returns
     * lastTrend, so the trend can rest on a different price than currentPrice returns.
     */
    public final Integer currentTrend() {
        switch (this.symbol.getInstrument().getBarType()) {
            case ASK:
                return this.askTrend;
            case BID:
                return this.bidTrend;
            default:
                return this.lastTrend;
        }
    }

    /**
     * Object.clone copies field by field, so the clone shares the same symbol instance and the
     * same string and boxed objects as the original. Because the class implements Cloneable, the
     * catch exists only to pass an exception on through rethrow without a throws clause.
     */
    public MarketQuote copy() {
        try {
            return (MarketQuote) super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    // Rethrows the exception without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape; the RuntimeException return
        // type only allows callers to write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * This field and the price, size and venue fields after it get their starting value (NaN or
     * null) from a field initialiser instead of the constructor. Initialisers run before the
     * constructor body, so every new quote still starts with them set.
     */
    private double lastSize = Double.NaN;

    public final double getLastSize() {
        return lastSize;
    }

    public final void setLastSize(double lastSize) {
        this.lastSize = lastSize;
    }

    private double tradeOpen = Double.NaN;

    public final double getTradeOpen() {
        return tradeOpen;
    }

    public final void setTradeOpen(double tradeOpen) {
        this.tradeOpen = tradeOpen;
    }

    private double tradeHigh = Double.NaN;

    public final double getTradeHigh() {
        return tradeHigh;
    }

    public final void setTradeHigh(double tradeHigh) {
        this.tradeHigh = tradeHigh;
    }

    private double bidOpen = Double.NaN;

    public final double getBidOpen() {
        return bidOpen;
    }

    public final void setBidOpen(double bidOpen) {
        this.bidOpen = bidOpen;
    }

    private double bidHigh = Double.NaN;

    public final double getBidHigh() {
        return bidHigh;
    }

    public final void setBidHigh(double bidHigh) {
        this.bidHigh = bidHigh;
    }

    private double bidLow = Double.NaN;

    public final double getBidLow() {
        return bidLow;
    }

    public final void setBidLow(double bidLow) {
        this.bidLow = bidLow;
    }

    private double bidClose = Double.NaN;

    public final double getBidClose() {
        return bidClose;
    }

    public final void setBidClose(double bidClose) {
        this.bidClose = bidClose;
    }

    private double askOpen = Double.NaN;

    public final double getAskOpen() {
        return askOpen;
    }

    public final void setAskOpen(double askOpen) {
        this.askOpen = askOpen;
    }

    private double askHigh = Double.NaN;

    public final double getAskHigh() {
        return askHigh;
    }

    public final void setAskHigh(double askHigh) {
        this.askHigh = askHigh;
    }

    private double askLow = Double.NaN;

    public final double getAskLow() {
        return askLow;
    }

    public final void setAskLow(double askLow) {
        this.askLow = askLow;
    }

    private double askClose = Double.NaN;

    public final double getAskClose() {
        return askClose;
    }

    public final void setAskClose(double askClose) {
        this.askClose = askClose;
    }

    private double tradeLow = Double.NaN;

    public final double getTradeLow() {
        return tradeLow;
    }

    public final void setTradeLow(double tradeLow) {
        this.tradeLow = tradeLow;
    }

    private double tradeClose = Double.NaN;

    public final double getTradeClose() {
        return tradeClose;
    }

    public final void setTradeClose(double tradeClose) {
        this.tradeClose = tradeClose;
    }

    /**
     * Unlike bidTrend, the three direction fields are plain storage; nothing in this class
     * computes them from price changes.
     */
    private Integer bidDirection;

    public final Integer getBidDirection() {
        return bidDirection;
    }

    public final void setBidDirection(Integer bidDirection) {
        this.bidDirection = bidDirection;
    }

    private Integer askDirection;

    public final Integer getAskDirection() {
        return askDirection;
    }

    public final void setAskDirection(Integer askDirection) {
        this.askDirection = askDirection;
    }

    private Integer lastDirection;

    public final Integer getLastDirection() {
        return lastDirection;
    }

    public final void setLastDirection(Integer lastDirection) {
        this.lastDirection = lastDirection;
    }

    /**
     * Independent of ask: setting one does not touch the other, and priceFor reads only ask and
     * bid.
     */
    private double rawAsk = Double.NaN;

    public final double getRawAsk() {
        return rawAsk;
    }

    public final void setRawAsk(double rawAsk) {
        this.rawAsk = rawAsk;
    }

    private double rawBid = Double.NaN;

    public final double getRawBid() {
        return rawBid;
    }

    public final void setRawBid(double rawBid) {
        this.rawBid = rawBid;
    }

    /**
     * Separate from bestBidSize and bidVolume; each has its own setter, and none of them updates
     * the others.
     */
    private double bidSize = Double.NaN;

    public final double getBidSize() {
        return bidSize;
    }

    public final void setBidSize(double bidSize) {
        this.bidSize = bidSize;
    }

    private double askSize = Double.NaN;

    public final double getAskSize() {
        return askSize;
    }

    public final void setAskSize(double askSize) {
        this.askSize = askSize;
    }

    /**
     * Not read by priceFor or currentPrice, which use last for TRADE.
     */
    private double tradePrice = Double.NaN;

    public final double getTradePrice() {
        return tradePrice;
    }

    public final void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    private double tradeSize = Double.NaN;

    public final double getTradeSize() {
        return tradeSize;
    }

    public final void setTradeSize(double tradeSize) {
        this.tradeSize = tradeSize;
    }

    /**
     * Starts at 0 and is raised only by notifyUpdated; copy carries the current count into the
     * clone.
     */
    private int mergeCount;

    /** Counts the merged updates and refreshes the change; called once a message has been merged in full. */
    public final void notifyUpdated() {
        recalculateChange();
        mergeCount++;
    }

    public final int getMergeCount() {
        return mergeCount;
    }

    /** When the quote was last updated (ms), as history snapshots are stamped. */
    public final long getTimestamp() {
        return getLastUpdateTime();
    }

    /** The low 16 bits of the quote's sequence, the key a history snapshot is stamped with. */
    public final short getSymbolKey() {
        // Example: sequence 65537 becomes 1, and the initial -1 stays -1.
        return (short) getSequence();
    }

    // Names the quote screens read the quote by.

    public final double getAskValue() {
        return getAsk();
    }

    public final double getBidValue() {
        return getBid();
    }

    public final double getLastValue() {
        return getLast();
    }

    /**
     * Boxes the primitive, so a missing last comes back as a Double holding NaN, never null;
     * getPrice behaves the same way.
     */
    public final Double getLastPrice() {
        return getLast();
    }

    public final Double getPrice() {
        return getLast();
    }

    /** When the quote last changed. */
    public final long getQuoteTime() {
        return getLastUpdateTime();
    }

    /**
     * Same value as getQuoteTime and getTimestamp; there is no separate trade time field.
     */
    public final long getLastTradeTime() {
        return getLastUpdateTime();
    }

    /**
     * Alias of getSettlement; previousSettlementPrice below is a separate field that nothing links
     * to it.
     */
    public final double getSettlementPrice() {
        return getSettlement();
    }

    private double previousSettlementPrice = Double.NaN;

    public final double getPreviousSettlementPrice() {
        return previousSettlementPrice;
    }

    public final void setPreviousSettlementPrice(double previousSettlementPrice) {
        this.previousSettlementPrice = previousSettlementPrice;
    }

    /**
     * Independent of indicativePrice and auctionPrice; no setter links these fields.
     */
    private double indicativeAuctionPrice = Double.NaN;

    public final double getIndicativeAuctionPrice() {
        return indicativeAuctionPrice;
    }

    public final void setIndicativeAuctionPrice(double indicativeAuctionPrice) {
        this.indicativeAuctionPrice = indicativeAuctionPrice;
    }

    /**
     * Kept as a plain string; nothing in this class parses or checks it.
     */
    private String auctionEndTime = null;

    public final String getAuctionEndTime() {
        return auctionEndTime;
    }

    public final void setAuctionEndTime(String auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    private double remainingQty = Double.NaN;

    public final double getRemainingQty() {
        return remainingQty;
    }

    public final void setRemainingQty(double remainingQty) {
        this.remainingQty = remainingQty;
    }

    private double fiftyTwoWeekHigh = Double.NaN;

    public final double getFiftyTwoWeekHigh() {
        return fiftyTwoWeekHigh;
    }

    public final void setFiftyTwoWeekHigh(double fiftyTwoWeekHigh) {
        this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
    }

    private double fiftyTwoWeekLow = Double.NaN;

    public final double getFiftyTwoWeekLow() {
        return fiftyTwoWeekLow;
    }

    public final void setFiftyTwoWeekLow(double fiftyTwoWeekLow) {
        this.fiftyTwoWeekLow = fiftyTwoWeekLow;
    }

    private String askVenue = null;

    public final String getAskVenue() {
        return askVenue;
    }

    public final void setAskVenue(String askVenue) {
        this.askVenue = askVenue;
    }

    private String bidVenue = null;

    public final String getBidVenue() {
        return bidVenue;
    }

    public final void setBidVenue(String bidVenue) {
        this.bidVenue = bidVenue;
    }

    private String lastVenue = null;

    public final String getLastVenue() {
        return lastVenue;
    }

    public final void setLastVenue(String lastVenue) {
        this.lastVenue = lastVenue;
    }

    /**
     * Boxed so that null can mean unset, unlike the NaN used by the primitive fields; fundingRate
     * below follows the same pattern.
     */
    private Long countdownTime = null;

    public final Long getCountdownTime() {
        return countdownTime;
    }

    public final void setCountdownTime(Long countdownTime) {
        this.countdownTime = countdownTime;
    }

    private Double fundingRate = null;

    public final Double getFundingRate() {
        return fundingRate;
    }

    public final void setFundingRate(Double fundingRate) {
        this.fundingRate = fundingRate;
    }
}
