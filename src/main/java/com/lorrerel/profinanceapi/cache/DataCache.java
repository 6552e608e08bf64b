/*
 * Keeps the session's cached data in one object: dozens of maps and sets keyed by numeric id, name
 * or a composite key, plus a few single values such as the current account, a token and an
 * initialized flag. The plain getters hand out the live collection, not a copy, and many getters
 * are aliases that return the same map, so a write through one is seen through all of them.
 * Setters swap whole collections, and copy(boolean) builds a new cache that shares chosen
 * collections by reference while the rest start empty. getAssetTypes, getExchanges and
 * getOrdersByClientId instead build a fresh map or set from cached values on each call. The class
 * adds no locking of its own, so thread safety comes from each collection's own type.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.LegKey;
import com.lorrerel.profinanceapi.b.format.RowEntry;
import com.lorrerel.profinanceapi.core.keys.BalanceKey;
import com.lorrerel.profinanceapi.core.keys.CodeKey;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.core.keys.RuleKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.AlertType;
import com.lorrerel.profinanceapi.trading.AlgorithmItem;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.CustomInstrument;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.IndexEntry;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketGroup;
import com.lorrerel.profinanceapi.trading.NamedCode;
import com.lorrerel.profinanceapi.trading.NoteEntry;
import com.lorrerel.profinanceapi.trading.Notification;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.PositionAggregate;
import com.lorrerel.profinanceapi.trading.PriceRange;
import com.lorrerel.profinanceapi.trading.DayChangeSnapshot;
import com.lorrerel.profinanceapi.trading.PriceTracker;
import com.lorrerel.profinanceapi.trading.QuoteCache;
import com.lorrerel.profinanceapi.trading.RuleEntry;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.trading.VolatilityCache;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.BoundEntry;
import com.lorrerel.profinanceapi.c.assets.CheckEntry;
import com.lorrerel.profinanceapi.c.assets.DepthEntry;
import com.lorrerel.profinanceapi.c.assets.DetailEntry;
import com.lorrerel.profinanceapi.c.assets.FeedEntry;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.c.assets.GroupEntry;
import com.lorrerel.profinanceapi.c.assets.KeyValueRequest;
import com.lorrerel.profinanceapi.c.assets.LimitInfo;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.c.assets.PriceEntry;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.connection.Buffer;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.connection.NodesPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Cloneable so that clone() can call Object.clone without a CloneNotSupportedException.
 * Most fields are ConcurrentHashMap, which rejects null keys and null values, but the HashSet,
 * ArrayList and LinkedHashMap fields have no internal synchronization, so callers on different
 * threads must coordinate access to those themselves.
 */
public class DataCache implements Cloneable {

    /**
     * Returns the live map; callers add and remove entries in place. No setter exists and nothing
     * in this class reassigns codeBooks, so the reference stays the same for the life of the
     * cache.
     */
    public final ConcurrentHashMap<CodeKey, PositionAggregate> getCodeBooks() {
        return this.codeBooks;
    }

    /**
     * Separate from ordersDictionary: getOrders and getOrdersByClientId read ordersDictionary, not
     * this map, so orders put here do not show up through them.
     */
    public final ConcurrentHashMap<Long, Order> getPendingOrders() {
        return this.pendingOrders;
    }

    /**
     * A plain ArrayList shared by reference; unlike the concurrent maps it has no internal
     * locking, so concurrent adds and reads must be guarded by the callers.
     */
    public final ArrayList<Order> getPendingList() {
        return this.pendingList;
    }

    /**
     * Each value is a List whose concrete type is chosen by whoever puts it; the map makes storing
     * and fetching whole lists atomic, not changes made inside a list.
     */
    public final ConcurrentHashMap<Integer, List<OrderMessage>> getLedgerGroups() {
        return this.ledgerGroups;
    }

    /**
     * getInstrumentMap returns this same object. entriesByRef and entriesByAlt are separate maps,
     * and nothing here keeps the three in step.
     */
    public final ConcurrentHashMap<Integer, Instrument> getEntriesById() {
        return this.entriesById;
    }

    public final ConcurrentHashMap<String, Instrument> getEntriesByRef() {
        return this.entriesByRef;
    }

    public final ConcurrentHashMap<Long, Trade> getEntriesByAlt() {
        return this.entriesByAlt;
    }

    /**
     * getAssetsById returns this same map, so an asset stored through either getter is seen
     * through both.
     */
    public final ConcurrentHashMap<Integer, Asset> getKindsById() {
        return this.kindsById;
    }

    /** The account assets by asset id. */
    public final ConcurrentHashMap<Integer, Asset> getAssetsById() {
        // No separate field backs this getter; it reads kindsById directly.
        return this.kindsById;
    }

    /** The symbols by tradable id. */
    public final ConcurrentHashMap<Long, Set<SymbolInfo>> getInstrumentsByTradableId() {
        // Delegates through getSymbolByTradableId to groupedPositions, so after
        // setGroupedPositions this returns the new map on the next call.
        return getSymbolByTradableId();
    }

    /**
     * The base of several views: getAssets and getTickGroupsById return it directly, and
     * getAssetTypes builds a name-keyed copy from its values. statusesByName is a separate map
     * that this class does not fill from it.
     */
    public final ConcurrentHashMap<Integer, AssetType> getStatusesById() {
        return this.statusesById;
    }

    public final ConcurrentHashMap<String, AssetType> getStatusesByName() {
        return this.statusesByName;
    }

    /**
     * getAccounts returns this map. recordsByAlt and recordsByName are independent maps, and
     * lastRecord is a separate field, not derived from any of them.
     */
    public final ConcurrentHashMap<Integer, Account> getRecordsById() {
        return this.recordsById;
    }

    public final ConcurrentHashMap<Integer, Account> getRecordsByAlt() {
        return this.recordsByAlt;
    }

    public final ConcurrentHashMap<String, Account> getRecordsByName() {
        return this.recordsByName;
    }

