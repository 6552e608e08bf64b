/*
 * Keeps cached instrument settings for one feed. It holds a concurrent map from Symbol to
 * InstrumentSettings and an insertion-ordered map from ProductType to InstrumentSettings,
 * alongside exchange, currency, a timestamp and state flags.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductType;

import java.util.LinkedHashMap;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.model.symbols.Symbol;

import java.util.concurrent.ConcurrentHashMap;

public final class QuoteCache {
    private boolean dirty;
    private String exchange = "";
    /**
     * The timestamp stays -1 until setTimestamp stores a time.
     */
    private long timestamp = -1;
    /**
     * ConcurrentHashMap allows reads and writes from several threads but rejects null keys and
     * null values.
     */
    private ConcurrentHashMap<Symbol, InstrumentSettings> entries = new ConcurrentHashMap<>();
    private boolean loaded;
    private String currency = "";
    private boolean stale;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setCurrency(String currency) {
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.currency = currency;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This returns the live map, so callers add and remove entries through it.
     */
    public final ConcurrentHashMap<Symbol, InstrumentSettings> getEntries() {
        return this.entries;
    }

    public final void setExchange(String exchange) {
        Intrinsics.checkNotNullParameter(exchange, "<set-?>");
        this.exchange = exchange;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final void setStale(boolean stale) {
        this.stale = stale;
    }

    /**
     * LinkedHashMap keeps insertion order but has no locking of its own, and setSettings swaps in
     * whatever map is passed, including null.
     */
    private Map<ProductType, InstrumentSettings> settings = new LinkedHashMap<>();

    public final Map<ProductType, InstrumentSettings> getSettings() {
        return settings;
    }

    public final void setSettings(Map<ProductType, InstrumentSettings> settings) {
        this.settings = settings;
    }
}
