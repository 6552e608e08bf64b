/*
 * Turns instruments into SymbolInfo entries held in the executor's shared caches, and keeps the
 * user's watchlists and time-and-sales favorites. loadInstrumentSymbols resolves routes through
 * getRoutesForInstrument, then per route builds one symbol for a plain instrument or one per
 * expiration, continuous contract or option group for futures and options, reusing entries already
 * in positionsByKey so reloads update them in place. The builders file each symbol through
 * registerSymbolKey and, when it is new, through addToExpiryIndex, while fillExpirationSymbol
 * supplies the fields that futures and options share. User lists travel as JSON through
 * persistUserLists and loadUserLists, favorites as FavoriteKey strings in settings, and
 * favoritesSynced gates automatic quote subscriptions.
 */
package com.lorrerel.profinanceapi.cache;

import com.google.gson.Gson;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.request.RequestSender;
import com.lorrerel.profinanceapi.protocol.RequestFactory;
import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AlertType;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.core.keys.BalanceKey;
import com.lorrerel.profinanceapi.models.lists.FavoriteKey;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.domain.rules.InstrumentFilter;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.FeedEntry;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.sequences.SequencesKt;

public final class SymbolManager {

    public static final Companion Companion = new Companion(null);
    /**
     * Only refreshTimeZone touches it in this class; it sets the zone from the connection.
     */
    private final GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Read once when the manager is constructed; several methods still call
     * ServerApi.Instance.getExecutor() at call time instead.
     */
    private final RepositoryManager repository = ServerApi.Instance.getExecutor();
    /**
     * Gates the automatic level 1 and level 2 subscriptions in fillExpirationSymbol; it stays
     * false until setFavoritesSynced(true) is called.
     */
    private boolean favoritesSynced;
    /**
     * When non-null, getFavoriteSymbols returns it as is and saveFavoriteSymbols replaces its
     * contents in place.
     */
    private List<SymbolInfo> cachedSymbols;

    public SymbolManager() {
    }

    /**
     * Works out the id that a symbol is linked to: the instrument's underlying route and
     * underlying id combined by SymbolId.of, or the symbol's current linked id when that gives
     * null. Only when both underlying parts are present is the symbol also recorded in
     * linkedSymbolIds under that id, so one underlying maps to every symbol built on it.
     * buildSymbolFromInstrument stores the result as the symbol's linked id.
     */
    public final SymbolId resolveSymbolId(SymbolInfo symbol, Instrument instrument) {
        SymbolId addedId = SymbolId.Companion.of(instrument.getUnderlyingRouteId(), instrument.getUnderlyingId());
        if (addedId == null) {
            addedId = symbol.getLinkedSymbolId();
        }
        if (instrument.getUnderlyingRouteId() != null && instrument.getUnderlyingId() != null) {
            Set<SymbolId> these = (Set) ServerApi.Instance.getExecutor().getSetupDataCache().getLinkedSymbolIds().get(addedId);
            if (these == null) {
                these = new LinkedHashSet<>();
            }
            // Set semantics keep repeated loads of the same symbol from recording it twice.
            these.add(symbol.getSymbolId());
            ((Map) ServerApi.Instance.getExecutor().getSetupDataCache().getLinkedSymbolIds()).put(addedId, these);
        }
        return addedId;
    }

    /**
     * Builds a placeholder symbol for an option expiration that has no option groups.
     * buildSymbolsForInstrument calls it only when showInZeroSection is true, so
     * loadInstrumentSymbols returns it without putting it in the lookup maps. The id pairs the
     * route page with the negated expiration id, so expiration id 42 gives instrument id -42, and
     * it is never continuous.
     */
    public final SymbolInfo createFakeOptionSymbol(HistoryOptions route, Instrument instrument, ExpiryBean expBean) {
        SymbolId symbolId = new SymbolId(route.getPage(), -expBean.getExpirationId(), false, 0);
        SymbolInfo symbol = new SymbolInfo(route, instrument, symbolId);
        // The exchange falls back from the expiration to the instrument, and then to whatever the
        // new symbol already holds.
        String s = expBean.getExchange();
        if (s == null) {
            s = instrument.getExchange();
            if (s == null) {
                s = symbol.getExchange();
            }
        }
        symbol.setExchange(s);
        // Country, sector and industry keep the symbol's own value when the instrument leaves them
        // null.
        String s2 = instrument.getCountry();
        symbol.setCountry(s2 == null ? symbol.getCountry() : s2);
        Integer num = instrument.getSectorId();
        symbol.setSectorId(num == null ? symbol.getSectorId() : num.intValue());
        String s3 = instrument.getIndustry();
        symbol.setIndustry(s3 == null ? symbol.getIndustry() : s3);
        symbol.setExpirationDate(expBean.getExpirationDate());
        symbol.setExpirationId(expBean.getExpirationId());
        symbol.setSymbolType(OptionType.FAKE_OPTION);
        return symbol;
    }

    /**
     * Answers a search only from results that are already cached. The lower-cased text and the
     * filters form an AlertType key into symbolKeysByRequest, and each stored BalanceKey is
     * resolved through balancesByKey. Keys without a symbol are skipped, a request that was never
     * cached gives an empty list, and nothing is sent to the server here.
     */
    public final List<SymbolInfo> searchSymbols(UnfixType unfixType, String searchText, List<? extends AssetClass> instrumentTypes, List<String> exchanges, String assetName) {
        // Lower-casing lets "EUR" and "eur" share one cache key; String.toLowerCase uses the
        // default locale.
        String lowerCase = searchText.toLowerCase();
        AlertType key = new AlertType(unfixType, lowerCase, instrumentTypes, exchanges, assetName);
        List<BalanceKey> set = (List) ServerApi.Instance.getExecutor().getSetupDataCache().getSymbolKeysByRequest().get(key);
        List mutableList;
        if (set == null) {
            mutableList = null;
        } else {
            List arrayList = new ArrayList();
            for (BalanceKey it : set) {
                SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getBalancesByKey().get(it);
                if (symbolInfo != null) {
                    arrayList.add(symbolInfo);
                }
            }
            mutableList = arrayList;
        }
        return mutableList != null ? mutableList : CollectionsKt.emptyList();
    }

