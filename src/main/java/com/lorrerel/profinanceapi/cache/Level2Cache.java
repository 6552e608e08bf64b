/*
 * Keeps the order book of one subscribed instrument as two concurrent maps, bids and asks, keyed
 * by each entry's key. subscribe sets the instrument, seeds the book from its top-of-book quote
 * and requests level-2 data through the subscription manager. Incoming single entries and full
 * updates arrive through applyEntryToRoutes and applyUpdateToRoutes, and each applied change posts
 * a CacheChangedEvent. The state field records where the current book came from: 1 means built
 * from a quote, 2 means built from level-2 data. The two data sources are never mixed. getAsks and
 * getBids return copies of the book and also refresh the best-price fields. unsubscribe clears
 * everything.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.events.CacheChangedEvent;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.c.assets.Level2Update;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class Level2Cache {
    public static final Companion Companion = new Companion(null);
    /**
     * bestAsk and bestBid are set only as a side effect of getAsks and getBids, so they stay null
     * or stale until one of those is called.
     */
    private Level2Entry bestAsk;
    private Level2Entry bestBid;
    private SymbolInfo instrument;
    /**
     * 1 while the book holds the two quote-derived entries and 2 once level-2 data has been
     * applied. It is volatile so reads outside the lock see the latest value.
     */
    private volatile int state = 1;
    /**
     * Keyed by entry key, so a new entry with the same key replaces the earlier level. The getters
     * hand out these live maps, not copies.
     */
    private ConcurrentHashMap<String, Level2Entry> level2Asks = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Level2Entry> level2Bids = new ConcurrentHashMap<>();

    /**
     * Ignores entries for any other symbol, and does nothing while no instrument is set. If type
     * differs from the current state, both sides are wiped before the entry is stored. For
     * example, in state 1 with the two quote entries, the first type-2 entry clears them and
     * switches to state 2. A deleted entry removes its key. Otherwise the entry is stored under
     * its key.
     */
    private final synchronized void applyEntry(Level2Entry message, int type) {
        SymbolInfo symbolInfo = this.instrument;
        if (symbolInfo != null) {
            if (message.getSymbolId() != symbolInfo.getSymbolId().getId()) {
                return;
            }
            if (this.state != type) {
                getLevel2Asks().clear();
                getLevel2Bids().clear();
                this.state = type;
            }
            Level2Entry.Companion companion = Level2Entry.Companion;
            // Any side other than bid is treated as an ask.
            if (message.getSide() == companion.getBid()) {
                if (!message.isDeleted()) {
                    getLevel2Bids().put(message.getKey(), message);
                } else {
                    getLevel2Bids().remove(message.getKey());
                }
            } else if (!message.isDeleted()) {
                getLevel2Asks().put(message.getKey(), message);
            } else {
                getLevel2Asks().remove(message.getKey());
            }
            // One event is posted per applied entry, so a burst of entries produces a burst of
            // events.
            ServerApi.Instance.getEventListener().post(new CacheChangedEvent());
        }
    }

    /**
     * Treats the update as a full snapshot of the book. For a matching symbol it sets state 2,
     * empties both sides, refills them from the update's lists and posts one event. Updates for
     * other symbols are ignored.
     */
    private final synchronized void applyLevel2Update(Level2Update message) {
        if (this.instrument != null) {
            long symbolId = message.getSymbolId();
            SymbolInfo symbolInfo = this.instrument;
            boolean sameSymbol = false;
            if (symbolInfo != null) {
                SymbolId instrumentId = symbolInfo.getSymbolId();
                if (instrumentId != null && symbolId == instrumentId.getId()) {
                    sameSymbol = true;
                }
            }
            if (sameSymbol) {
                this.state = 2;
                List<Level2Entry> asks = message.getAsks();
                List<Level2Entry> bids = message.getBids();
                this.level2Asks.clear();
                this.level2Bids.clear();
                // The maps were just cleared, so a deleted entry only removes a key that an
                // earlier entry in the same list added.
                for (Level2Entry level2Entry : bids) {
                    if (level2Entry.isDeleted()) {
                        this.level2Bids.remove(level2Entry.getKey());
                    } else {
                        this.level2Bids.put(level2Entry.getKey(), level2Entry);
                    }
                }
                for (Level2Entry level2Entry2 : asks) {
                    if (level2Entry2.isDeleted()) {
                        this.level2Asks.remove(level2Entry2.getKey());
                    } else {
                        this.level2Asks.put(level2Entry2.getKey(), level2Entry2);
                    }
                }
                ServerApi.Instance.getEventListener().post(new CacheChangedEvent());
            }
        }
    }

    /**
     * Returns the cache to its unsubscribed starting point, with state back at 1 so the next
     * subscribe can seed from a quote again.
     */
    private final void reset() {
        this.instrument = null;
        this.state = 1;
        this.level2Asks.clear();
        this.level2Bids.clear();
        this.bestAsk = null;
        this.bestBid = null;
    }

    public final Level2Entry getBestAsk() {
        return this.bestAsk;
    }

    /**
     * Acts only when the quote is for the subscribed instrument (compared by equals) and the book
     * is still quote-derived. Once level-2 data has arrived (state 2), quotes are ignored. It
     * builds one bid and one ask entry from the quote's prices and sizes under fixed keys, clears
     * the book and applies both entries as type 1, which posts two events.
     */
    public final synchronized void updateFromQuote(MarketQuote quote) {
        Intrinsics.checkNotNullParameter(quote, "quote");
        SymbolInfo symbolInfo = this.instrument;
        if (symbolInfo != null) {
            if (!(Intrinsics.areEqual(quote.getSymbol(), symbolInfo) && this.state == 1)) {
                symbolInfo = null;
            }
            if (symbolInfo != null) {
                Level2Entry level2Entry = new Level2Entry();
                Level2Entry level2Entry2 = new Level2Entry();
                Level2Entry.Companion companion = Level2Entry.Companion;
                level2Entry.setSide(companion.getBid());
                level2Entry.setPrice(quote.getBid());
                level2Entry.setSize(quote.getBidSize());
                level2Entry.setDeleted(false);
                level2Entry.setKey("Level2QuoteSideBid");
                level2Entry.setSymbolId(quote.getSymbol().getSymbolId().getId());
                level2Entry2.setSide(companion.getAsk());
                level2Entry2.setPrice(quote.getAsk());
                level2Entry2.setSize(quote.getAskSize());
                level2Entry2.setDeleted(false);
                level2Entry2.setKey("Level2QuoteSideAsk");
                level2Entry2.setSymbolId(quote.getSymbol().getSymbolId().getId());
                // Clearing first drops any previous quote levels, even if their keys were ever
                // different, so the book holds exactly these two entries.
                getLevel2Bids().clear();
                getLevel2Asks().clear();
                applyEntry(level2Entry, 1);
                applyEntry(level2Entry2, 1);
            }
        }
    }

    /**
     * Drops any previous subscription first, then seeds the book from the instrument's current
     * quote. Requests level-2 data for the symbol only if it is not already subscribed, passing
     * this cache along. updateFromQuote rejects a null quote, so si must carry one.
     */
    public final void subscribe(SymbolInfo si) {
        Intrinsics.checkNotNullParameter(si, "si");
        if (this.instrument != null) {
            unsubscribe();
        }
        this.instrument = si;
        updateFromQuote(si.getQuote());
        if (!ServerApi.Instance.getExecutor().getSubscriptionManager().isLevel2Subscribed(si.getSymbolId())) {
            SubscriptionManager.subscribeLevel2$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), si.getSymbolId(), this, null, 4, null);
        }
    }

    /**
     * Looks up the related indices for the message's instrument key and applies the same message
     * once per index, setting its instrument index before each pass. No set means nothing is
     * applied. Type 2 means the first applied entry replaces a quote-derived book.
     */
    public final void applyEntryToRoutes(Level2Entry message) {
        Intrinsics.checkNotNullParameter(message, "message");
        HashSet<Integer> hashSet = ServerApi.Instance.getExecutor().getDataCache().getRelatedIds().get(message.getInstrumentKey());
        if (hashSet != null) {
            for (Integer instrumentIndex : hashSet) {
                message.setInstrumentIndex(instrumentIndex.intValue());
                applyEntry(message, 2);
            }
        }
    }

    /**
     * Each pass over a related index clears and rebuilds the book from the same update.
     */
    public final void applyUpdateToRoutes(Level2Update message) {
        Intrinsics.checkNotNullParameter(message, "message");
        HashSet<Integer> hashSet = ServerApi.Instance.getExecutor().getDataCache().getRelatedIds().get(message.getInstrumentKey());
        if (hashSet != null) {
            for (Integer instrumentIndex : hashSet) {
                message.setInstrumentIndex(instrumentIndex.intValue());
                applyLevel2Update(message);
            }
        }
    }

    public final Level2Entry getBestBid() {
        return this.bestBid;
    }

    public final ConcurrentHashMap<String, Level2Entry> getLevel2Asks() {
        return this.level2Asks;
    }

    public final ConcurrentHashMap<String, Level2Entry> getLevel2Bids() {
        return this.level2Bids;
    }

    /**
     * Scans the asks for the lowest price, stores that entry in bestAsk (null when empty) and
     * returns the asks as a new mutable list in map iteration order. For example, prices 101.5,
     * 101.2 and 101.8 make 101.2 the best ask. Equal prices keep the first one seen.
     */
    public final List<Level2Entry> getAsks() {
        Collection<Level2Entry> values = this.level2Asks.values();
        Intrinsics.checkNotNullExpressionValue(values, "level2Asks.values");
        // the best ask is the one with the lowest price
        Iterator<Level2Entry> it = values.iterator();
        Level2Entry best = null;
        if (it.hasNext()) {
            best = it.next();
            if (it.hasNext()) {
                double bestPrice = best.getPrice();
                do {
                    Level2Entry next = it.next();
                    double price = next.getPrice();
                    // A positive result means the current best is dearer than this entry, so this
                    // entry becomes the best.
                    if (Double.compare(bestPrice, price) > 0) {
                        best = next;
                        bestPrice = price;
                    }
                } while (it.hasNext());
            }
        }
        this.bestAsk = best;
        Collection<Level2Entry> values2 = this.level2Asks.values();
        Intrinsics.checkNotNullExpressionValue(values2, "level2Asks.values");
        return CollectionsKt.toMutableList(values2);
    }

    /**
     * Mirror of getAsks for the bid side: it keeps the highest price as bestBid. For example,
     * 99.1, 99.4 and 99.0 give 99.4. It returns an unsorted copy of the bids.
     */
    public final List<Level2Entry> getBids() {
        Collection<Level2Entry> values = this.level2Bids.values();
        Intrinsics.checkNotNullExpressionValue(values, "level2Bids.values");
        // the best bid is the one with the highest price
        Iterator<Level2Entry> it = values.iterator();
        Level2Entry best = null;
        if (it.hasNext()) {
            best = it.next();
            if (it.hasNext()) {
                double bestPrice = best.getPrice();
                do {
                    Level2Entry next = it.next();
                    double price = next.getPrice();
                    // A negative result means the current best is lower than this entry, so this
                    // entry becomes the best.
                    if (Double.compare(bestPrice, price) < 0) {
                        best = next;
                        bestPrice = price;
                    }
                } while (it.hasNext());
            }
        }
        this.bestBid = best;
        Collection<Level2Entry> values2 = this.level2Bids.values();
        Intrinsics.checkNotNullExpressionValue(values2, "level2Bids.values");
        return CollectionsKt.toMutableList(values2);
    }

    /**
     * Does nothing if no instrument is subscribed. The server is told to stop level-2 data only
     * when the connection state is 2, but the local book is reset either way.
     */
    public final void unsubscribe() {
        SymbolInfo symbolInfo = this.instrument;
        if (symbolInfo != null) {
            if (ServerApi.Instance.getConnectionManager().getConnectionState() == 2) {
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel2(symbolInfo.getSymbolId(), this);
            }
            reset();
        }
    }

    /**
     * Empty companion holder; it carries no members.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