    /**
     * The one reference that getActiveAccount, getCurrentAccount, getAccount, getAccountInfo,
     * getLastAccount and getPrimaryAccount all return; null until setLastRecord is called, since
     * the field has no initializer.
     */
    public final Account getLastRecord() {
        return this.lastRecord;
    }

    /**
     * Reads activeAccount, which holds a MarkupSet; getActiveAccount reads lastRecord instead, so
     * these two getters return unrelated objects.
     */
    public final MarkupSet getActiveMarkupSet() {
        return this.activeAccount;
    }

    /** The account in use: the UI reads it as the active account. */
    public final Account getActiveAccount() {
        return getLastRecord();
    }

    public final Account getCurrentAccount() {
        return getLastRecord();
    }

    /**
     * Held apart from lastRecord: setLastRecord does not move the old value here, so a caller that
     * wants the prior account kept must call setPreviousRecord itself.
     */
    public final Account getPreviousRecord() {
        return this.previousRecord;
    }

    public final void setPreviousRecord(Account previousRecord) {
        this.previousRecord = previousRecord;
    }

    public final ConcurrentHashMap<Integer, DetailEntry> getDetailsById() {
        return this.detailsById;
    }

    public final ConcurrentHashMap<Long, CheckEntry> getChecksById() {
        return this.checksById;
    }

    /**
     * As a ConcurrentHashMap this rejects null keys and values, so a missing price has to be left
     * out rather than stored as null.
     */
    public final ConcurrentHashMap<String, Double> getPriceByName() {
        return this.priceByName;
    }

    public final ConcurrentHashMap<Integer, RowEntry> getRowsById() {
        return this.rowsById;
    }

    /**
     * Starts false because the field has no initializer, and changes only through setInitialized.
     * copy does not carry it over, so a copy starts uninitialized.
     */
    public final boolean getInitialized() {
        return this.initialized;
    }

    /**
     * getCommissionPlans returns this same map.
     */
    public final ConcurrentHashMap<Integer, GroupEntry> getGroupsById() {
        return this.groupsById;
    }

    public final ConcurrentHashMap<Long, IndexEntry> getIndexById() {
        return this.indexById;
    }

    /**
     * getMarkupSets and getSpreadPlans return this same map; it is independent of the single
     * MarkupSet held in activeAccount.
     */
    public final ConcurrentHashMap<Integer, MarkupSet> getSessionsById() {
        return this.sessionsById;
    }

    public final ConcurrentHashMap<Long, LimitInfo> getLimitsById() {
        return this.limitsById;
    }

    /**
     * Holds QuoteCache values, not LimitInfo. limitsById and limitsByRef are independent maps, and
     * getCrossRatePlans reads only limitsById.
     */
    public final ConcurrentHashMap<Long, QuoteCache> getLimitsByRef() {
        return this.limitsByRef;
    }

    /**
     * The buffer field is final and created with each cache, so this and getConnectionState return
     * the same Buffer. copy builds its cache through the constructor, so the new cache gets its
     * own fresh Buffer.
     */
    public final Buffer getBuffer() {
        return this.buffer;
    }

    /**
     * Replaces the whole map reference: code still holding the old map keeps writing to it without
     * this cache seeing the writes. The Kotlin intrinsic throws if handed null, so this field is
     * never null.
     */
    public final void setAlertsByType(ConcurrentHashMap<AlertType, List<BalanceKey>> alertsByType) {
        Intrinsics.checkNotNullParameter(alertsByType, "<set-?>");
        this.alertsByType = alertsByType;
    }

    public final void setGroupedPositions(ConcurrentHashMap<Long, Set<SymbolInfo>> groupedPositions) {
        Intrinsics.checkNotNullParameter(groupedPositions, "<set-?>");
        this.groupedPositions = groupedPositions;
    }

    public final void setInstrumentsById(ConcurrentHashMap<Integer, InstrumentGroup> instrumentsById) {
        Intrinsics.checkNotNullParameter(instrumentsById, "<set-?>");
        this.instrumentsById = instrumentsById;
    }