    /**
     * Builds or refreshes every symbol of one instrument across its routes and returns them in
     * route order. Display names gain ":" and the route name when more than one route remains.
     * When showInZeroSection is false, the results are also indexed by key, name and instrument
     * id; when it is true they are only returned.
     */
    public final List<SymbolInfo> loadInstrumentSymbols(Instrument instrument, boolean isBroadcast, boolean showInZeroSection, boolean internal) {
        DataCache cacheMap = this.repository.getSetupDataCache();
        ArrayList<SymbolInfo> newPositions = new ArrayList<>();
        int accountId = instrument.getAccountId();
        // Asks the account service for an account whose trade record is not cached yet. Internal
        // callers skip this, and account ids of zero or less never trigger it.
        if (accountId > 0 && cacheMap.getTradeRecordsById().get(accountId) == null && !internal) {
            ServerApi.Instance.getAccountService().requestInstrument(null, accountId);
        }
        // Tick groups are resolved before any symbol is built, because buildSymbolFromInstrument
        // reads instrument.getTickGroup() to set the point size.
        instrument.setTickGroup(cacheMap.getTickGroupsById().get(instrument.getTickGroupId()));
        instrument.setAlternateTickGroup(cacheMap.getTickGroupsById().get(instrument.getAlternateTickGroupId()));
        Set<HistoryOptions> routes = getRoutesForInstrument(instrument);
        // Controls the route suffix: routes R1 and R2 give "ABC:R1" and "ABC:R2", while a single
        // route gives plain "ABC".
        boolean isMultiRoute = routes.size() > 1;
        // When the last account's instrument filter accepts this instrument's group, the symbol
        // group and asset type are recorded in symbolSet and subscriptions; without a last account
        // or a filter, nothing is recorded.
        if (this.repository.getCache().getLastRecord() != null) {
            Account lastAccount = this.repository.getCache().getLastRecord();
            InstrumentFilter filter;
            if (lastAccount != null && (filter = lastAccount.getInstrumentFilter()) != null && filter.accepts(instrument.getGroupId())) {
                String symbolGroup = instrument.getSymbolGroup();
                if (symbolGroup != null) {
                    cacheMap.getSymbolSet().add(symbolGroup);
                }
                cacheMap.getSubscriptions().add(instrument.getAssetType());
            }
        }
        // True only for the first route visited; it is cleared at the bottom of each loop pass.
        boolean isDefaultRoute = true;
        for (HistoryOptions route : routes) {
            // Futures, futures CFDs and options get one symbol per expiration or option group;
            // every other type gets one symbol per route.
            switch (instrument.getInstrumentType()) {
                case FUTURES:
                case FUTURES_CFD:
                case OPTIONS:
                    newPositions.addAll((Collection) buildSymbolsForInstrument(instrument, route, isDefaultRoute, isMultiRoute, isBroadcast, showInZeroSection));
                    break;
                default:
                    newPositions.add(buildSymbolFromInstrument(instrument, route, isDefaultRoute, isMultiRoute, isBroadcast, showInZeroSection));
                    break;
            }
            isDefaultRoute = false;
        }
        // Zero-section symbols stay out of the lookup maps; only the others become findable by
        // key, name and instrument id.
        if (!showInZeroSection) {
            Iterator<SymbolInfo> it = newPositions.iterator();
            while (it.hasNext()) {
                SymbolInfo newPosition = it.next();
                // putIfAbsent keeps any entry already stored for this id. The builders reuse the
                // stored entry when one exists, so in practice this adds only newly built symbols,
                // and the lines below update the stored object.
                cacheMap.getPositionsByKey().putIfAbsent(newPosition.getSymbolId(), newPosition);
                // the symbol's data source (the instrument's base and quote keys): its quotes feed the symbol's linked quote
                SymbolId linked = SymbolId.Companion.create(instrument.getBaseKey(), instrument.getQuoteKey());
                // When create returns an id, it becomes the cached entry's external id, and the
                // symbol id joins the concurrent set kept for it in linkedIds, so one source id
                // can feed many symbols.
                if (linked != null) {
                    cacheMap.getPositionsByKey().get(newPosition.getSymbolId()).setExternalId(linked);
                    cacheMap.getLinkedIds().computeIfAbsent(linked, key -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(newPosition.getSymbolId());
                }
                // Both the display name and the plain name point to the symbol. putIfAbsent keeps
                // the first symbol ever indexed under a name, so the plain name "ABC", shared by
                // "ABC:R1" and "ABC:R2", stays with whichever of them was indexed first.
                cacheMap.getPositionsByName().putIfAbsent(newPosition.getDisplayName(), newPosition);
                cacheMap.getPositionsByName().putIfAbsent(newPosition.getName(), newPosition);
                // Groups symbols by the instrument id part of their SymbolId, creating the set on
                // first use and writing it back each time.
                Map<Long, Set<SymbolInfo>> groupMap = (Map) cacheMap.getGroupedPositions();
                Long aL = newPosition.getSymbolId().getInstrumentId();
                Set<SymbolInfo> groups = (Set) cacheMap.getGroupedPositions().get(newPosition.getSymbolId().getInstrumentId());
                if (groups == null) {
                    groups = new LinkedHashSet<>();
                }
                groups.add(newPosition);
                groupMap.put(aL, groups);
            }
        }
        return newPositions;
    }

    /**
     * Returns the user lists as a map from list id to InstrumentGroup. An empty stored string
     * yields an empty map; otherwise Gson parses the string into a HashMap.
     */
    private final Map<Integer, InstrumentGroup> loadUserLists() {
        Object list;
        // the lists the server keeps for the user (persistUserLists saves them there), else those stored here
        String listStr = this.repository.getSubscribedIds().getValue("userlists");
        if (listStr == null) {
            listStr = ServerApi.Instance.getSettingManager().getUserList();
        }
        if (((CharSequence) listStr).length() == 0) {
            list = new HashMap<>();
        } else {
            // The TypeToken carries the generic map type, which is erased at run time; without it
            // Gson would not produce Integer keys and InstrumentGroup values.
            list = new Gson().fromJson(listStr, new UserListsTypeToken().getType());
        }
        return (Map) list;
    }

    /**
     * Checks whether any user list in the setup cache contains this symbol. It gathers the entries
     * of every list into one de-duplicated set, turns each FavoriteKey string into a SymbolId and
     * tests membership. Lists with null symbols are skipped, and the whole scan is repeated on
     * every call.
     */
    private final boolean isInUserList(SymbolId symbolId) {
        Set<String> instrIds = new LinkedHashSet<>();
        Collection<InstrumentGroup> groups = (Collection) this.repository.getSetupDataCache().getInstrumentsById().values();
        Collection<List<String>> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (InstrumentGroup it : groups) {
            if (it.getSymbols() != null) {
                destination.add(it.getSymbols());
            }
        }
        for (List<String> l : destination) {
            instrIds.addAll(l);
        }
        List<SymbolId> result = new ArrayList<>();
        for (String it2 : instrIds) {
            result.add(new FavoriteKey(it2).toSymbolId());
        }
        return result.contains(symbolId);
    }

    /**
     * Builds or refreshes the single symbol of a non-expiring instrument on one route, keyed by
     * route page and instrument id, never continuous and with kind 0. An existing positionsByKey
     * entry is updated in place, and only a new one is added to the list index. Null instrument
     * values for ISIN and the trading and quoting flags keep the symbol's current value, while
     * most other fields are overwritten outright.
     */
    private final SymbolInfo buildSymbolFromInstrument(Instrument instrument, HistoryOptions route, boolean isDefaultRoute, boolean isMultiRoute, boolean isBroadcast, boolean showInZeroSection) {
        SymbolId symbolId = new SymbolId(route.getPage(), instrument.getId(), false, 0);
        SymbolInfo retval = this.repository.getSetupDataCache().getPositionsByKey().get(symbolId);
        if (retval == null) {
            retval = new SymbolInfo(route, instrument, symbolId);
            addToExpiryIndex(retval);
        }
        retval.setCategory(instrument.getCategory());
        retval.setSessionId(instrument.getSessionId());
        retval.setName(instrument.getName());
        retval.setDescription(instrument.getDescription());
        String isin = instrument.getIsin();
        if (isin == null) {
            isin = retval.getIsin();
        }
        retval.setIsin(isin);
        String displayName;
        if (isMultiRoute) {
            retval.setRouteName(route.getName());
            displayName = retval.getName() + ':' + retval.getRouteName();
        } else {
            displayName = retval.getName();
        }
        retval.setDisplayName(displayName);
        // A null schedule keeps the one the symbol already has.
        if (instrument.getSchedule() != null) {
            retval.setSchedule(instrument.getSchedule());
        }
        retval.setExpirationStyle(instrument.getExpirationStyle());
        retval.setLimitHigh(instrument.getLimitHigh());
        retval.setLimitLow(instrument.getLimitLow());
        boolean booleanValue;
        Boolean tradingEnabled = instrument.getTradingEnabled();
        if (tradingEnabled == null) {
            booleanValue = retval.isTradingEnabled();
        } else {
            booleanValue = tradingEnabled.booleanValue() ? true : false;
        }
        retval.setTradingEnabled(booleanValue);
        boolean booleanValue2;
        Boolean quotingEnabled = instrument.getQuotingEnabled();
        if (quotingEnabled == null) {
            booleanValue2 = retval.isQuotingEnabled();
        } else {
            booleanValue2 = quotingEnabled.booleanValue() ? true : false;
        }
        retval.setQuotingEnabled(booleanValue2);
        retval.setPrecision(instrument.getPrecision());
        // Only forward instruments carry a value date; other types keep whatever the symbol had.
        if (instrument.getAssetType() == AssetClass.FORWARD) {
            retval.setValueDate(instrument.getValueDate());
        }
        retval.setInstrument(instrument);
        retval.setCurrency(instrument.getCurrency());
        retval.setLotSize(instrument.getLotSize());
        retval.setTradingMode(instrument.getTradingMode());
        retval.setSwapBuy(instrument.getSwapBuy());
        retval.setSwapSell(instrument.getSwapSell());
        retval.setQuantityPrecision(instrument.getQuantityPrecision());
        retval.setLeverage(instrument.getLeverage());
        // Without expirations, prices step by the instrument's tick group.
        if (instrument.getTickGroup() != null && instrument.getTickGroup().getMinChange() != null) {
            retval.setPointSize(instrument.getTickGroup().getMinChange());
        }
        // Comes after every copied field, so whatever it derives sees this instrument's values;
        // the zero-section flag and properties are set afterwards.
        retval.updateDerivedFields();
        retval.setShowInZeroSection(showInZeroSection);
        retval.getProperties().putAll(instrument.getProperties());
        // With no expiration or option group, the quote group comes from the instrument itself,
        // and the symbol is entered in symbolIndex.
        registerSymbolKey(null, null, retval);
        retval.setLinkedSymbolId(resolveSymbolId(retval, instrument));
        return retval;
    }

    /**
     * Builds one route's symbols for an instrument with expirations. Futures and futures CFDs get
     * one symbol per expiration plus a continuous one where the expiration is flagged. Options get
     * one symbol per option group, or a placeholder when there are none and showInZeroSection is
     * set. An instrument without expirations gives an empty list, and existing positionsByKey
     * entries are reused so reloads update them.
     */
    private final ArrayList<SymbolInfo> buildSymbolsForInstrument(Instrument instrument, HistoryOptions route, boolean isDefaultRoute, boolean isMultiRoute, boolean isBroadcast, boolean showInZeroSection) {
        ArrayList<SymbolInfo> newPositions = new ArrayList<>();
        DataCache cacheMap = this.repository.getSetupDataCache();
        if (instrument.getExpirations().size() > 0) {
            for (ExpiryBean e : instrument.getExpirations().values()) {
                if (instrument.isFutures() | instrument.isFuturesCfd()) {
                    Long expiryId = e.getId();
                    // Keyed by route page and expiration id; a null expiration id becomes -1.
                    SymbolId symbolId = new SymbolId(route.getPage(), expiryId == null ? -1L : expiryId.longValue(), false, 0);
                    SymbolInfo symbolInfo = cacheMap.getPositionsByKey().get(symbolId);
                    if (symbolInfo == null) {
                        symbolInfo = new SymbolInfo(route, instrument, symbolId);
                        addToExpiryIndex(symbolInfo);
                    }
                    SymbolInfo expirySymbol = symbolInfo;
                    registerSymbolKey(e, null, expirySymbol);
                    expirySymbol.setInstrument(instrument);
                    expirySymbol.setRoute(route);
                    String displayName;
                    if (isMultiRoute) {
                        expirySymbol.setRouteName(route.getName());
                        displayName = e.getName() + ':' + route.getName();
                    } else {
                        displayName = e.getName();
                    }
                    expirySymbol.setDisplayName(displayName);
                    expirySymbol.setName(e.getName());
                    String s = e.getDescription();
                    // An empty expiration description counts as missing and falls back to the
                    // instrument's description.
                    boolean z = ((CharSequence) s).length() > 0;
                    if (!z) {
                        s = null;
                    }
                    if (s == null) {
                        s = instrument.getDescription();
                    }
                    expirySymbol.setDescription(s);
                    String isin = e.getIsin();
                    if (isin == null) {
                        isin = expirySymbol.getIsin();
                    }
                    expirySymbol.setIsin(isin);
                    String exchange = e.getExchange();
                    if (exchange == null) {
                        exchange = expirySymbol.getExchange();
                    }
                    expirySymbol.setExchange(exchange);
                    expirySymbol.getProperties().putAll(e.getProperties());
                    expirySymbol.setExpiryBean(e);
                    expirySymbol.setSymbolType(OptionType.FUTURES);
                    if (e.getSchedule() != null) {
                        expirySymbol.setSchedule(e.getSchedule());
                    }
                    fillExpirationSymbol(expirySymbol, instrument, route, e, showInZeroSection, isBroadcast);
                    newPositions.add(expirySymbol);
                    // A continuous expiration also yields a second symbol with the same numeric id
                    // but with the continuous flag and the instrument kind set: expiration 42
                    // gives both (page, 42, false, 0) and (page, 42, true, kind).
                    if (e.isContinious()) {
                        Long continuousIdValue = e.getId();
                        SymbolId continiousId = new SymbolId(route.getPage(), continuousIdValue != null ? continuousIdValue.longValue() : -1L, true, instrument.getInstrumentKind());
                        SymbolInfo continuousSymbol = cacheMap.getPositionsByKey().get(continiousId);
                        if (continuousSymbol == null) {
                            // A new continuous symbol starts as a copy of the expiration symbol.
                            // An existing one is reused as is, so here only its link, quote group
                            // and index entry are refreshed.
                            continuousSymbol = expirySymbol.copyWithId(continiousId);
                            addToExpiryIndex(continuousSymbol);
                        }
                        expirySymbol.setContinuousSymbol(continuousSymbol);
                        registerSymbolKey(e, null, continuousSymbol);
                        newPositions.add(continuousSymbol);
                    }
                } else if (instrument.isOptions()) {
                    // Each option group becomes its own symbol; an expiration without groups gives
                    // a placeholder, and only in the zero section.
                    if (!((Map) e.getOptionGroups()).isEmpty()) {
                        for (OptionGroupBean og : e.getOptionGroups().values()) {
                            SymbolInfo symbolInfo2 = buildOptionSymbol(route, instrument, e, og, isDefaultRoute, isMultiRoute, isBroadcast, showInZeroSection);
                            if (symbolInfo2 != null) {
                                newPositions.add(symbolInfo2);
                            }
                        }
                    } else if (showInZeroSection) {
                        newPositions.add(createFakeOptionSymbol(route, instrument, e));
                    }
                }
            }
        }
        return newPositions;
    }

    /**
     * Builds or refreshes the symbol for one option group of one expiration, keyed by route page
     * and option group id. The strike price is set only when the symbol is first created. Null
     * group values keep what the symbol or the expiration already supplied.
     */
    private final SymbolInfo buildOptionSymbol(HistoryOptions route, Instrument instrument, ExpiryBean e, OptionGroupBean og, boolean isDefaultRoute, boolean isMultiRoute, boolean isBroadcast, boolean showInZeroSection) {
        boolean booleanValue;
        DataCache cacheMap = this.repository.getSetupDataCache();
        SymbolId instrumentId = new SymbolId(route.getPage(), og.getId(), false, 0);
        SymbolInfo symbolInfo = cacheMap.getPositionsByKey().get(instrumentId);
        if (symbolInfo == null) {
            symbolInfo = new SymbolInfo(route, instrument, instrumentId);
            addToExpiryIndex(symbolInfo);
            symbolInfo.setStrikePrice(og.getStrikePrice());
        }
        SymbolInfo optionSymbol = symbolInfo;
        registerSymbolKey(e, og, optionSymbol);
        optionSymbol.setInstrument(instrument);
        optionSymbol.setRoute(route);
        String displayName;
        if (isMultiRoute) {
            optionSymbol.setRouteName(route.getName());
            displayName = og.getName() + ':' + route.getName();
        } else {
            displayName = og.getName();
        }
        optionSymbol.setDisplayName(displayName);
        optionSymbol.setName(og.getName());
        // The description falls back from option group to expiration to instrument, treating empty
        // strings as missing at each step; an empty group text with expiration text "Mar" gives
        // "Mar".
        String s = og.getDescription();
        boolean z = ((CharSequence) s).length() > 0;
        if (!z) {
            s = null;
        }
        if (s == null) {
            String s2 = e.getDescription();
            boolean z2 = ((CharSequence) s2).length() > 0;
            if (!z2) {
                s2 = null;
            }
            if (s2 == null) {
                s2 = instrument.getDescription();
            }
            s = s2;
        }
        optionSymbol.setDescription(s);
        String s3 = e.getExchange();
        if (s3 == null) {
            s3 = optionSymbol.getExchange();
        }
        optionSymbol.setExchange(s3);
        String isin = og.getIsin();
        if (isin == null) {
            isin = optionSymbol.getIsin();
        }
        optionSymbol.setIsin(isin);
        optionSymbol.getProperties().putAll(og.getProperties());
        optionSymbol.setExpiryBean(e);
        Double contractSize = og.getContractSize();
        // A null contract size keeps the symbol's current value.
        optionSymbol.setContractSize(contractSize == null ? optionSymbol.getContractSize() : contractSize.doubleValue());
        OptionType.Companion companion = OptionType.Companion;
        optionSymbol.setSymbolType(companion.fromCode(og.getOptionTypeCode()));
        CharSequence charSequence = og.getUnderlyingSymbol();
        // A null or empty underlying symbol keeps the current one.
        if (!(charSequence == null || charSequence.length() == 0)) {
            optionSymbol.setUnderlyingSymbol(og.getUnderlyingSymbol());
        }
        // This must stay before the option group overrides below, so that non-null group values
        // for trading, quoting, precision, leverage and limits win over the expiration's; moving
        // it after them would reverse that.
        fillExpirationSymbol(optionSymbol, instrument, route, e, showInZeroSection, isBroadcast);
        boolean booleanValue2;
        Boolean tradingEnabled = og.getTradingEnabled();
        if (tradingEnabled == null) {
            booleanValue2 = optionSymbol.isTradingEnabled();
        } else {
            booleanValue2 = tradingEnabled.booleanValue() ? true : false;
        }
        optionSymbol.setTradingEnabled(booleanValue2);
        Boolean quotingEnabled = og.getQuotingEnabled();
        if (quotingEnabled == null) {
            booleanValue = optionSymbol.isQuotingEnabled();
        } else {
            booleanValue = quotingEnabled.booleanValue() ? true : false;
        }
        optionSymbol.setQuotingEnabled(booleanValue);
        Integer quantityPrecision = og.getQuantityPrecision();
        optionSymbol.setQuantityPrecision(quantityPrecision == null ? optionSymbol.getQuantityPrecision() : quantityPrecision);
        Double leverage = og.getLeverage();
        optionSymbol.setLeverage(leverage == null ? optionSymbol.getLeverage() : leverage);
        Double limitLow = og.getLimitLow();
        optionSymbol.setLimitLow(limitLow == null ? optionSymbol.getLimitLow() : limitLow.doubleValue());
        Double limitHigh = og.getLimitHigh();
        optionSymbol.setLimitHigh(limitHigh == null ? optionSymbol.getLimitHigh() : limitHigh.doubleValue());
        Byte precision = og.getPrecision();
        optionSymbol.setPrecision(precision == null ? optionSymbol.getPrecision() : (int) precision.byteValue());
        // Style codes of zero or less keep the style that fillExpirationSymbol set.
        if (og.getExpirationStyleCode() > 0) {
            optionSymbol.setExpirationStyle(ExpirationStyle.Companion.fromCode(og.getExpirationStyleCode()));
        }
        return optionSymbol;
    }

    /**
     * Moves the symbol to the end of the stored time-and-sales favorites: its FavoriteKey string
     * is removed and then appended, so a symbol already present is not duplicated. A symbol
     * missing from the cache's positionsByKey leaves the settings unchanged.
     */
    public final void addTimeAndSalesFavorite(SymbolId symbolID) {
        List<String> stored = ServerApi.Instance.getSettingManager().getTimeAndSalesFavorites();
        List favorites = CollectionsKt.toMutableList((Collection) stored);
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getPositionsByKey().get(symbolID);
        if (symbolInfo == null) {
            return;
        }
        // The stored form combines the symbol id with the instrument kind, the same form that
        // removeTimeAndSalesFavorite and the user-list methods use.
        String idString = new FavoriteKey(symbolID, symbolInfo.getInstrument().getInstrumentKind()).toString();
        favorites.remove(idString);
        favorites.add(idString);
        ServerApi.Instance.getSettingManager().setTimeAndSalesFavorites((List<String>) favorites);
    }

    /**
     * Drops the symbol's FavoriteKey string from one user list, removing only the first matching
     * entry, then persists every list. An unknown symbol returns before persisting, while a
     * missing list or a null symbol list still leads to persistUserLists.
     */
    public final void removeFromUserList(int userListId, SymbolId symbolID) {
        DataCache cacheMap = ServerApi.Instance.getExecutor().getCache();
        SymbolInfo symbolInfo = cacheMap.getPositionsByKey().get(symbolID);
        if (symbolInfo == null) {
            return;
        }
        InstrumentGroup userList = cacheMap.getInstrumentsById().get(userListId);
        if (userList != null) {
            List<String> statics = userList.getSymbols();
            if (statics != null) {
                statics.remove(new FavoriteKey(symbolID, symbolInfo.getInstrument().getInstrumentKind()).toString());
            }
        }
        persistUserLists();
    }

    /**
     * Removes the symbol's FavoriteKey string from the stored favorites and saves the list; an
     * unknown symbol changes nothing.
     */
    public final void removeTimeAndSalesFavorite(SymbolId symbolID) {
        List<String> stored = ServerApi.Instance.getSettingManager().getTimeAndSalesFavorites();
        List favorites = CollectionsKt.toMutableList((Collection) stored);
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getPositionsByKey().get(symbolID);
        if (symbolInfo == null) {
            return;
        }
        favorites.remove(new FavoriteKey(symbolID, symbolInfo.getInstrument().getInstrumentKind()).toString());
        ServerApi.Instance.getSettingManager().setTimeAndSalesFavorites((List<String>) favorites);
    }

    /**
     * Stores the given list in the cache under its id, replacing any list with the same id,
     * appends the symbol's FavoriteKey string without checking whether it is already present, and
     * persists every list. An unknown symbol returns before anything is stored.
     */
    public final void addToUserList(InstrumentGroup userList, SymbolId symbolID) {
        List<String> statics;
        DataCache cacheMap = ServerApi.Instance.getExecutor().getCache();
        SymbolInfo sym = cacheMap.getPositionsByKey().get(symbolID);
        if (sym == null) {
            return;
        }
        ((Map) cacheMap.getInstrumentsById()).put(userList.getId(), userList);
        InstrumentGroup instrumentGroup = cacheMap.getInstrumentsById().get(userList.getId());
        if (instrumentGroup != null && (statics = instrumentGroup.getSymbols()) != null) {
            statics.add(new FavoriteKey(symbolID, sym.getInstrument().getInstrumentKind()).toString());
        }
        persistUserLists();
    }

    /**
     * Maps the instrument's route ids to routes from ordersById, dropping ids that have no route.
     * toMutableSet removes duplicates and keeps the first-seen order, which decides the default
     * route in loadInstrumentSymbols.
     */
    public final Set<HistoryOptions> getRoutesForInstrument(Instrument instrument) {
        Iterable<Integer> routeIds = (Iterable) instrument.getRouteIds();
        Collection<HistoryOptions> destination = new ArrayList<>();
        for (Integer routeId : routeIds) {
            int intValue = routeId.intValue();
            HistoryOptions route = ServerApi.Instance.getExecutor().getSetupDataCache().getOrdersById().get(intValue);
            if (route != null) {
                destination.add(route);
            }
        }
        Set<HistoryOptions> newRoutes = CollectionsKt.toMutableSet((Iterable) (List) destination);
        // drop active routes whose parent route is a primary one
        newRoutes.removeAll(SequencesKt.toList(SequencesKt.filter(SequencesKt.mapNotNull(SequencesKt.filter(CollectionsKt.asSequence(newRoutes), IsActiveFilter.INSTANCE), RouteLookup.INSTANCE), IsPrimaryFilter.INSTANCE)));
        return newRoutes;
    }

    /**
     * Keeps the latest feed entry per tradable id; a later message with the same id replaces the
     * earlier one.
     */
    public final void cacheTradableMessage(FeedEntry message) {
        Map<Long, FeedEntry> feeds = (Map) ServerApi.Instance.getExecutor().getSetupDataCache().getFeedsById();
        Long l = message.getTradableId();
        feeds.put(l, message);
    }

    /**
     * Makes the stored favorites match instrList: stored {A, B} with requested {B, C} adds C and
     * removes A. Ids whose symbol is not cached are skipped by both calls, so they can stay out of
     * step.
     */
    public final void syncFavorites(Collection<SymbolId> instrList) {
        ArrayList<SymbolId> favorites = getFavoriteInstruments();
        Set<SymbolId> requested = CollectionsKt.toSet(instrList);
        Iterator<SymbolId> it = SetsKt.minus(requested, CollectionsKt.toSet(favorites)).iterator();
        while (it.hasNext()) {
            SymbolId elem = it.next();
            addTimeAndSalesFavorite(elem);
        }
        Iterator<SymbolId> it2 = SetsKt.minus(CollectionsKt.toSet(favorites), CollectionsKt.toSet(instrList)).iterator();
        while (it2.hasNext()) {
            SymbolId elem2 = it2.next();
            removeTimeAndSalesFavorite(elem2);
        }
    }

    /**
     * Replaces the investing watchlist's entries with the given symbols' FavoriteKey strings, in
     * order, and saves the list. When settings hold no watchlist, a new one with id 0 is created.
     * A non-null cachedSymbols is refilled with the same symbols.
     */
    public final void saveFavoriteSymbols(List<? extends SymbolInfo> symbols) {
        InstrumentGroup instrumentGroup = ServerApi.Instance.getSettingManager().getInvestingWatchlist();
        if (instrumentGroup == null) {
            instrumentGroup = new InstrumentGroup(0, null, (List) new ArrayList(), true, 2, null);
        }
        Collection<String> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(symbols, 10));
        for (SymbolInfo t : symbols) {
            destination.add(new FavoriteKey(t.getSymbolId(), t.getInstrument().getInstrumentKind()).toString());
        }
        instrumentGroup.setSymbols(CollectionsKt.toMutableList(destination));
        List<SymbolInfo> symbolList = this.cachedSymbols;
        if (symbolList != null) {
            symbolList.clear();
        }
        List<SymbolInfo> symbolList2 = this.cachedSymbols;
        if (symbolList2 != null) {
            symbolList2.addAll((Collection) symbols);
        }
        ServerApi.Instance.getSettingManager().setInvestingWatchlist(instrumentGroup);
    }

