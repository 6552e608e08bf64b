// Stand-in for the trading server (stubs/): its market. Prices follow a fixed rule of time from each
// instrument's data (base price, volatility, spread, tick), so quotes, depth, trades and history bars agree.
package com.lorrerel.stubs;

import java.util.ArrayList;
import java.util.List;

public final class StubMarket {
    private static final long DAY = 86_400_000L;
    private final StubServerData data;

    public StubMarket(StubServerData data) {
        this.data = data;
    }

    public static final class Quote {
        public int instrumentId;
        public long time;
        public double bid, ask, last, lastSize, open, high, low, close, volume, bidSize, askSize;
        public int precision;
    }

    public static final class Bar {
        public long time;
        public double open, high, low, close, volume;
    }

    public static final class Trade {
        public long time;
        public double price, size;
        public boolean buy;
    }

    public static final class Level {
        public double price, size;
        public int orders;
    }

    /** The middle price at a time: a slow daily wave, an hourly wave and a minute ripple around the base price. */
    public double mid(StubServerData.Instrument instrument, long time) {
        double phase = instrument.id * 0.7;
        double wave = 0.6 * Math.sin(2 * Math.PI * time / DAY + phase)
                + 0.3 * Math.sin(2 * Math.PI * time / 3_600_000.0 + 2 * phase)
                + 0.1 * Math.sin(2 * Math.PI * time / 61_000.0 + 3 * phase);
        double price = instrument.price * (1 + instrument.volatility * wave);
        if (instrument.underlying != null && instrument.strike != null) {
            // an option also follows its underlying, half a point per point
            StubServerData.Instrument underlying = data.instrument(instrument.underlying);
            double move = mid(underlying, time) - underlying.price;
            price += "PUT".equals(instrument.optionType) ? -0.5 * move : 0.5 * move;
        }
        return round(instrument, Math.max(price, instrument.tick));
    }

    public double bid(StubServerData.Instrument instrument, long time) {
        return round(instrument, mid(instrument, time) - instrument.spread / 2);
    }

    public double ask(StubServerData.Instrument instrument, long time) {
        return round(instrument, bid(instrument, time) + instrument.spread);
    }

    public double round(StubServerData.Instrument instrument, double price) {
        double ticks = Math.round(price / instrument.tick);
        return Math.round(ticks * instrument.tick * Math.pow(10, instrument.precision)) / Math.pow(10, instrument.precision);
    }

    private long tradeStep(StubServerData.Instrument instrument) {
        return 5_000L + (instrument.id % 7) * 1_000L;
    }

    private static int hash(long n, int id) {
        long h = n * 0x9E3779B97F4A7C15L + id * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 29;
        return (int) (h & 0x7fffffff);
    }

    /** The market's trades in [from, to): one every few seconds, at the bid or ask, of a size drawn from the time. */
    public List<Trade> trades(StubServerData.Instrument instrument, long from, long to, int limit) {
        List<Trade> trades = new ArrayList<>();
        long step = tradeStep(instrument);
        long n = to / step;
        if (n * step >= to) n--;
        for (; n * step >= from && trades.size() < limit; n--) {
            long time = n * step;
            int h = hash(n, instrument.id);
            Trade trade = new Trade();
            trade.time = time;
            trade.buy = (h & 1) == 0;
            trade.price = trade.buy ? ask(instrument, time) : bid(instrument, time);
            trade.size = Math.max(instrument.minQty, (1 + h % 10) * instrument.minQty);
            trades.add(0, trade);
        }
        return trades;
    }

    private double volume(StubServerData.Instrument instrument, long from, long to) {
        long step = tradeStep(instrument);
        double volume = 0;
        for (long n = (from + step - 1) / step; n * step < to; n++) {
            volume += Math.max(instrument.minQty, (1 + hash(n, instrument.id) % 10) * instrument.minQty);
        }
        return volume;
    }

