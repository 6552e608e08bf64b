/*
 * Counts the holders of market-data subscriptions per key (symbol id and level) and contacts the
 * server only at the first and last holder. The first holder of a key sends a request with status
 * 0. Once a key has no holders, cleanupUnused resends that stored request with status 1 and
 * forgets the key. Holders are kept as weak keys, so a holder that is garbage-collected stops
 * counting. The key maps and the source-id set are static and shared by every instance. Each
 * instance pairs outgoing request ids with symbols, so handleResponse can store the server's rule
 * for that symbol and its linked instruments.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.events.MessageEvent;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.core.keys.RuleKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.RuleEntry;
import com.lorrerel.profinanceapi.trading.SubscriptionKey;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.protocol.RequestFactory;
import com.lorrerel.profinanceapi.c.assets.BeansRequest;
import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.c.assets.ErrorInfo;
import com.lorrerel.profinanceapi.models.messages.ErrorEvent;
import com.lorrerel.profinanceapi.protocol.messages.FixMessage;
import com.lorrerel.profinanceapi.fix.messages.BeanParam;
import com.lorrerel.profinanceapi.utils.SequenceCounter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.sequences.SequencesKt;

public final class SubscriptionManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Source ids of each instrument that subscribeLevel found in the cache, in first-seen order
     * with duplicates ignored. Only clear() empties it, and Companion.getSourceIds exposes it.
     */
    private static final Set<Integer> sourceIds = (Set<Integer>) new LinkedHashSet();
    /**
     * The request sent when a key got its first holder, kept so that the same request can later be
     * sent with status 1 to unsubscribe, or resent by subscribeAll and unsubscribeAll.
     * isSubscribed reads this map, not the holder map.
     */
    private static ConcurrentHashMap<SubscriptionKey, BeansRequest> subscribedInstruments = new ConcurrentHashMap<>();
    /**
     * Holders per key as weak map keys. An empty or absent map both makes the next subscribeLevel
     * send a fresh request and lets cleanupUnused unsubscribe the key.
     */
    private static ConcurrentHashMap<SubscriptionKey, WeakHashMap<Object, Boolean>> subscriptionsByKey = new ConcurrentHashMap<>();
    private final DataCache dataCache;
    /**
     * Request id to the symbol whose rule the response will carry. For subscribeLevel this is the
     * quote symbol id; for subscribeDataSource it is the data-source id. handleResponse removes
     * each entry whatever the outcome.
     */
    private ConcurrentHashMap<Integer, SymbolId> symbolIdsByRequestId;

    public SubscriptionManager(DataCache dataCache) {
        this.dataCache = dataCache;
        this.symbolIdsByRequestId = new ConcurrentHashMap<>();
    }

    // Bits of mask mark parameters left at their defaults (objectKey = this, requestId = null)
    public static void subscribeDataSource$default(SubscriptionManager subscriptionManager, SymbolId originSymbolId, SymbolId dataSourceSymbolId, Object objectKey, QuoteLevel quoteLevel, Integer requestId, int mask, Object marker) {
        // Example: mask 20 (4 | 16) becomes subscribeDataSource(origin, source, this manager,
        // quoteLevel, null). Bit 8 is never checked, so the passed quoteLevel is always used.
        subscriptionManager.subscribeDataSource(originSymbolId, dataSourceSymbolId, (mask & 4) != 0 ? subscriptionManager : objectKey, quoteLevel, (mask & 16) != 0 ? null : requestId);
    }

    public static void subscribeQuotes$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Bit 2 defaults the holder to this manager and bit 4 defaults the request id to null.
        // Mask 6 therefore subscribes quotes for the manager itself with a counter-issued id.
        subscriptionManager.subscribeQuotes(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    public static void subscribeLevel$default(SubscriptionManager subscriptionManager, Object objectKey, SymbolId symbolID, QuoteLevel quoteLevel, Integer requestId, int mask, Object marker) {
        // Only bit 8 is tested. The holder and level are always taken as passed.
        subscriptionManager.subscribeLevel(objectKey, symbolID, quoteLevel, (mask & 8) != 0 ? null : requestId);
    }

    /** The quote subscription a chart holds for its symbol (objectKey defaults to the manager, requestId to null). */
    public static void subscribeLevel$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        subscriptionManager.subscribeQuotes(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    public static void subscribeDepth$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Same mask bits as subscribeQuotes$default, but for the LEVEL2 and IDBM pair.
        subscriptionManager.subscribeDepth(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    public static void unsubscribeLevel$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Object unused, int mask, Object marker) {
        // The third argument is ignored. Bit 2 makes the manager the holder whose quote
        // subscriptions are dropped.
        subscriptionManager.unsubscribeLevel(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey);
    }

    public static void cleanupUnused$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Object unused, int mask, Object marker) {
        // Bit 2 makes the manager the holder whose depth subscriptions are dropped before the
        // sweep.
        subscriptionManager.cleanupUnused(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey);
    }

    public static void subscribeLevel1(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Same mask handling as subscribeQuotes$default: bit 2 defaults the holder, bit 4 defaults
        // the request id.
        subscriptionManager.subscribeQuotes(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    public static void subscribeLevel2(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Same mask handling, routed to subscribeDepth.
        subscriptionManager.subscribeDepth(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    public static void subscribeLevel3$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Bit 2 defaults the holder and bit 4 defaults the request id for the LEVEL3 subscription.
        subscriptionManager.subscribeLevel3(symbolID, (mask & 2) != 0 ? subscriptionManager : objectKey, (mask & 4) != 0 ? null : requestId);
    }

    /**
     * Reads the rule that handleResponse stored for this symbol and level. It returns -1 before
     * the response arrives or when the rule was stored under another id, such as the quote symbol
     * id rather than the id the caller holds.
     */
    public final short getLevelCode(SymbolId symbolId, QuoteLevel subscribeLevel) {
        RuleEntry ruleEntry = ServerApi.Instance.getCaches().getSymbolCache().getRules().get(new RuleKey(symbolId, subscribeLevel));
        return ruleEntry == null ? (short) -1 : ruleEntry.getCode();
    }

    public final void clear() {
        // Sends no requests. Afterwards isSubscribed is false for every key, and subscribeAll and
        // unsubscribeAll have nothing to resend. This instance's request-id map is left as it is.
        subscriptionsByKey.clear();
        subscribedInstruments.clear();
        sourceIds.clear();
    }

    /**
     * The origin symbol must be in the cache with a quote symbol id, or nothing happens. The key
     * and the request use the data-source id, while the route comes from the origin's quote
     * symbol.
     */
    public final void subscribeDataSource(SymbolId originSymbolId, SymbolId dataSourceSymbolId, Object objectKey, QuoteLevel subscribeLevel, Integer requestId) {
        SymbolId quoteSymbolId = null;
        SymbolInfo symbolInfo = this.dataCache.getPositionsByKey().get(originSymbolId);
        if (symbolInfo != null) {
            quoteSymbolId = symbolInfo.getQuoteSymbolId();
        }
        if (quoteSymbolId != null) {
            // Built the same way as in unsubscribeLevelByData, so the two methods address the same
            // key.
            SubscriptionKey subscriptionKey = new SubscriptionKey(dataSourceSymbolId, subscribeLevel.getKey(), false, 4, null);
            // The class monitor makes check, create, send and add-holder one step across all
            // instances, so two callers racing on a new key send one request. cleanupUnused takes
            // the same lock.
            synchronized (SubscriptionManager.class) {
            WeakHashMap<Object, Boolean> weakHashMap = subscriptionsByKey.get(subscriptionKey);
            // An empty holder map counts as new. If every holder went away but no sweep has run
            // yet, a fresh request is sent and replaces the stored one.
            if (weakHashMap == null || weakHashMap.size() == 0) {
                subscriptionsByKey.put(subscriptionKey, new WeakHashMap<>());
                // With no caller id, a number is taken from SequenceCounter, and the response is
                // matched by that number.
                int intValue = (requestId == null ? SequenceCounter.Companion.getCounter() : requestId.intValue());
                symbolIdsByRequestId.put(Integer.valueOf(intValue), dataSourceSymbolId);
                List beanParams = new ArrayList();
                BeanParam beanParam = new BeanParam(dataSourceSymbolId, subscribeLevel);
                // Marks the bean as a data source and gives it the route of the origin's quote
                // symbol, not of the data-source symbol.
                beanParam.setDataSource(true);
                beanParam.setRouteId(quoteSymbolId.getRouteId());
                beanParams.add(beanParam);
                BeansRequest initMessageData = RequestFactory.builder.buildRequest(Integer.valueOf(intValue), beanParams);
                subscribedInstruments.put(subscriptionKey, initMessageData);
                ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 0);
            }
            // Re-read after a possible put, so the holder joins the map just created. Adding the
            // same holder twice leaves one entry.
            WeakHashMap<Object, Boolean> currentSubscribers = subscriptionsByKey.get(subscriptionKey);
            if (currentSubscribers != null) {
                currentSubscribers.put(objectKey, true);
            }
            }
        }
    }

    /**
     * Follows a portfolio metric for an account. The metric figures are worked out on the device
     * from the session's cache (PortfolioMetricsBuilder), so the subscription is answered at once
     * with the request's id.
     */
    public final void subscribe(int requestId, int accountId, com.lorrerel.profinanceapi.b.format.LegKey key) {
        com.lorrerel.profinanceapi.ServerApi.Instance.getEventListener().post(new com.lorrerel.profinanceapi.model.events.RequestEvent(requestId));
    }

    public final void unsubscribeQuotes(SymbolId symbolID, Object objectKey) {
        // Mirrors subscribeQuotes over the same two levels. Each removal runs its own
        // cleanupUnused sweep.
        unsubscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_IDBM);
        unsubscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL1);
    }

    public final void subscribeQuotes(SymbolId symbolID, Object objectKey) {
        subscribeQuotes(symbolID, objectKey, null);
    }

    public final void subscribeQuotes(SymbolId symbolID, Object objectKey, Integer requestId) {
        // Both levels receive the same requestId. When it is null, each level that needs a new
        // request gets its own counter value. A level whose key already has holders sends nothing
        // and only gains this holder.
        subscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_IDBM, requestId);
        subscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL1, requestId);
    }

    /**
     * Stores the returned rule for the requested symbol and for every linked instrument that passes the filter.
     */
    public final void handleResponse(ResponseMessage message) {
        // Null for an id this instance never issued or has already answered. The rule-storing
        // branch is then skipped.
        SymbolId symbolId = this.symbolIdsByRequestId.get(Integer.valueOf(message.getRequestId()));
        if (symbolId != null) {
            // An unknown level key stores nothing, but the mapping for this request id is still
            // removed below.
            QuoteLevel level = QuoteLevel.Companion.fromKey(message.getLevelKey());
            if (level != null) {
                List results = new ArrayList();
                results.add(symbolId);
                // Linked instrument ids for the requested symbol's instrument. Each one becomes a
                // SymbolId on the requested symbol's route, with a false flag and 0.
                HashSet<Integer> hashSet = ServerApi.Instance.getCaches().getSymbolCache().getLinkedInstrumentIds().get(symbolId.getInstrumentId());
                List linkedSymbolIds;
                if (hashSet == null) {
                    linkedSymbolIds = null;
                } else {
                    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(hashSet, 10));
                    for (Integer instrumentId : hashSet) {
                        collection.add(new SymbolId(instrumentId.intValue(), symbolId.getRouteId(), false, 0));
                    }
                    linkedSymbolIds = (List) collection;
                }
                // No linked set gives an empty candidate list, so only the requested symbol gets
                // the rule.
                List linkedCandidates = linkedSymbolIds == null ? new ArrayList() : linkedSymbolIds;
                // Linked symbols are looked up, filtered by ActiveFilter and mapped back to symbol ids
                CollectionsKt.addAll(results, SequencesKt.toList(SequencesKt.map(SequencesKt.filter(SequencesKt.mapNotNull(CollectionsKt.asSequence(linkedCandidates), ItemLookup.INSTANCE), ActiveFilter.INSTANCE), SymbolMapper.INSTANCE)));
                // One RuleKey per result, with the requested symbol first. Example: the symbol
                // plus two linked symbols that pass lookup and filter give three keys.
                Collection ruleKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));
                for (SymbolId linkedSymbolId : (List<SymbolId>) results) {
                    ruleKeys.add(new RuleKey(linkedSymbolId, level));
                }
                for (RuleKey ruleKey : (List<RuleKey>) ruleKeys) {
                    // Each key gets its own RuleEntry from the same code, flags and data,
                    // replacing any earlier rule for that key. One MessageEvent per key follows,
                    // carrying that key's symbol and the same message.
                    RuleEntry ruleEntry = new RuleEntry(message.getRuleCode(), message.getRuleFlags(), message.getRuleData());
                    ServerApi.Instance.getCaches().getSymbolCache().getRules().put(ruleKey, ruleEntry);
                    ServerApi.Instance.getEventListener().onEvent(new MessageEvent(ruleKey.getSymbolId(), message));
                }
            }
        }
        // An answer with a rule code to no quote subscription: the server refused the request, for the reason it gives
        if (symbolId == null && message.getRuleCode() != 0) ServerApi.Instance.getEventListener().post(new ErrorEvent(new ErrorInfo(message.getRuleCode(), message.getRuleData())));
        // Removed whether or not a symbol was found. A later response reusing this id is treated
        // as unmatched, which posts an ErrorEvent if it carries a nonzero rule code.
        this.symbolIdsByRequestId.remove(Integer.valueOf(message.getRequestId()));
    }

    // Unsubscribes every key that no holder references any more
    public final synchronized void cleanupUnused() {
        // The class monitor excludes subscribeLevel and subscribeDataSource, so a key cannot be
        // removed between their emptiness check and the holder being added. Removing entries while
        // iterating is allowed by ConcurrentHashMap's iterator.
        synchronized (SubscriptionManager.class) {
        for (Map.Entry<SubscriptionKey, WeakHashMap<Object, Boolean>> entry : subscriptionsByKey.entrySet()) {
            if (entry.getValue().size() == 0) {
                BeansRequest lastMessage = subscribedInstruments.get(entry.getKey());
                // An empty key with no stored request stays in subscriptionsByKey. The next
                // subscribe sees it as empty and sends anew.
                if (lastMessage != null) {
                    // Resends the very request that subscribed the key, with the same request id,
                    // but with status 1.
                    ServerApi.Instance.getRequestSender().sendWithStatus(lastMessage, (byte) 1);
                    subscribedInstruments.remove(entry.getKey());
                    subscriptionsByKey.remove(entry.getKey());
                }
            }
        }
        }
    }

    /** Drops this holder's quote subscriptions of the symbol (what an order held while working). */
    public final void unsubscribeLevel(SymbolId symbolID, Object objectKey) {
        unsubscribeQuotes(symbolID, objectKey);
    }

    public static void subscribeLevel2$default(SubscriptionManager subscriptionManager, SymbolId symbolID, Object objectKey, Integer requestId, int mask, Object marker) {
        // Forwards with the same mask meaning, ending in subscribeDepth.
        subscribeLevel2(subscriptionManager, symbolID, objectKey, requestId, mask, marker);
    }

    public final void unsubscribeLevel2(SymbolId symbolID, Object objectKey) {
        // Alias of unsubscribeDepth, which also drops the IDBM holder.
        unsubscribeDepth(symbolID, objectKey);
    }

    /** Drops this holder's depth subscriptions of the symbol, then every key nobody holds. */
    public final void cleanupUnused(SymbolId symbolID, Object objectKey) {
        unsubscribeDepth(symbolID, objectKey);
        cleanupUnused();
    }

    public final void unsubscribeDepth(SymbolId symbolID, Object objectKey) {
        // IDBM is shared with subscribeQuotes and each holder has one entry per key. So a holder
        // that took both quotes and depth loses IDBM here while keeping LEVEL1.
        unsubscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL2);
        unsubscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_IDBM);
    }

    public final void subscribeDepth(SymbolId symbolID, Object objectKey, Integer requestId) {
        // LEVEL2 first, then IDBM, each with the same requestId, mirroring unsubscribeDepth.
        subscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL2, requestId);
        subscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_IDBM, requestId);
    }

    public final void unsubscribeLevelByData(Object objectKey, SymbolId dataSourceSymbolID, QuoteLevel subscribeLevel) {
        // Keyed directly by the data-source id without a cache lookup. This is the counterpart of
        // subscribeDataSource, and it always runs the sweep even if the key is absent.
        SubscriptionKey subscriptionKey = new SubscriptionKey(dataSourceSymbolID, subscribeLevel.getKey(), false, 4, null);
        WeakHashMap<Object, Boolean> weakHashMap = subscriptionsByKey.get(subscriptionKey);
        if (weakHashMap != null) {
            weakHashMap.remove(objectKey);
        }
        cleanupUnused();
    }

    public final void unsubscribeLevel(Object objectKey, SymbolId symbolID, QuoteLevel subscribeLevel) {
        // Resolves to the quote symbol id as subscribeLevel did. When the symbol is no longer
        // cached, nothing is removed and no sweep runs.
        SymbolInfo symbolInfo = this.dataCache.getPositionsByKey().get(symbolID);
        SymbolId quoteSymbolId = symbolInfo == null ? null : symbolInfo.getQuoteSymbolId();
        if (quoteSymbolId != null) {
            SubscriptionKey subscriptionKey = new SubscriptionKey(quoteSymbolId, subscribeLevel.getKey(), false, 4, null);
            WeakHashMap<Object, Boolean> weakHashMap = subscriptionsByKey.get(subscriptionKey);
            if (weakHashMap != null) {
                weakHashMap.remove(objectKey);
            }
            cleanupUnused();
        }
    }

    public final void subscribeLevel(Object objectKey, SymbolId symbolID, QuoteLevel subscribeLevel, Integer requestId) {
        SymbolInfo symbolInfo = this.dataCache.getPositionsByKey().get(symbolID);
        SymbolId quoteSymbolId = null;
        if (symbolInfo != null) {
            // Records the source id even when the symbol has no quote symbol id and no
            // subscription follows.
            sourceIds.add(symbolInfo.getInstrument().getSourceId());
            quoteSymbolId = symbolInfo.getQuoteSymbolId();
        }
        if (quoteSymbolId != null) {
            SubscriptionKey subscriptionKey = new SubscriptionKey(quoteSymbolId, subscribeLevel.getKey(), false, 4, null);
            synchronized (SubscriptionManager.class) {
            WeakHashMap<Object, Boolean> weakHashMap = subscriptionsByKey.get(subscriptionKey);
            if (weakHashMap == null || weakHashMap.size() == 0) {
                subscriptionsByKey.put(subscriptionKey, new WeakHashMap<>());
                int intValue = (requestId == null ? SequenceCounter.Companion.getCounter() : requestId.intValue());
                // Maps the request to the quote symbol id, not the caller's id, so handleResponse
                // stores rules under the quote id.
                symbolIdsByRequestId.put(Integer.valueOf(intValue), quoteSymbolId);
                BeansRequest initMessageData = RequestFactory.builder.buildRequest(Integer.valueOf(intValue), CollectionsKt.listOf(new BeanParam(quoteSymbolId, subscribeLevel)));
                subscribedInstruments.put(subscriptionKey, initMessageData);
                ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 0);
            }
            WeakHashMap<Object, Boolean> currentSubscribers = subscriptionsByKey.get(subscriptionKey);
            if (currentSubscribers != null) {
                currentSubscribers.put(objectKey, true);
            }
            }
        }
    }

    public final void unsubscribeInstruments(List<BeansRequest> instruments) {
        Iterable<BeansRequest> requests = instruments;
        // Each request is copied before being sent with status 1. The maps are untouched, so
        // isSubscribed and later cleanup are unaffected.
        Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10));
        for (BeansRequest it : requests) {
            BeansRequest request = new BeansRequest();
            request.copyFrom(it);
            copies.add(request);
        }
        for (BeansRequest initMessageData : (List<BeansRequest>) copies) {
            ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 1);
        }
    }

    public final void subscribeInstruments(List<BeansRequest> instruments) {
        Iterable<BeansRequest> requests = instruments;
        // Copies each request and sends it with status 0 without registering holders or keys, so
        // cleanupUnused never unsubscribes these.
        Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10));
        for (BeansRequest it : requests) {
            BeansRequest request = new BeansRequest();
            request.copyFrom(it);
            copies.add(request);
        }
        for (BeansRequest initMessageData : (List<BeansRequest>) copies) {
            ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 0);
        }
    }

    public final boolean isSubscribed(SymbolId symbolID, QuoteLevel subscribeLevel) {
        SymbolInfo symbolInfo = this.dataCache.getPositionsByKey().get(symbolID);
        SymbolId quoteSymbolId = symbolInfo == null ? null : symbolInfo.getQuoteSymbolId();
        if (quoteSymbolId == null) {
            return false;
        }
        // True as long as a request is stored for the key, even if every holder has gone but no
        // sweep has removed it yet.
        return subscribedInstruments.containsKey(new SubscriptionKey(quoteSymbolId, subscribeLevel.getKey(), false, 4, null));
    }

    /** The Kotlin lists' forms: level 1 quotes and level 3 of the symbol for the key, no request id. */
    public final void subscribeLevel(SymbolId symbolID, Object objectKey) {
        // Delegates to subscribeQuotes with no id, so only the IDBM and LEVEL1 keys are touched.
        subscribeQuotes(symbolID, objectKey, null);
    }

    public final void subscribeLevel3(SymbolId symbolID, Object objectKey) {
        subscribeLevel3(symbolID, objectKey, null);
    }

    public final boolean isLevel1Subscribed(SymbolId symbolID) {
        return isSubscribed(symbolID, QuoteLevel.QUOTE_LEVEL1);
    }

    public final boolean isLevel2Subscribed(SymbolId symbolID) {
        return isSubscribed(symbolID, QuoteLevel.QUOTE_LEVEL2);
    }

    public final boolean isLevel3Subscribed(SymbolId symbolID) {
        return isSubscribed(symbolID, QuoteLevel.QUOTE_LEVEL3);
    }

    public final void subscribeLevel3(SymbolId symbolID, Object objectKey, Integer requestId) {
        // A single-level subscription, so only one request is sent for a new key.
        subscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL3, requestId);
    }

    public final void unsubscribeLevel3(SymbolId symbolID, Object objectKey) {
        unsubscribeLevel(objectKey, symbolID, QuoteLevel.QUOTE_LEVEL3);
    }

    public final void unsubscribeAll() {
        // Sends status 1 for every stored request but keeps both maps, so subscribeAll can later
        // resend the same set. The copies are made before any sending.
        Iterable<BeansRequest> requests = subscribedInstruments.values();
        Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10));
        for (BeansRequest it : requests) {
            BeansRequest request = new BeansRequest();
            request.copyFrom(it);
            copies.add(request);
        }
        for (BeansRequest initMessageData : (List<BeansRequest>) copies) {
            ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 1);
        }
    }

    public final void subscribeAll() {
        // Resends copies of every stored request with status 0, restoring what unsubscribeAll
        // stopped, with each request's original id.
        Iterable<BeansRequest> requests = subscribedInstruments.values();
        Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(requests, 10));
        for (BeansRequest it : requests) {
            BeansRequest request = new BeansRequest();
            request.copyFrom(it);
            copies.add(request);
        }
        for (BeansRequest initMessageData : (List<BeansRequest>) copies) {
            ServerApi.Instance.getRequestSender().sendWithStatus(initMessageData, (byte) 0);
        }
    }

    /**
     * Static access to the shared map and set. The getters return the live objects, so changes
     * through them affect every instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ConcurrentHashMap<SubscriptionKey, BeansRequest> getInstruments() {
            return SubscriptionManager.subscribedInstruments;
        }

        public final Set<Integer> getSourceIds() {
            return SubscriptionManager.sourceIds;
        }
    }

    private int pingInterval;

    public final int getPingInterval() {
        return pingInterval;
    }

    public final void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    /** Quote subscription of the symbol held by objectKey (as subscribeQuotes, no request id). */
    public final void subscribe(SymbolId symbolID, Object objectKey) {
        subscribeQuotes(symbolID, objectKey, null);
    }

    public final void unsubscribe(SymbolId symbolID, Object objectKey) {
        // Counterpart of subscribe: removes this holder from the IDBM and LEVEL1 keys and sweeps
        // after each.
        unsubscribeQuotes(symbolID, objectKey);
    }
}