    /**
     * Adds the key of every distinct entry in the given lists to the setup cache's favoriteIds,
     * skipping lists with null symbols. favoriteIds is not cleared first, so earlier keys remain.
     */
    public final void restoreUserListFavorites(ConcurrentHashMap<Integer, InstrumentGroup> userLists) {
        Set<String> instrIds = new LinkedHashSet<>();
        Collection<InstrumentGroup> values = userLists.values();
        Collection<List<String>> destination = new ArrayList<>();
        for (InstrumentGroup it : values) {
            List<String> statics = it.getSymbols();
            if (statics != null) {
                destination.add(statics);
            }
        }
        for (List<String> l : destination) {
            instrIds.addAll(l);
        }
        for (String k : instrIds) {
            FavoriteKey elem = new FavoriteKey(k);
            this.repository.getSetupDataCache().getFavoriteIds().add(elem.getKey());
        }
    }

    public final void setFavoritesSynced(boolean z) {
        this.favoritesSynced = z;
    }

    public final boolean isFavoritesSynced() {
        return this.favoritesSynced;
    }

    /**
     * Returns the favorites from the first source available: cachedSymbols, then the watchlist's
     * resolved symbols, then the default instrument names looked up in positionsByName. Names that
     * have no symbol are skipped, and the default result is saved as the watchlist.
     */
    public final List<SymbolInfo> getFavoriteSymbols() {
        List symbols = this.cachedSymbols;
        if (symbols == null) {
            InstrumentGroup favoritesList = ServerApi.Instance.getSettingManager().getInvestingWatchlist();
            if (favoritesList == null) {
                symbols = null;
            } else {
                symbols = favoritesList.getResolvedSymbols();
            }
            if (symbols == null) {
                List<String> defaults = ServerApi.Instance.getSettingManager().getDefaultInstrumentNames();
                Collection<SymbolInfo> collection = new ArrayList<>();
                for (String s : defaults) {
                    SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getSetupDataCache().getPositionsByName().get(s);
                    if (symbolInfo != null) {
                        collection.add(symbolInfo);
                    }
                }
                symbols = (List) collection;
                saveFavoriteSymbols(symbols);
            }
        }
        return symbols;
    }