    public Quote quote(StubServerData.Instrument instrument, long time) {
        Quote quote = new Quote();
        quote.instrumentId = instrument.id;
        quote.time = time;
        quote.precision = instrument.precision;
        quote.bid = bid(instrument, time);
        quote.ask = ask(instrument, time);
        List<Trade> last = trades(instrument, time - 60_000L, time + 1, 1);
        if (last.isEmpty()) {
            quote.last = mid(instrument, time);
            quote.lastSize = instrument.minQty;
        } else {
            quote.last = last.get(0).price;
            quote.lastSize = last.get(0).size;
        }
        long dayStart = time - Math.floorMod(time, DAY);
        quote.open = mid(instrument, dayStart);
        quote.close = mid(instrument, dayStart - 1);
        quote.high = quote.open;
        quote.low = quote.open;
        for (long t = dayStart; t <= time; t += 60_000L) {
            double price = mid(instrument, t);
            quote.high = Math.max(quote.high, price);
            quote.low = Math.min(quote.low, price);
        }
        quote.high = Math.max(quote.high, quote.ask);
        quote.low = Math.min(quote.low, quote.bid);
        quote.volume = volume(instrument, dayStart, time);
        quote.bidSize = depth(instrument, time, true, 1).get(0).size;
        quote.askSize = depth(instrument, time, false, 1).get(0).size;
        return quote;
    }

    /** Depth: levels a few ticks apart from the best price, sizes growing away from it and breathing with time. */
    public List<Level> depth(StubServerData.Instrument instrument, long time, boolean bids, int count) {
        List<Level> levels = new ArrayList<>();
        double best = bids ? bid(instrument, time) : ask(instrument, time);
        double price = best;
        for (int k = 0; k < count; k++) {
            Level level = new Level();
            level.price = round(instrument, price);
            level.size = Math.max(instrument.minQty,
                    Math.round((k + 1) * 5 * (1.5 + Math.sin(time / 10_000.0 + k + (bids ? 0 : 1)))) * instrument.minQty);
            level.orders = 1 + hash(k + time / 10_000L, instrument.id) % 5;
            levels.add(level);
            price += (bids ? -1 : 1) * instrument.tick * (1 + k % 3);
        }
        return levels;
    }

    /** History bars of the given period in [from, to), newest last, at most limit of them. */
    public List<Bar> bars(StubServerData.Instrument instrument, long from, long to, long period, int limit) {
        List<Bar> bars = new ArrayList<>();
        long start = from - Math.floorMod(from, period);
        if (limit > 0 && (to - start) / period > limit) {
            start = to - Math.floorMod(to, period) - (long) (limit - 1) * period;
        }
        long sample = Math.max(period / 12, 1_000L);
        for (long t = start; t < to; t += period) {
            Bar bar = new Bar();
            bar.time = t;
            long end = Math.min(t + period, to);
            bar.open = mid(instrument, t);
            bar.close = mid(instrument, end - 1);
            bar.high = Math.max(bar.open, bar.close);
            bar.low = Math.min(bar.open, bar.close);
            for (long s = t; s < end; s += sample) {
                double price = mid(instrument, s);
                bar.high = Math.max(bar.high, price);
                bar.low = Math.min(bar.low, price);
            }
            bar.volume = period <= DAY ? volume(instrument, t, end) : volume(instrument, end - DAY, end) * period / DAY;
            bars.add(bar);
        }
        return limit > 0 && bars.size() > limit ? new ArrayList<>(bars.subList(bars.size() - limit, bars.size())) : bars;
    }

    /** Units of one currency in another, through the currency pairs the market quotes. */
    public double rate(String from, String to, long time) {
        if (from.equals(to)) return 1;
        for (StubServerData.Instrument instrument : data.instruments) {
            if (instrument.type != 1 || instrument.base == null) continue;
            if (instrument.base.equals(from) && instrument.currency.equals(to)) return mid(instrument, time);
            if (instrument.base.equals(to) && instrument.currency.equals(from)) return 1 / mid(instrument, time);
        }
        if (!from.equals("USD") && !to.equals("USD")) return rate(from, "USD", time) * rate("USD", to, time);
        return 1;
    }
}