    /**
     * No null check here, unlike the collection setters, so passing null clears the account that
     * every account getter returns.
     */
    public final void setLastRecord(Account lastRecord) {
        this.lastRecord = lastRecord;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Stores a MarkupSet that getActiveMarkupSet reads back; getActiveAccount is not affected.
     */
    public final void setActiveAccount(MarkupSet activeAccount) {
        this.activeAccount = activeAccount;
    }

    public final void setGroupsById(ConcurrentHashMap<Integer, GroupEntry> groupsById) {
        Intrinsics.checkNotNullParameter(groupsById, "<set-?>");
        this.groupsById = groupsById;
    }

    public final void setIndexById(ConcurrentHashMap<Long, IndexEntry> indexById) {
        Intrinsics.checkNotNullParameter(indexById, "<set-?>");
        this.indexById = indexById;
    }

    public final void setSessionsById(ConcurrentHashMap<Integer, MarkupSet> sessionsById) {
        Intrinsics.checkNotNullParameter(sessionsById, "<set-?>");
        this.sessionsById = sessionsById;
    }

    public final void setLimitsById(ConcurrentHashMap<Long, LimitInfo> limitsById) {
        Intrinsics.checkNotNullParameter(limitsById, "<set-?>");
        this.limitsById = limitsById;
    }

    public final void setLimitsByRef(ConcurrentHashMap<Long, QuoteCache> limitsByRef) {
        Intrinsics.checkNotNullParameter(limitsByRef, "<set-?>");
        this.limitsByRef = limitsByRef;
    }

    /**
     * After construction this is the HashSet the constructor assigns, because the constructor body
     * runs after the field initializer's concurrent key set. setOrderIds can swap in another set.
     */
    public final Set<Integer> getOrderIds() {
        return this.orderIds;
    }

    public final void setOrderIds(Set<Integer> orderIds) {
        Intrinsics.checkNotNullParameter(orderIds, "<set-?>");
        this.orderIds = orderIds;
    }

    public final ConcurrentHashMap<Long, NoteEntry> getNotesById() {
        return this.notesById;
    }

    public final void setNotesById(ConcurrentHashMap<Long, NoteEntry> notesById) {
        Intrinsics.checkNotNullParameter(notesById, "<set-?>");
        this.notesById = notesById;
    }

    public final ConcurrentHashMap<Long, BoundEntry> getBoundsById() {
        return this.boundsById;
    }

    public final ConcurrentHashMap<Long, TradingSignal> getRangesById() {
        return this.rangesById;
    }

    /**
     * Three levels: a CacheKey selects a map by long id, which selects a map by string to a
     * KeyValueRequest. Only the outer map is concurrent; the inner HashMaps have no internal
     * locking.
     */
    public final ConcurrentHashMap<CacheKey, HashMap<Long, HashMap<String, KeyValueRequest>>> getCachedLookup() {
        return this.cachedLookup;
    }

    public final void setCachedLookup(ConcurrentHashMap<CacheKey, HashMap<Long, HashMap<String, KeyValueRequest>>> cachedLookup) {
        Intrinsics.checkNotNullParameter(cachedLookup, "<set-?>");
        this.cachedLookup = cachedLookup;
    }

    /**
     * Null until setToken is called. setToken has no null check, and copy does not carry the token
     * to the new cache.
     */
    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * getRules returns this same map.
     */
    public final ConcurrentHashMap<RuleKey, RuleEntry> getRulesByKey() {
        return this.rulesByKey;
    }

    public final void setRulesByKey(ConcurrentHashMap<RuleKey, RuleEntry> rulesByKey) {
        Intrinsics.checkNotNullParameter(rulesByKey, "<set-?>");
        this.rulesByKey = rulesByKey;
    }

    public final ConcurrentHashMap<Long, ChartItem> getItemsById() {
        return this.itemsById;
    }

    public final ConcurrentHashMap<Integer, PriceTracker> getUpdatesById() {
        return this.updatesById;
    }

    public final ConcurrentHashMap<Integer, NamedCode> getModesById() {
        return this.modesById;
    }

    public final ConcurrentHashMap<Integer, MarketGroup> getEventsById() {
        return this.eventsById;
    }

    public final ConcurrentHashMap<Integer, VolatilityCache> getFlagsById() {
        return this.flagsById;
    }

    /**
     * A LinkedHashMap built in the constructor: it iterates in insertion order but, unlike the
     * ConcurrentHashMap fields, has no internal locking and accepts null keys and values.
     */
    public final Map<LegKey, PriceRange> getLegsByKey() {
        return this.legsByKey;
    }

    /**
     * Also a LinkedHashMap, and getAlerts returns it as well. Entries iterate in the order their
     * ids were first put; putting an id that is already present replaces the value but keeps its
     * original position.
     */
    public final Map<Long, Alert> getLevelsById() {
        return this.levelsById;
    }

    public final ConcurrentHashMap<Integer, OrderFilter> getMarksById() {
        return this.marksById;
    }

    /**
     * getLinkedSymbolIds returns this same map; each value is a Set chosen by whoever puts it.
     */
    public final ConcurrentHashMap<SymbolId, Set<SymbolId>> getLinkedIds() {
        return this.linkedIds;
    }

    public final void setLinkedIds(ConcurrentHashMap<SymbolId, Set<SymbolId>> linkedIds) {
        Intrinsics.checkNotNullParameter(linkedIds, "<set-?>");
        this.linkedIds = linkedIds;
    }

    /**
     * Keyed by Short, so a get with an int literal such as 5 boxes to an Integer, which never
     * equals a Short key, and returns null; lookups must pass a short value.
     */
    public final ConcurrentHashMap<Short, String> getNamesByCode() {
        return this.namesByCode;
    }

    public final void setNamesByCode(ConcurrentHashMap<Short, String> namesByCode) {
        Intrinsics.checkNotNullParameter(namesByCode, "<set-?>");
        this.namesByCode = namesByCode;
    }

    /**
     * getAlgorithmsById returns this same map.
     */
    public final ConcurrentHashMap<Long, AlgorithmItem> getClaimsById() {
        return this.claimsById;
    }

    public final ConcurrentHashMap<SymbolId, DayChangeSnapshot> getRowsByKey() {
        return this.rowsByKey;
    }

    /**
     * Same key and value types as rowsByKey but a distinct map; nothing here copies entries
     * between the two.
     */
    public final ConcurrentHashMap<SymbolId, DayChangeSnapshot> getRowsByKeyAlt() {
        return this.rowsByKeyAlt;
    }

    /**
     * One of the two collections that copy shares with the new cache whatever full is. The
     * notifications map further down is a different map with the same value type.
     */
    public final ConcurrentHashMap<Long, Notification> getHoldsById() {
        return this.holdsById;
    }

    public final void setHoldsById(ConcurrentHashMap<Long, Notification> holdsById) {
        Intrinsics.checkNotNullParameter(holdsById, "<set-?>");
        this.holdsById = holdsById;
    }

    /**
     * After construction a LinkedHashSet, because the constructor overrides the initializer's
     * concurrent key set, so it keeps insertion order. copy shares this same set with every copy.
     */
    public final Set<Long> getTimestamps() {
        return this.timestamps;
    }

    public final void setTimestamps(Set<Long> timestamps) {
        Intrinsics.checkNotNullParameter(timestamps, "<set-?>");
        this.timestamps = timestamps;
    }

    /**
     * Object.clone makes a shallow copy: every field, including the final buffer and nodesPool,
     * refers to the same objects as in this cache, unlike copy, which starts from fresh
     * collections. Callers must cast the result to DataCache.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // The new cache shares holdsById and timestamps; with full set it also shares the other collections.
    public final DataCache copy(boolean full) {
        // Built through the constructor, so every field that copy does not set, for example
        // quotesById, ticksById, recordsById, ordersDictionary, lastRecord, token and initialized,
        // starts empty, null or false in the copy.
        DataCache c = new DataCache();
        c.setHoldsById(getHoldsById());
        c.setTimestamps(getTimestamps());
        // With full false the method returns here, so only the holdsById and timestamps objects
        // are common to both caches.
        if (!full) {
            return c;
        }
        // From here each setter stores the source's reference, not a copy: a later put into
        // getSymbols() on either cache shows up in the other. Calling a setter on one cache
        // afterwards breaks that link only for that cache.
        c.setSubscribedIds(getSubscribedIds());
        c.setInstrumentsById(getInstrumentsById());
        c.setSymbolSet(getSymbolSet());
        c.setSubscriptions(getSubscriptions());
        c.setAlertsByType(getAlertsByType());
        c.setPositionsByKey(getPositionsByKey());
        c.setTradesById(getTradesById());
        c.setBalancesByKey(getBalancesByKey());
        c.setGroupedPositions(getGroupedPositions());
        c.setPositionsByName(getPositionsByName());
        c.setNestedPositions(getNestedPositions());
        c.setAccountsById(getAccountsById());
        c.setTradeRecordsById(getTradeRecordsById());
        c.setTradeRecordsByName(getTradeRecordsByName());
        c.setListsById(getListsById());
        // Carries the single MarkupSet. lastRecord and previousRecord are not carried, so the
        // account getters on the copy return null.
        c.setActiveAccount(getActiveMarkupSet());
        c.setGroupsById(getGroupsById());
        c.setIndexById(getIndexById());
        c.setSessionsById(getSessionsById());
        c.setLimitsById(getLimitsById());
        c.setLimitsByRef(getLimitsByRef());
        c.setOrderIds(getOrderIds());
        c.setNotesById(getNotesById());
        c.setCachedLookup(getCachedLookup());
        c.setRulesByKey(getRulesByKey());
        c.setLinkedIds(getLinkedIds());
        c.setNamesByCode(getNamesByCode());
        return c;
    }

    /**
     * getFeeSchedules reads this map. It has no setter, so the same map lives for the life of the
     * cache.
     */
    private ConcurrentHashMap<Long, FeeSchedule> quotesById = new ConcurrentHashMap();
    private Account previousRecord;
    private ConcurrentHashMap<Long, DepthEntry> depthById = new ConcurrentHashMap();
    /**
     * A HashSet, not a concurrent set. getSubscribedInstrumentIds returns the same set, and
     * copy(true) shares it.
     */
    private HashSet<Integer> subscribedIds = new HashSet();
    private ConcurrentHashMap<Integer, InstrumentGroup> instrumentsById = new ConcurrentHashMap();
    private HashSet<String> symbolSet = new HashSet();
    private HashSet<AssetClass> subscriptions = new HashSet();
    /**
     * getRoutes and getHistoryOptions both return ordersById; ordersByKey holds the same value
     * type under string keys but is filled independently.
     */
    private ConcurrentHashMap<Integer, HistoryOptions> ordersById = new ConcurrentHashMap();
    private ConcurrentHashMap<String, HistoryOptions> ordersByKey = new ConcurrentHashMap();
    private ConcurrentHashMap<AlertType, List<BalanceKey>> alertsByType = new ConcurrentHashMap();
    private ConcurrentHashMap<SymbolId, SymbolInfo> positionsByKey = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Instrument> tradesById = new ConcurrentHashMap();
    private ConcurrentHashMap<BalanceKey, SymbolInfo> balancesByKey = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, Set<SymbolInfo>> groupedPositions = new ConcurrentHashMap();
    private ConcurrentHashMap<String, SymbolInfo> positionsByName = new ConcurrentHashMap();
    /**
     * Two levels: a long id selects an inner Map of SymbolId to SymbolInfo. getSymbolIndex returns
     * the outer map, and the inner maps are whatever type callers put in.
     */
    private ConcurrentHashMap<Long, Map<SymbolId, SymbolInfo>> nestedPositions = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, AccountEntry> accountsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, PriceEntry> pricesById = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Instrument> tradeRecordsById = new ConcurrentHashMap();
    private ConcurrentHashMap<String, Instrument> tradeRecordsByName = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, List<SymbolInfo>> listsById = new ConcurrentHashMap();
    private MarkupSet activeAccount;
    private ConcurrentHashMap<Integer, HashSet<Integer>> relatedIds = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, CustomInstrument> quotesByTime = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, FeedEntry> feedsById = new ConcurrentHashMap();
    /**
     * The map behind getPositions, getPositionsById and getPositionsDictionary; ticksByRef has the
     * same types but is a separate map.
     */
    private ConcurrentHashMap<Long, Position> ticksById = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, Position> ticksByRef = new ConcurrentHashMap();
    private ConcurrentHashMap<CodeKey, PositionAggregate> codeBooks = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, Order> pendingOrders = new ConcurrentHashMap();
    private ArrayList<Order> pendingList = new ArrayList();
    private ConcurrentHashMap<Integer, List<OrderMessage>> ledgerGroups = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Instrument> entriesById = new ConcurrentHashMap();
    private ConcurrentHashMap<String, Instrument> entriesByRef = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, Trade> entriesByAlt = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Asset> kindsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, AssetType> statusesById = new ConcurrentHashMap();
    private ConcurrentHashMap<String, AssetType> statusesByName = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Account> recordsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, Account> recordsByAlt = new ConcurrentHashMap();
    private ConcurrentHashMap<String, Account> recordsByName = new ConcurrentHashMap();
    private Account lastRecord;
    private ConcurrentHashMap<Integer, DetailEntry> detailsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, CheckEntry> checksById = new ConcurrentHashMap();
    private ConcurrentHashMap<String, Double> priceByName = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, RowEntry> rowsById = new ConcurrentHashMap();
    private boolean initialized;
    private ConcurrentHashMap<Integer, GroupEntry> groupsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, IndexEntry> indexById = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, MarkupSet> sessionsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, LimitInfo> limitsById = new ConcurrentHashMap();
    private ConcurrentHashMap<Long, QuoteCache> limitsByRef = new ConcurrentHashMap();
    private final Buffer buffer = new Buffer();
    private Set<Integer> orderIds = ConcurrentHashMap.newKeySet();
    private ConcurrentHashMap<Long, NoteEntry> notesById = new ConcurrentHashMap<>();
    /**
     * These final fields get their maps only in the constructor body, which must assign each one
     * exactly once. The non-final ones in this group, cachedLookup, rulesByKey, linkedIds,
     * namesByCode and holdsById, can later be swapped through setters.
     */
    private final ConcurrentHashMap<Long, BoundEntry> boundsById;
    private final ConcurrentHashMap<Long, TradingSignal> rangesById;
    private ConcurrentHashMap<CacheKey, HashMap<Long, HashMap<String, KeyValueRequest>>> cachedLookup;
    private String token;
    private ConcurrentHashMap<RuleKey, RuleEntry> rulesByKey;
    private final ConcurrentHashMap<Long, ChartItem> itemsById;
    private final ConcurrentHashMap<Integer, PriceTracker> updatesById;
    private final ConcurrentHashMap<Integer, NamedCode> modesById;
    private final ConcurrentHashMap<Integer, MarketGroup> eventsById;
    private final ConcurrentHashMap<Integer, VolatilityCache> flagsById;
    private final Map<LegKey, PriceRange> legsByKey;
    private final Map<Long, Alert> levelsById;
    private final ConcurrentHashMap<Integer, OrderFilter> marksById;
    private ConcurrentHashMap<SymbolId, Set<SymbolId>> linkedIds;
    private ConcurrentHashMap<Short, String> namesByCode;
    private final ConcurrentHashMap<Long, AlgorithmItem> claimsById;
    private final ConcurrentHashMap<SymbolId, DayChangeSnapshot> rowsByKey;
    private final ConcurrentHashMap<SymbolId, DayChangeSnapshot> rowsByKeyAlt;
    private ConcurrentHashMap<Long, Notification> holdsById;
    private Set<Long> timestamps = ConcurrentHashMap.newKeySet();

    public final ConcurrentHashMap<Long, FeeSchedule> getQuotesById() {
        return this.quotesById;
    }

    public final ConcurrentHashMap<Long, DepthEntry> getDepthById() {
        return this.depthById;
    }

    public final HashSet<Integer> getSubscribedIds() {
        return this.subscribedIds;
    }

    /** The user's instrument lists by id. */
    public final ConcurrentHashMap<Integer, InstrumentGroup> getUserListsMap() {
        return getInstrumentsById();
    }

    /**
     * A LinkedHashSet, so ordinals iterate in insertion order and duplicates collapse: adding 3
     * twice leaves a single 3. It is final, has no setter and is not carried by copy.
     */
    private final Set<Integer> allowedProductTypes = new LinkedHashSet<>();

    /** Ordinals of the ProductType values the session may trade. */
    public final Set<Integer> getAllowedProductTypes() {
        return allowedProductTypes;
    }

    public final ConcurrentHashMap<Integer, InstrumentGroup> getInstrumentsById() {
        return this.instrumentsById;
    }

    /** Symbols by their symbol id and contract (expiry) id (balancesByKey). */
    public final ConcurrentHashMap<BalanceKey, SymbolInfo> getSymbolsByContract() {
        return getBalancesByKey();
    }

    public final HashSet<String> getSymbolSet() {
        return this.symbolSet;
    }

    public final void setSymbolSet(HashSet<String> symbolSet) {
        Intrinsics.checkNotNullParameter(symbolSet, "<set-?>");
        this.symbolSet = symbolSet;
    }

    public final void setSubscribedIds(HashSet<Integer> subscribedIds) {
        Intrinsics.checkNotNullParameter(subscribedIds, "<set-?>");
        this.subscribedIds = subscribedIds;
    }

    public final HashSet<AssetClass> getSubscriptions() {
        return this.subscriptions;
    }

    public final void setSubscriptions(HashSet<AssetClass> subscriptions) {
        Intrinsics.checkNotNullParameter(subscriptions, "<set-?>");
        this.subscriptions = subscriptions;
    }

    public final ConcurrentHashMap<Integer, HistoryOptions> getOrdersById() {
        return this.ordersById;
    }

    /** Routes by id (the same map as getHistoryOptions). */
    public final ConcurrentHashMap<Integer, HistoryOptions> getRoutes() {
        return getOrdersById();
    }

    public final ConcurrentHashMap<String, HistoryOptions> getOrdersByKey() {
        return this.ordersByKey;
    }

    public final ConcurrentHashMap<AlertType, List<BalanceKey>> getAlertsByType() {
        return this.alertsByType;
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getPositionsByKey() {
        return this.positionsByKey;
    }

    public final void setPositionsByKey(ConcurrentHashMap<SymbolId, SymbolInfo> positionsByKey) {
        Intrinsics.checkNotNullParameter(positionsByKey, "<set-?>");
        this.positionsByKey = positionsByKey;
    }

    public final ConcurrentHashMap<Integer, Instrument> getTradesById() {
        return this.tradesById;
    }

    public final void setTradesById(ConcurrentHashMap<Integer, Instrument> tradesById) {
        Intrinsics.checkNotNullParameter(tradesById, "<set-?>");
        this.tradesById = tradesById;
    }

    /**
     * getSymbolsByContract returns this same map.
     */
    public final ConcurrentHashMap<BalanceKey, SymbolInfo> getBalancesByKey() {
        return this.balancesByKey;
    }

    public final void setBalancesByKey(ConcurrentHashMap<BalanceKey, SymbolInfo> balancesByKey) {
        Intrinsics.checkNotNullParameter(balancesByKey, "<set-?>");
        this.balancesByKey = balancesByKey;
    }

    /**
     * getInstrumentsByTradableId, getSymbolInfoSets and getSymbolByTradableId all read this map;
     * each value is a Set of SymbolInfo under a long key.
     */
    public final ConcurrentHashMap<Long, Set<SymbolInfo>> getGroupedPositions() {
        return this.groupedPositions;
    }

    public final ConcurrentHashMap<String, SymbolInfo> getPositionsByName() {
        return this.positionsByName;
    }

    public final void setPositionsByName(ConcurrentHashMap<String, SymbolInfo> positionsByName) {
        Intrinsics.checkNotNullParameter(positionsByName, "<set-?>");
        this.positionsByName = positionsByName;
    }

    public final ConcurrentHashMap<Long, Map<SymbolId, SymbolInfo>> getNestedPositions() {
        return this.nestedPositions;
    }

    public final void setNestedPositions(ConcurrentHashMap<Long, Map<SymbolId, SymbolInfo>> nestedPositions) {
        Intrinsics.checkNotNullParameter(nestedPositions, "<set-?>");
        this.nestedPositions = nestedPositions;
    }

    public final ConcurrentHashMap<Integer, AccountEntry> getAccountsById() {
        return this.accountsById;
    }

    public final void setAccountsById(ConcurrentHashMap<Integer, AccountEntry> accountsById) {
        Intrinsics.checkNotNullParameter(accountsById, "<set-?>");
        this.accountsById = accountsById;
    }

    /**
     * Has no setter and is not carried by copy, so each DataCache owns its own map.
     */
    public final ConcurrentHashMap<Integer, PriceEntry> getPricesById() {
        return this.pricesById;
    }

    public final ConcurrentHashMap<Integer, Instrument> getTradeRecordsById() {
        return this.tradeRecordsById;
    }

    public final void setTradeRecordsById(ConcurrentHashMap<Integer, Instrument> tradeRecordsById) {
        Intrinsics.checkNotNullParameter(tradeRecordsById, "<set-?>");
        this.tradeRecordsById = tradeRecordsById;
    }

    public final ConcurrentHashMap<String, Instrument> getTradeRecordsByName() {
        return this.tradeRecordsByName;
    }

    public final void setTradeRecordsByName(ConcurrentHashMap<String, Instrument> tradeRecordsByName) {
        Intrinsics.checkNotNullParameter(tradeRecordsByName, "<set-?>");
        this.tradeRecordsByName = tradeRecordsByName;
    }

    public final ConcurrentHashMap<Integer, List<SymbolInfo>> getListsById() {
        return this.listsById;
    }

    public final void setListsById(ConcurrentHashMap<Integer, List<SymbolInfo>> listsById) {
        Intrinsics.checkNotNullParameter(listsById, "<set-?>");
        this.listsById = listsById;
    }

    public final ConcurrentHashMap<Integer, HashSet<Integer>> getRelatedIds() {
        return this.relatedIds;
    }

    public final ConcurrentHashMap<Long, CustomInstrument> getQuotesByTime() {
        return this.quotesByTime;
    }

    public final ConcurrentHashMap<Long, FeedEntry> getFeedsById() {
        return this.feedsById;
    }

    public final ConcurrentHashMap<Long, Position> getTicksById() {
        return this.ticksById;
    }

    public final ConcurrentHashMap<Long, Position> getTicksByRef() {
        return this.ticksByRef;
    }

    /**
     * Runs after every field initializer, including those declared further down, so the
     * assignments here win: orderIds ends as a HashSet, timestamps as a LinkedHashSet, and
     * notesById as a second empty ConcurrentHashMap.
     */
    public DataCache() {
        this.orderIds = new HashSet();
        this.notesById = new ConcurrentHashMap();
        this.boundsById = new ConcurrentHashMap();
        this.rangesById = new ConcurrentHashMap();
        this.cachedLookup = new ConcurrentHashMap();
        this.rulesByKey = new ConcurrentHashMap();
        this.itemsById = new ConcurrentHashMap();
        this.updatesById = new ConcurrentHashMap();
        this.modesById = new ConcurrentHashMap();
        this.eventsById = new ConcurrentHashMap();
        this.flagsById = new ConcurrentHashMap();
        this.legsByKey = new LinkedHashMap();
        this.levelsById = new LinkedHashMap();
        this.marksById = new ConcurrentHashMap();
        this.linkedIds = new ConcurrentHashMap();
        this.namesByCode = new ConcurrentHashMap();
        this.claimsById = new ConcurrentHashMap();
        this.rowsByKey = new ConcurrentHashMap();
        this.rowsByKeyAlt = new ConcurrentHashMap();
        this.holdsById = new ConcurrentHashMap();
        this.timestamps = new LinkedHashSet();
    }

    /**
     * Initialized before the constructor body even though declared after it. Each of these fields
     * is final with no setter, and copy does not share them.
     */
    private final ConcurrentHashMap<Integer, Message> messagesByCode = new ConcurrentHashMap<>();
    /**
     * Keyed by long, unlike messagesByCode; the two maps are independent.
     */
    private final ConcurrentHashMap<Long, Message> message41Entries = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, AccountEntry> accountEntries = new ConcurrentHashMap<>();
    /**
     * Final and created per cache; getNodesPool and getSession both return it, and copy gives the
     * new cache its own pool.
     */
    private final NodesPool nodesPool = new NodesPool();

    /** The latest message of each code that no manager takes apart. */
    public final ConcurrentHashMap<Integer, Message> getMessagesByCode() {
        return messagesByCode;
    }

    public final ConcurrentHashMap<Long, Message> getMessage41Entries() {
        return message41Entries;
    }

    /** Instrument types by id (code 31). */
    public final ConcurrentHashMap<Integer, AccountEntry> getAccountEntries() {
        return accountEntries;
    }

    /** The nodes of the current session. */
    public final NodesPool getNodesPool() {
        return nodesPool;
    }

    public final ConcurrentHashMap<Long, Position> getPositionsById() {
        return getTicksById();
    }

    public final ConcurrentHashMap<Long, Position> getPositionsDictionary() {
        return getTicksById();
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbolInfoMap() {
        return getSymbols();
    }

    public final ConcurrentHashMap<Long, Order> getOrders() {
        return getOrdersDictionary();
    }

    /** The markup sets by id. */
    public final ConcurrentHashMap<Integer, MarkupSet> getMarkupSets() {
        return getSessionsById();
    }

    /** The asset types by name (a currency code such as "USD"). */
    public final Map<String, AssetType> getAssetTypes() {
        // Builds a new HashMap on every call, so writes to the result never reach the cache, and
        // later changes in the cache show up only on the next call. Types with a null name are
        // skipped. When two types share a name, the one visited later in the source map's
        // iteration wins: ids 1 and 2 both named "USD" give one entry, holding whichever came
        // second.
        Map<String, AssetType> byName = new java.util.HashMap<>();
        for (AssetType assetType : getAssets().values()) {
            if (assetType.getName() != null) {
                byName.put(assetType.getName(), assetType);
            }
        }
        return byName;
    }

    public final Map<String, AssetType> getAssetTypesByName() {
        // Rebuilds the same snapshot as getAssetTypes on each call.
        return getAssetTypes();
    }

    public final Account getAccount() {
        return getLastRecord();
    }

    public final Account getAccountInfo() {
        return getLastRecord();
    }

    public final Map<Long, Alert> getAlerts() {
        return getLevelsById();
    }

    public final ConcurrentHashMap<Long, AlgorithmItem> getAlgorithmsById() {
        return getClaimsById();
    }

    public final ConcurrentHashMap<Integer, OrderFilter> getProductsById() {
        return getProducts();
    }

    public final ConcurrentHashMap<Integer, OrderFilter> getOrderFilters() {
        return getProducts();
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbolsById() {
        return getSymbols();
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbolsDictionary() {
        return getSymbols();
    }

    public final ConcurrentHashMap<Integer, Instrument> getInstrumentMap() {
        return getEntriesById();
    }

    public final ConcurrentHashMap<Long, TradingSignal> getTradingSignals() {
        return getRangesById();
    }

    /** The trading systems (their confirmations) by id. */
    public final ConcurrentHashMap<Long, BoundEntry> getTradingSystems() {
        return getBoundsById();
    }

    public final ConcurrentHashMap<Long, FeeSchedule> getFeeSchedules() {
        return getQuotesById();
    }

    public final ConcurrentHashMap<Integer, VolatilityCache> getVolatilityCaches() {
        return getFlagsById();
    }

    public final ConcurrentHashMap<Integer, PriceTracker> getPriceTrackers() {
        return getUpdatesById();
    }

    /** Open positions by id. */
    public final ConcurrentHashMap<Long, Position> getPositions() {
        return getTicksById();
    }

    /** Accounts by id. */
    public final ConcurrentHashMap<Integer, Account> getAccounts() {
        return getRecordsById();
    }

    /** Asset types by id (code 414). */
    public final ConcurrentHashMap<Integer, AssetType> getAssets() {
        return getStatusesById();
    }

    public final Account getLastAccount() {
        return getLastRecord();
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbolInfos() {
        return getPositionsByKey();
    }

    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbolMap() {
        return getPositionsByKey();
    }

    /** The instrument types the session's instruments come in (the lookup's group tabs). */
    public final HashSet<AssetClass> getAvailableInstrumentTypes() {
        return getSubscriptions();
    }

    /** The exchanges the asset screen's symbol search covers (getExchanges). */
    public final Set<String> instruments() {
        return getExchanges();
    }

    /** The exchanges of the cached symbols, in the order first met (the lookup's exchange filter). */
    public final Set<String> getExchanges() {
        // The LinkedHashSet drops repeats and keeps the first position of each exchange, but the
        // visiting order comes from the ConcurrentHashMap, which is not insertion order. Example:
        // symbols on X, Y, X yield {X, Y}; symbols with a null or empty exchange add nothing.
        Set<String> exchanges = new java.util.LinkedHashSet<>();
        for (SymbolInfo symbol : getSymbolMap().values()) {
            String exchange = symbol.getInstrument().getExchange();
            if (exchange != null && !exchange.isEmpty()) {
                exchanges.add(exchange);
            }
        }
        return exchanges;
    }

    // Symbols the lookup never offers, whatever the search.
    private final Set<SymbolId> excludedSymbolIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * A concurrent key set, final and without a setter; nothing in this class reads it, so
     * filtering happens wherever the set is consulted.
     */
    public final Set<SymbolId> getExcludedSymbolIds() {
        return excludedSymbolIds;
    }

    // The demo instruments a session offers beside its own (none unless the server sends some).
    private final ConcurrentHashMap<SymbolId, SymbolInfo> demoSymbols = new ConcurrentHashMap<>();

    /**
     * A map apart from positionsByKey: getSymbols and its aliases do not include these entries.
     */
    public final ConcurrentHashMap<SymbolId, SymbolInfo> getDemoSymbols() {
        return demoSymbols;
    }

    /** Symbol groups by id. */
    public final ConcurrentHashMap<Integer, MarketGroup> getSymbolGroups() {
        return getEventsById();
    }

    public final ConcurrentHashMap<Integer, MarketGroup> getMarketGroups() {
        return getEventsById();
    }

    /** External links by id. */
    public final ConcurrentHashMap<Long, ChartItem> getExternalLinkById() {
        return getItemsById();
    }

    /** Products by id. */
    public final ConcurrentHashMap<Integer, OrderFilter> getProducts() {
        return getMarksById();
    }

    public final ConcurrentHashMap<Integer, OrderFilter> getFilterMap() {
        return getMarksById();
    }

    public final HashSet<Integer> getSubscribedInstrumentIds() {
        return getSubscribedIds();
    }

    /** Cross rate plans by id. */
    public final ConcurrentHashMap<Long, LimitInfo> getCrossRatePlans() {
        return getLimitsById();
    }

    /** Commission plans by id (code 409). */
    public final ConcurrentHashMap<Integer, GroupEntry> getCommissionPlans() {
        return getGroupsById();
    }

    /** Spread (markup) plans by id. */
    public final ConcurrentHashMap<Integer, MarkupSet> getSpreadPlans() {
        return getSessionsById();
    }

    public final ConcurrentHashMap<Long, IndexEntry> getIndexEntries() {
        return getIndexById();
    }

    public final ConcurrentHashMap<Long, NoteEntry> getNoteEntries() {
        return getNotesById();
    }

    public final ConcurrentHashMap<Long, Set<SymbolInfo>> getSymbolInfoSets() {
        return getGroupedPositions();
    }

    /** Symbols by tradable id (the same map as getGroupedPositions). */
    public final ConcurrentHashMap<Long, Set<SymbolInfo>> getSymbolByTradableId() {
        return getGroupedPositions();
    }

    public final ConcurrentHashMap<RuleKey, RuleEntry> getRules() {
        return getRulesByKey();
    }

    public final ConcurrentHashMap<Integer, HashSet<Integer>> getLinkedInstrumentIds() {
        return getRelatedIds();
    }

    public final Account getPrimaryAccount() {
        return getLastRecord();
    }

    private final ConcurrentHashMap<Integer, Integer> accountStates = new ConcurrentHashMap<>();

    /** The last state each account reported (code 88). */
    public final ConcurrentHashMap<Integer, Integer> getAccountStates() {
        // Final with no setter; copy starts the new cache with an empty map.
        return accountStates;
    }

    /** Logon state of the session, with the node in use. */
    public final Buffer getConnectionState() {
        return buffer;
    }

    /** Routes by id (code 105). */
    public final ConcurrentHashMap<Integer, HistoryOptions> getHistoryOptions() {
        return getOrdersById();
    }

    /**
     * Backs getOrders and getOrdersByClientId. setOrdersDictionary has no null check: after a
     * null, getOrders returns null and getOrdersByClientId throws a NullPointerException when it
     * reads the values.
     */
    private ConcurrentHashMap<Long, Order> ordersDictionary = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Long, Order> getOrdersDictionary() {
        return ordersDictionary;
    }

    public final void setOrdersDictionary(ConcurrentHashMap<Long, Order> ordersDictionary) {
        this.ordersDictionary = ordersDictionary;
    }

    /** The working orders by their client order id (orders without one are left out). */
    public final Map<Long, Order> getOrdersByClientId() {
        // Scans every order on each call and returns a new HashMap. A client order id of 0 means
        // none and is skipped; if two orders share an id, the one visited later replaces the
        // earlier. Example: ids 7, 0 and 9 give keys 7 and 9.
        Map<Long, Order> byClientId = new java.util.HashMap<>();
        for (Order order : ordersDictionary.values()) {
            if (order.getClientOrderId() != 0) byClientId.put(order.getClientOrderId(), order);
        }
        return byClientId;
    }

    /**
     * A raw Map; the getter presents it as Map<Long, CustomInstrument> through an unchecked
     * conversion, so an entry of another type surfaces only as a ClassCastException where a value
     * is read with the generic type.
     */
    private Map customInstrumentList = new ConcurrentHashMap();

    public final Map<Long, CustomInstrument> getCustomInstrumentList() {
        return customInstrumentList;
    }

    public final void setCustomInstrumentList(Map customInstrumentList) {
        this.customInstrumentList = customInstrumentList;
    }

    /**
     * Raw on both getter and setter, so key and value types are whatever callers agree on; it
     * starts as an empty ConcurrentHashMap.
     */
    private Map symbolKeysByRequest = new ConcurrentHashMap();

    /** Search results (symbol keys) by search. */
    public final Map getSymbolKeysByRequest() {
        return symbolKeysByRequest;
    }

    public final void setSymbolKeysByRequest(Map symbolKeysByRequest) {
        this.symbolKeysByRequest = symbolKeysByRequest;
    }

    /**
     * Independent of holdsById although both hold Notification values by long id; copy shares
     * holdsById but not this map.
     */
    private Map<Long, Notification> notifications = new ConcurrentHashMap<>();

    public final Map<Long, Notification> getNotifications() {
        return notifications;
    }

    public final void setNotifications(Map notifications) {
        this.notifications = notifications;
    }

    /**
     * A CopyOnWriteArrayList: each add or remove copies the backing array and iterators work on a
     * snapshot, so a read running during a write never throws ConcurrentModificationException.
     */
    private List unreadNotificationIds = new java.util.concurrent.CopyOnWriteArrayList();

    public final List getUnreadNotificationIds() {
        return unreadNotificationIds;
    }

    public final void setUnreadNotificationIds(List unreadNotificationIds) {
        this.unreadNotificationIds = unreadNotificationIds;
    }

    /**
     * Same list type as the unread ids, with the same snapshot iteration; duplicates are allowed,
     * so adding an id twice stores it twice.
     */
    private List favoriteIds = new java.util.concurrent.CopyOnWriteArrayList();

    public final List getFavoriteIds() {
        return favoriteIds;
    }

    public final void setFavoriteIds(List favoriteIds) {
        this.favoriteIds = favoriteIds;
    }

    /** Trades by id: the session's trade records, where live fills and the trades reports keep them. */
    public final Map<Long, Trade> getTrades() {
        // Hands out tradeRecordsById itself, not a copy, so this and getTradeRecordsById see the
        // same entries.
        return (Map) getTradeRecordsById();
    }

    /**
     * Kept as one string, null until set; copy does not carry it.
     */
    private String serverSettings;

    public final String getServerSettings() {
        return serverSettings;
    }

    public final void setServerSettings(String serverSettings) {
        this.serverSettings = serverSettings;
    }

    /**
     * Stored apart from the Account objects; setLastRecord does not change it.
     */
    private String accountName;

    public final String getAccountName() {
        return accountName;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /** Tick groups (asset types) by id. */
    public final ConcurrentHashMap<Integer, AssetType> getTickGroupsById() {
        return getStatusesById();
    }

    /** Symbols linked to an underlying, by the underlying's id. */
    public final ConcurrentHashMap<SymbolId, Set<SymbolId>> getLinkedSymbolIds() {
        return getLinkedIds();
    }

    /** Symbols of an instrument by symbol id, by instrument id. */
    public final ConcurrentHashMap<Long, Map<SymbolId, SymbolInfo>> getSymbolIndex() {
        return getNestedPositions();
    }

    /** Symbols by id. */
    public final ConcurrentHashMap<SymbolId, SymbolInfo> getSymbols() {
        return getPositionsByKey();
    }

    /** Instrument groups (their tree of parents) by id. */
    public final ConcurrentHashMap<Integer, AccountEntry> getInstrumentGroups() {
        return getAccountsById();
    }

    /** The connection nodes of the session. */
    public final com.lorrerel.profinanceapi.connection.NodesPool getSession() {
        // Returns the same pool as getNodesPool.
        return nodesPool;
    }
}