    /**
     * Replaces the setup cache's user lists with those from loadUserLists, copied into a
     * ConcurrentHashMap. The old map is cleared in place before the swap, so code still holding it
     * sees it empty. restoreUserListFavorites then adds the keys of the lists to favoriteIds.
     */
    public final void reloadUserLists() {
        ConcurrentHashMap<Integer, InstrumentGroup> map = new ConcurrentHashMap<>(loadUserLists());
        this.repository.getSetupDataCache().getInstrumentsById().clear();
        this.repository.getSetupDataCache().setInstrumentsById(map);
        restoreUserListFavorites(map);
    }

    /**
     * Adds the key of each stored time-and-sales favorite to favoriteIds. Entries are parsed one
     * at a time, so a bad one costs only itself, unlike getFavoriteInstruments, which converts the
     * whole list.
     */
    public final void loadFavorites() {
        List<String> strList = ServerApi.Instance.getSettingManager().getTimeAndSalesFavorites();
        for (String favorite : strList) {
            try {
                FavoriteKey key = new FavoriteKey(favorite);
                this.repository.getSetupDataCache().getFavoriteIds().add(key.getKey());
            } catch (ArrayIndexOutOfBoundsException e) {
                // entries stored in an unparsable format are skipped
            }
        }
    }

    /**
     * Seeds a single user list from the default instrument names when the cache holds none, then
     * persists it; names without a symbol are left out.
     */
    public final void createDefaultUserList() {
        if (ServerApi.Instance.getExecutor().getCache().getInstrumentsById().isEmpty()) {
            List<String> list = new ArrayList<>();
            for (String s : ServerApi.Instance.getSettingManager().getDefaultInstrumentNames()) {
                SymbolInfo symbolInfo = this.repository.getCache().getPositionsByName().get(s);
                if (symbolInfo != null) {
                    list.add(new FavoriteKey(symbolInfo.getSymbolId(), symbolInfo.getInstrument().getInstrumentKind()).toString());
                }
            }
            // The map was just found empty, so its size is 0 and the new list's id is 1.
            int userListId = ServerApi.Instance.getExecutor().getCache().getInstrumentsById().values().size() + 1;
            InstrumentGroup userList = new InstrumentGroup(userListId, null, list, true, 2, null);
            ((Map) this.repository.getCache().getInstrumentsById()).put(userList.getId(), userList);
            persistUserLists();
        }
        // Runs whether or not a list was created.
        ServerApi.Instance.getAccountService().sendRequest((byte) 0);
    }

    /**
     * Writes every user list as JSON; loadUserLists reads the same string back. The server keeps
     * the same string (its "userlists" setting), which it sends back at the next sign-in.
     */
    public final void persistUserLists() {
        // Serialises the cache's instrumentsById map, keyed by list id, in the form that
        // loadUserLists parses.
        String json = new Gson().toJson(this.repository.getCache().getInstrumentsById());
        // Saved locally first; this is the copy loadUserLists falls back to.
        ServerApi.Instance.getSettingManager().setUserList(json);
        ServerApi.Instance.getConnectionManager().routeRequest(RequestFactory.builder.newKeyValueRequest("userlists", json, 0L, CacheKey.OWNER_SERVER));
    }

    /**
     * Parses the stored favorites into symbol ids. If any entry throws
     * ArrayIndexOutOfBoundsException, the stored list is cleared, and every entry is read as a
     * plain SymbolId and stored again through addTimeAndSalesFavorite. Only ids with a cached
     * symbol are stored again, but the returned list holds every parsed id.
     */
    public final ArrayList<SymbolId> getFavoriteInstruments() {
        List<String> strList = ServerApi.Instance.getSettingManager().getTimeAndSalesFavorites();
        ArrayList<SymbolId> retval = new ArrayList<>();
        try {
            for (String str : strList) {
                retval.add(new FavoriteKey(str).toSymbolId());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // stored entries use the plain symbol id format: store them again as favorite keys
            ServerApi.Instance.getSettingManager().setTimeAndSalesFavorites(CollectionsKt.emptyList());
            for (String str2 : strList) {
                SymbolId symbolID = new SymbolId(str2);
                addTimeAndSalesFavorite(symbolID);
                retval.add(symbolID);
            }
        }
        return retval;
    }

    /**
     * Sets the calendar to the connection's time zone, then rebuilds the symbols of every
     * instrument held in tradeRecordsById with broadcast, zero section and internal all false, so
     * the results get indexed and missing accounts may be requested.
     */
    public final void refreshTimeZone() {
        this.calendar.setTimeZone(ServerApi.Instance.getConnectionManager().getTimeZone());
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.repository.getSetupDataCache().getTradeRecordsById()).entrySet()) {
            loadInstrumentSymbols((Instrument) entry.getValue(), false, false, false);
        }
    }

    /**
     * Copies the fields that future and option symbols share from an expiration, with the
     * instrument as fallback. When the expiration's style is not DISABLE, its style and limits
     * apply, and a null limit keeps the symbol's value; otherwise the instrument's style and
     * limits apply. Instrument leverage and quantity precision are set first and then replaced by
     * non-null expiration values.
     */
    private final void fillExpirationSymbol(SymbolInfo symbol, Instrument instrument, HistoryOptions route, ExpiryBean e, boolean showPriority, boolean isBroadcast) {
        double limitLow;
        byte precision = e.getPrecision();
        if (e.getExpirationStyle() != ExpirationStyle.DISABLE) {
            symbol.setExpirationStyle(e.getExpirationStyle());
            Double high = e.getLimitHigh();
            symbol.setLimitHigh(high == null ? symbol.getLimitHigh() : high.doubleValue());
            Double low = e.getLimitLow();
            limitLow = low == null ? symbol.getLimitLow() : low.doubleValue();
        } else {
            symbol.setExpirationStyle(instrument.getExpirationStyle());
            symbol.setLimitHigh(instrument.getLimitHigh());
            limitLow = instrument.getLimitLow();
        }
        symbol.setLimitLow(limitLow);
        symbol.setInstrument(instrument);
        symbol.setRoute(route);
        symbol.setLastDeliveryDate(e.getLastDeliveryDate());
        symbol.setPrecision(precision);
        symbol.setCurrency(instrument.getCurrency());
        symbol.setSessionId(instrument.getSessionId());
        symbol.setLotSize(instrument.getLotSize());
        symbol.setTradingMode(instrument.getTradingMode());
        Double leverage = instrument.getLeverage();
        if (leverage != null) {
            symbol.setLeverage(Double.valueOf(leverage.doubleValue()));
        }
        Integer quantityPrecision = instrument.getQuantityPrecision();
        if (quantityPrecision != null) {
            symbol.setQuantityPrecision(Integer.valueOf(quantityPrecision.intValue()));
        }
        symbol.setSwapBuy(instrument.getSwapBuy());
        symbol.setSwapSell(instrument.getSwapSell());
        Double expiryLeverage = e.getLeverage();
        if (expiryLeverage != null) {
            symbol.setLeverage(Double.valueOf(expiryLeverage.doubleValue()));
        }
        Integer expiryQuantityPrecision = e.getQuantityPrecision();
        if (expiryQuantityPrecision != null) {
            symbol.setQuantityPrecision(Integer.valueOf(expiryQuantityPrecision.intValue()));
        }
        BigDecimal maxQuantity = e.getMaxQuantity();
        if (maxQuantity != null) {
            symbol.setMaxQuantity(maxQuantity);
        }
        BigDecimal minQuantity = e.getMinQuantity();
        if (minQuantity != null) {
            symbol.setMinQuantity(minQuantity);
        }
        boolean booleanValue2;
        // Precedence is the expiration, then the instrument, then the symbol's current value: an
        // expiration null with an instrument false gives false. Quoting below follows the same
        // rule.
        Boolean tradingEnabled = e.getTradingEnabled() != null ? e.getTradingEnabled() : instrument.getTradingEnabled();
        if (tradingEnabled == null) {
            booleanValue2 = symbol.isTradingEnabled();
        } else {
            booleanValue2 = tradingEnabled.booleanValue() ? true : false;
        }
        symbol.setTradingEnabled(booleanValue2);
        boolean booleanValue3;
        Boolean quotingEnabled = e.getQuotingEnabled() != null ? e.getQuotingEnabled() : instrument.getQuotingEnabled();
        if (quotingEnabled == null) {
            booleanValue3 = symbol.isQuotingEnabled();
        } else {
            booleanValue3 = quotingEnabled.booleanValue() ? true : false;
        }
        symbol.setQuotingEnabled(booleanValue3);
        Double pointSize = e.getPointSize();
        // Point size and tick cost change only when NumberChecks.isValid accepts the expiration's
        // value.
        if (NumberChecks.isValid(pointSize.doubleValue())) {
            Double validPointSize = e.getPointSize();
            symbol.setPointSize(validPointSize.doubleValue());
        }
        Double tickCost = e.getTickCost();
        if (NumberChecks.isValid(tickCost.doubleValue())) {
            Double validTickCost = e.getTickCost();
            symbol.setTickCost(validTickCost.doubleValue());
        }
        List<PriceLevel> priceLevels = e.getPriceLevels();
        if (priceLevels != null) {
            symbol.setPriceLevels(priceLevels);
        }
        symbol.updateDerivedFields();
        symbol.setContractMonth(e.getContractMonth());
        symbol.setRolloverDate(e.getRolloverDate());
        symbol.setDeliveryMethod(e.getDeliveryMethod());
        symbol.setLastTradeDate(e.getLastTradeDate());
        symbol.setDeliveryDate(e.getDeliveryDate());
        symbol.setFirstTradeDate(e.getFirstTradeDate());
        symbol.setFirstNoticeDate(e.getFirstNoticeDate());
        symbol.setSettlementDate(e.getSettlementDate());
        symbol.setMaturityDate(e.getMaturityDate());
        // Receives the build's showInZeroSection flag under the parameter name showPriority.
        symbol.setShowInZeroSection(showPriority);
        // Subscribes level 1 and level 2 only when favorites are synced, the update is a
        // broadcast, the symbol is in a user list and level 1 is not already subscribed. The &&
        // order keeps the isInUserList scan from running otherwise.
        if (this.favoritesSynced && isBroadcast && isInUserList(symbol.getSymbolId()) && !this.repository.getSubscriptionManager().isLevel1Subscribed(symbol.getSymbolId())) {
            SubscriptionManager.subscribeLevel1(this.repository.getSubscriptionManager(), symbol.getSymbolId(), null, null, 6, null);
            SubscriptionManager.subscribeLevel2(this.repository.getSubscriptionManager(), symbol.getSymbolId(), null, null, 6, null);
        }
        symbol.setExpiryBean(e);
        symbol.setExpirationId(e.getExpirationId());
        // A null expiration date keeps the symbol's current one.
        Long expirationDate = e.getExpirationDate();
        symbol.setExpirationDate(expirationDate == null ? symbol.getExpirationDate() : expirationDate);
    }

    /**
     * Appends a symbol to the listsById list for its instrument's list id, creating the list on
     * first use. The builders call it only when they create a symbol, so a reused entry is not
     * appended again.
     */
    private final void addToExpiryIndex(SymbolInfo symbol) {
        int routeId = (int) symbol.getInstrument().getListId();
        if (ServerApi.Instance.getExecutor().getSetupDataCache().getListsById().get(routeId) == null) {
            ((Map) ServerApi.Instance.getExecutor().getSetupDataCache().getListsById()).put(routeId, (List) new ArrayList<>());
        }
        List<SymbolInfo> list = (List) ServerApi.Instance.getExecutor().getSetupDataCache().getListsById().get(routeId);
        if (list != null) {
            list.add(symbol);
        }
    }

    /**
     * Sets the quote group id and name from the most specific source, then files the symbol in
     * symbolIndex under its instrument id. The order is option group, then expiration, then
     * instrument: group id -100 with expiration id 7 gives 7. The per-instrument map is keyed by
     * SymbolId, so registering a symbol again replaces its entry.
     */
    private final void registerSymbolKey(ExpiryBean expBean, OptionGroupBean optGroup, SymbolInfo symbol) {
        long quoteGroupId;
        String quoteGroupName;
        // -100 marks an option group that takes its quote group from the expiration
        if (optGroup != null && optGroup.getQuoteGroupId() != null && optGroup.getQuoteGroupId().intValue() != -100) {
            quoteGroupId = optGroup.getQuoteGroupId().intValue();
            symbol.setQuoteGroupId(quoteGroupId);
            quoteGroupName = optGroup.getQuoteGroupName();
        } else if (expBean != null) {
            quoteGroupId = expBean.getQuoteGroupId().intValue();
            symbol.setQuoteGroupId(quoteGroupId);
            quoteGroupName = expBean.getQuoteGroupName();
        } else {
            quoteGroupId = symbol.getInstrument().getQuoteGroupId();
            symbol.setQuoteGroupId(quoteGroupId);
            quoteGroupName = symbol.getInstrument().getQuoteGroupName();
        }
        symbol.setQuoteGroupName(quoteGroupName);
        // Fetches the map for this instrument id, creates a LinkedHashMap when none exists, and
        // always writes it back.
        Map<SymbolId, SymbolInfo> indexMap = (Map) this.repository.getCache().getSymbolIndex().get(symbol.getSymbolId().getInstrumentId());
        if (indexMap == null) {
            indexMap = new LinkedHashMap<>();
        }
        indexMap.put(symbol.getSymbolId(), symbol);
        ((Map) this.repository.getSetupDataCache().getSymbolIndex()).put(symbol.getSymbolId().getInstrumentId(), indexMap);
    }

    // default-argument bridge for searchSymbols
    public static List searchSymbols(SymbolManager symbolManager, UnfixType unfixType, String str, List list, List list2, String str2, int i, Object obj) {
        // Each set bit of the mask replaces one argument with its default: 2 the text, 4 the
        // instrument types, 8 the exchanges, 16 the asset name. A mask of 6 gives empty text and
        // an empty list of types. Bit 1 is never tested, and obj is ignored.
        if ((i & 2) != 0) {
            str = "";
        }
        if ((i & 4) != 0) {
            list = CollectionsKt.emptyList();
        }
        if ((i & 8) != 0) {
            list2 = CollectionsKt.emptyList();
        }
        if ((i & 16) != 0) {
            str2 = "";
        }
        return symbolManager.searchSymbols(unfixType, str, list, list2, str2);
    }

    /**
     * Holds no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** Builds or updates the symbols of an instrument (as loadInstrumentSymbols) for those who publish instruments. */
    public final List<SymbolInfo> publish(Instrument instrument, boolean isBroadcast, boolean showInZeroSection, boolean internal) {
        return loadInstrumentSymbols(instrument, isBroadcast, showInZeroSection, internal);
    }

    /** Symbols are built and searched once the session is logged on. */
    public final boolean isReady() {
        // Reflects only the connection manager's connection state; the build and search methods in
        // this class run whatever it returns.
        return ServerApi.Instance.getConnectionManager().isConnected();
    }
}
