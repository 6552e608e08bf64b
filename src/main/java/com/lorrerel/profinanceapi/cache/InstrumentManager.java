/*
 * Keeps the instrument caches in step with server messages. Instrument updates, quote updates,
 * custom instruments and instrument-list responses are merged into DataCache maps, republished
 * through the executor's alert registry and then announced as events on the ServerApi event
 * listener. Outgoing requests go through the account service. subscribeInstruments records each
 * subscription's AlertType under a request key so that handleInstrumentListResponse can match the
 * response, and requestSymbol records a request id per instrument so that handleInstrumentUpdate
 * can attach it to its event. Handlers read either the DataCache given to the constructor or the
 * one reached through ServerApi's executor, and a subscription must be registered before its
 * response arrives or the response is dropped.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent;
import com.lorrerel.profinanceapi.core.events.CustomInstrumentEvent;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.domain.events.InstrumentListEvent;
import com.lorrerel.profinanceapi.data.events.QuoteUpdatedEvent;
import com.lorrerel.profinanceapi.core.keys.BalanceKey;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.core.keys.RecordKeyFactory;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AlertType;
import com.lorrerel.profinanceapi.trading.CustomInstrument;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.PriceLevel;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.core.types.ContractType;
import com.lorrerel.profinanceapi.core.types.CustomInstrumentType;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.InstrumentField;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.profinanceapi.b.format.OptionStyle;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.InstrumentData;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.fix.messages.OrderItem;
import com.lorrerel.profinanceapi.fix.messages.PriceLevelDto;
import com.lorrerel.profinanceapi.protocol.dto.PriceLevelItem;
import com.lorrerel.profinanceapi.fix.messages.PropertyEntry;
import com.lorrerel.profinanceapi.fix.messages.Restriction;
import com.lorrerel.profinanceapi.fix.messages.Tag;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.c.assets.CustomInstrumentMessage;
import com.lorrerel.profinanceapi.c.assets.InstrumentListResponseMessage;
import com.lorrerel.profinanceapi.c.assets.InstrumentUpdateMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.QuoteUpdateMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Holds no instrument objects itself: every instrument lives in a DataCache, and the two maps
 * declared in this class only track outstanding requests.
 */
public final class InstrumentManager {


    /**
     * Maps a request key to the AlertType of a subscription; subscribeInstruments writes it and
     * handleInstrumentListResponse reads it, and no method here removes an entry, so a key keeps
     * matching every later response with that id.
     */
    private final Map<Integer, AlertType> requests;
    /**
     * The cache whose entriesById decides whether an instrument is new, both in createInstruments
     * and in handleInstrumentUpdate; instrument updates and their expiry and option-group names
     * are indexed into it.
     */
    private final DataCache setupDataCache;

    /**
     * The Kotlin null check throws before any field is assigned, so a manager never exists with a
     * null cache.
     */
    public InstrumentManager(DataCache dataCache) {
        Intrinsics.checkNotNullParameter(dataCache, "setupDataCache");

        setupDataCache = dataCache;
        requests = new LinkedHashMap();
    }

    /**
     * Does a linear scan over all custom instruments on each call and returns a fresh list, empty
     * when nothing matches, so callers may modify the result without touching the cache.
     */
    public final  List<CustomInstrument> getCustomInstrumentsByType(CustomInstrumentType type){
        Intrinsics.checkNotNullParameter(type, "type");
        Iterable customInstruments = setupDataCache.getCustomInstrumentList().values();
        Intrinsics.checkNotNullExpressionValue(customInstruments, "setupDataCache.customInstrumentList.values");
        Collection destination = new ArrayList();
        for (Object element : customInstruments) {
            // Compared with ==, which is enough for enum constants; an instrument whose type is
            // null never matches a non-null type.
            if (((CustomInstrument) element).getInstrumentType()==type) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Bits of index pick which trailing arguments fall back to null: 2 clears the start index, 4
     * the limit and 8 the callback. For example, index 6 sends requestId with no start index and
     * no limit but keeps the callback; bit 1 is never tested, so requestId is always passed as
     * given.
     */
    public static /* synthetic */ void requestInstruments$default(InstrumentManager manager, long requestId, Integer exposeFromIndex, Integer exposeLimitCount, Function1 function1, int index, Object obj) {
        if ((index & 2) != 0) {
            exposeFromIndex = (Integer) null;
        }
        if ((index & 4) != 0) {
            exposeLimitCount = (Integer) null;
        }
        if ((index & 8) != 0) {
            function1 = (Function1) null;
        }
        manager.requestInstruments(requestId, exposeFromIndex, exposeLimitCount, function1);
    }

    /**
     * Bit 1 of index replaces the request id with null. For example, index 1 with requestType 3
     * cancels type 3 with a null id, while index 0 keeps the caller's id.
     */
    public static /* synthetic */ void cancelRequest$default(InstrumentManager manager, Integer requestId, int requestType, int index, Object obj) {
        if ((index & 1) != 0) {
            requestId = (Integer) null;
        }
        manager.cancelRequest(requestId, requestType);
    }

    /**
     * Registers the instrument with the alert registry using flags true, false, false (quote and
     * list handling use different flag sets) and then announces it with InstrumentAddedEvent; only
     * handleInstrumentUpdate calls this, and only while connected.
     */
    private final void publishInstrument(final Instrument instrument) {
        ServerApi.Instance.getExecutor().getAlertsByType().publish(instrument, true, false, false);
        ServerApi.Instance.getEventListener().post(new InstrumentAddedEvent(instrument));
    }


    /**
     * Pure delegation: the account service sends the request, and the callback, if any, receives
     * the reply message.
     */
    public final void requestInstruments(long callbackId, Integer fromId, Integer limit, Function1<? super Message, Unit> function1) {
        ServerApi.Instance.getAccountService().requestInstruments$profinanceapi_release(callbackId, fromId, limit, function1);
    }

    /**
     * Merges one update message into the cached instrument for its id, or into a new instrument,
     * and re-indexes it. The cache is written even when disconnected, but publishing and events
     * happen only while the data handler is connected.
     */
    public final void handleInstrumentUpdate(final DataHandler dataHandler, final InstrumentUpdateMessage message) {
        Intrinsics.checkNotNullParameter(dataHandler, "dataHandler");
        Intrinsics.checkNotNullParameter(message, "message");
        // Decided before anything is stored, so only the first update ever seen for an id counts
        // as new; a second update for the same id finds the entry written below.
        final boolean isNew = !setupDataCache.getEntriesById().containsKey(message.getInstrumentId());
        Instrument instr = setupDataCache.getEntriesById().get(message.getInstrumentId());
        if (instr == null) {
            instr = new Instrument();
        }

        final Instrument instrument = instr;
        // The update is applied to the cached object in place, so readers that already hold this
        // instrument see the new values without any re-lookup.
        applyInstrumentUpdate(instrument, message);

        setupDataCache.getEntriesById().put(instrument.getInstrumentId(), instrument);
        // Indexed by exchange code as well as by id; an older instrument stored under the same
        // exchange code is replaced.
        setupDataCache.getEntriesByRef().put(instrument.getExchangeCode(), instrument);



        // Returning here leaves the instrument cached but unpublished, and any id stored by
        // requestSymbol stays in requestIdsByInstrument, so a later update that arrives while
        // connected still delivers it.
        if (!dataHandler.isConnected()) {

            return;
        }
        // Runs on every connected update, not just the first, so listeners of InstrumentAddedEvent
        // also hear about changes to known instruments.
        publishInstrument(instrument);
        // The AlertRemoveEvent is posted the first time an instrument id is seen, or when a
        // request is waiting for the instrument.
        Integer pendingRequestId = requestIdsByInstrument.remove(instrument.getInstrumentId());
        if(isNew || pendingRequestId != null)
        ServerApi.Instance.getEventListener().post(new AlertRemoveEvent(message.getTimestamp(), instrument, pendingRequestId));
    }

    /**
     * Merges quote data into a known instrument's expiry leg and republishes the instrument;
     * QuoteUpdatedEvent is posted at the end whether or not the instrument was found.
     */
    public final void handleQuotesUpdate(final QuoteUpdateMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        DataCache dataCache = ServerApi.Instance.getExecutor().getDataCache();
        Instrument instrument = dataCache.getEntriesById().get(message.getInstrumentId());
        if (instrument == null) {
            // Falls back to the trades map, which handleInstrumentListResponse fills, so list-only
            // instruments also receive quotes.
            instrument = dataCache.getTradesById().get(message.getInstrumentId());
        }
        if (instrument != null) {
            // Without a leg for the message's expiry key, the symbols and groups are dropped, but
            // the instrument is still republished.
            ExpiryBean legDto = instrument.getLegs().get(message.getExpiryKey());
            if (legDto != null) {
                legDto.getSymbols().addAll(message.getSymbols());
                ConcurrentHashMap conHash = legDto.getGroupsByKey();

                // Presizes the map with Kotlin's mapCapacity, never below 16: three groups give
                // max(5, 16) = 16 and thirty groups give 41.
                Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(message.getGroups(), 10)), 16));
                for (Object element : message.getGroups()) {
                    OptionGroupBean bean = (OptionGroupBean) element;
                    // Keyed by strike and style, so two groups with the same pair in one message
                    // leave only the later one.
                    map.put(new PriceKey(bean.getStrike(), bean.getStyle()), element);
                }
                // putAll merges into the leg's map: groups absent from this message stay, and
                // same-key groups are replaced.
                conHash.putAll(map);
            }
            // Each SymbolInfo returned by publish is cached as a balance record keyed by symbol id
            // and last update time.
            Iterator<SymbolInfo> infoIterator = ServerApi.Instance.getExecutor().getAlertsByType().publish(instrument, true, true, true).iterator();
            while (infoIterator.hasNext()) {
                SymbolInfo qInfo = infoIterator.next();
                Map balances = (Map) ServerApi.Instance.getExecutor().getDataCache().getBalancesByKey();
                // putIfAbsent keeps the first record for a given symbol and time, so repeating a
                // quote does not overwrite it.
                balances.putIfAbsent(RecordKeyFactory.createKey(qInfo.getSymbolId(), qInfo.getLastUpdateTime()), qInfo);
            }
        }

        ServerApi.Instance.getEventListener().post(new QuoteUpdatedEvent(message));
    }

    /**
     * Creates or overwrites the custom instrument for the message id, replacing all of its fields
     * and its price levels, then posts CustomInstrumentEvent with its type.
     */
    public final void handleCustomInstrument(final CustomInstrumentMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        CustomInstrument instrument = ServerApi.Instance.getExecutor().getDataCache().getCustomInstrumentList().get(message.getId());
        if (instrument == null) {
            instrument = new CustomInstrument();
        }
        instrument.setId(message.getId());
        // Type code translation is left to CustomInstrumentType.fromValue; whatever it returns is
        // stored, null included.
        instrument.setInstrumentType(CustomInstrumentType.Companion.fromValue(message.getTypeCode()));

        instrument.setName(message.getName());
        instrument.setCurrencyCode(message.getCurrencyCode());
        instrument.setPrecision(message.getPrecision());

        // Same presizing rule as for quote groups: ten price levels give 14, which is raised to
        // 16.
        Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(message.getPriceLevels(), 10)), 16));
        for (Object element : message.getPriceLevels()) {
            PriceLevelDto level = (PriceLevelDto) element;
            // Keyed by level key, so a repeated key keeps the later level while LinkedHashMap
            // keeps message order; the old map is replaced, not merged.
            map.put(level.getKey(), new PriceLevel(level.getKey(), level.getValue(), level.getLimit()));
        }
        instrument.setPriceLevels(map);
        instrument.setFlags(message.getFlags());
        ServerApi.Instance.getExecutor().getDataCache().getCustomInstrumentList().put(message.getId(), instrument);
        ServerApi.Instance.getEventListener().post(new CustomInstrumentEvent(instrument.getInstrumentType()));
    }

    /**
     * Turns a list response for a registered subscription into cached trades and balance records,
     * and stores the record keys under the subscription's AlertType.
     */
    public final void handleInstrumentListResponse(final InstrumentListResponseMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AlertType alertType = requests.get(message.getRequestId());
        // Responses whose request id was never registered by subscribeInstruments are dropped:
        // nothing is cached and no event is posted.
        if (alertType == null) {
            return;
        }
        // Only instruments missing from entriesById are built here, so already-known instruments
        // add no records to this response.
        List<Instrument> responseList = createInstruments(message);
        List publishedUpdates = new ArrayList();
        for (Instrument instr : responseList) {
            // putIfAbsent keeps an instrument already present in the trades map, but the freshly
            // built one is still the one published on the next line.
            ServerApi.Instance.getExecutor().getDataCache().getTradesById().putIfAbsent(instr.getInstrumentId(), instr);


            // Flags false, true, true; every SymbolInfo returned is collected for the record-key
            // step below.
            CollectionsKt.addAll(publishedUpdates, ServerApi.Instance.getExecutor().getAlertsByType().publish(instr, false, true, true));
        }
        Map pending = ServerApi.Instance.getExecutor().getDataCache().getSymbolKeysByRequest();
        List<SymbolInfo> list = publishedUpdates;
        Collection<BalanceKey> recordKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SymbolInfo qInfo : list) {
            // Same key rule as in handleQuotesUpdate: symbol id plus last update time.
            BalanceKey recordKey = RecordKeyFactory.createKey(qInfo.getSymbolId(), qInfo.getLastUpdateTime());
            ServerApi.Instance.getExecutor().getDataCache().getBalancesByKey().putIfAbsent(recordKey, qInfo);
            recordKeys.add(recordKey);
        }
        // Replaces any earlier key list for this AlertType; from now on subscribeInstruments
        // refuses an equal AlertType because it is found in this map.
        pending.put(alertType, (List<BalanceKey>) recordKeys);
        ServerApi.Instance.getEventListener().post(new InstrumentListEvent(message));
    }

    /**
     * Only forwards the cancel to the account service; the requests map is left as it is, so a
     * response that still arrives with this id is processed.
     */
    public final void cancelRequest(Integer requestId, int requestType) {
        ServerApi.Instance.getAccountService().cancelRequest(requestId, requestType);
    }

    /**
     * Builds an AlertType from the filter arguments and sends the subscription, returning true
     * only when it was registered and sent.
     */
    public final boolean subscribeInstruments(String mask, List<? extends InstrumentType> instrumentTypeList, List<String> exchangeList, UnfixType unfixType, Integer requestId, String filter) {
        Intrinsics.checkNotNullParameter(instrumentTypeList, "instrumentTypeList");
        Intrinsics.checkNotNullParameter(exchangeList, "exchangeList");
        Intrinsics.checkNotNullParameter(unfixType, "unfixType");
        // The mask is lowercased with the default locale, and a null mask or filter becomes "", so
        // a null mask and an empty mask yield equal arguments.
        AlertType alertType = new AlertType(unfixType, mask != null ? mask.toLowerCase() : "", instrumentTypeList, exchangeList, (String) (filter == null ? "" : (Object) filter));
        // Refused when a response for an equal AlertType is already stored or when the alert
        // registry is not ready yet.
        if (ServerApi.Instance.getExecutor().getDataCache().getSymbolKeysByRequest().containsKey(alertType) || !ServerApi.Instance.getExecutor().getAlertsByType().isReady()) {
            return false;
        }
        Account account = ServerApi.Instance.getExecutor().getBuffer().getAccount();
        AccountSettings settings;
        // Only live (non-demo) accounts get a subscription
        if (account != null && (settings = account.getSettings()) != null && !settings.isDemo()) {
            Map requestMap = this.requests;
            int requestKey;
            // The server's id is used when given; otherwise the AlertType's hash becomes the key,
            // which a response can only match if it carries that same number.
            if (requestId != null) {
                requestKey = requestId.intValue();
            } else {
                requestKey = alertType.hashCode();
            }

            // Registered before sending so that a response arriving quickly already finds its
            // AlertType.
            requestMap.put(requestKey, alertType);
            // The server receives the caller's original arguments: the mask as given (not
            // lowercased) and requestId even when null.
            ServerApi.Instance.getAccountService().subscribeInstruments(mask, instrumentTypeList, exchangeList, unfixType, requestId, filter);
            return true;
        }
        return false;
    }

    // Builds instruments for response entries that are not cached yet
    public final List<Instrument> createInstruments(final InstrumentListResponseMessage instrumentListResponseMessage) {
        // Returns new, uncached Instrument objects only for ids absent from setupDataCache;
        // storing them is left to the caller. An empty result means every id was known.
        Intrinsics.checkNotNullParameter(instrumentListResponseMessage, "instrumentListResponseMessage");
        List<Instrument> handledInstruments = new ArrayList();
        List<InstrumentData> currentInstrument = instrumentListResponseMessage.getInstruments();
        for (InstrumentData element : currentInstrument) {
            final InstrumentData instrumentData = element;
            if (!setupDataCache.getEntriesById().containsKey(instrumentData.getInstrumentId())) {
                final Instrument instrument = new Instrument();
                instrument.setSymbolId(instrumentData.getSymbolId());
                instrument.setExchangeId(instrumentData.getExchangeId());
                instrument.setInstrumentId(instrumentData.getInstrumentId());

                // Each nullable field of the response falls back to the value the new Instrument
                // already holds, so absent data keeps the instrument's defaults.
                instrument.setInstrumentType(instrumentData.getInstrumentType() != null ? instrumentData.getInstrumentType() : instrument.getInstrumentType());
                instrument.setAutoRoll(instrumentData.isAutoRoll());
                instrument.setRollable(instrumentData.isRollable());
                instrument.setCategory(instrumentData.getCategory());
                instrument.setContractSize(instrumentData.getContractSize());
                Integer pointsDigits = instrumentData.getPointsDigits();
                instrument.setPointsDigits(pointsDigits == null ? instrument.getPointsDigits() : pointsDigits.intValue());
                String seriesName = instrumentData.getSeriesName();
                if (seriesName == null) {
                    seriesName = instrument.getSeriesName();
                }
                instrument.setSeriesName(seriesName);
                String seriesCode = instrumentData.getSeriesCode();
                if (seriesCode == null) {
                    seriesCode = instrument.getSeriesCode();
                }
                instrument.setSeriesCode(seriesCode);
                String seriesId = instrumentData.getSeriesId();
                if (seriesId == null) {
                    seriesId = instrument.getSeriesId();
                }
                instrument.setSeriesId(seriesId);
                Integer priority = instrumentData.getPriority();
                if (priority == null) {
                    priority = instrument.getPriority();
                }
                instrument.setPriority(priority);
                instrument.setRestricted(instrumentData.isRestricted());
                instrument.setSessionId(instrumentData.getSessionId());
                // Fixed starting values for list-built instruments: last update time 1, margin
                // rate 1.0 and minimum quantity 1.0, until an instrument update replaces them.
                instrument.setLastUpdateTime(1L);
                instrument.setMarginRate(1.0d);
                instrument.setMinQty(1.0d);
                Map legs = instrument.getLegs();
                List<ExpiryBean> list = instrumentData.getExpiries();
                // Expiries become legs keyed by their key; a repeated key keeps the later expiry.
                for (Object item : list) {

                    ExpiryBean expiryDto = (ExpiryBean) item;
                    legs.put(expiryDto.getKey(), expiryDto);
                }
                // Option groups belong to the whole message, not to one instrument, so each group
                // is attached to every instrument in this response that has a leg with a matching
                // expiry key.
                if (!instrumentListResponseMessage.getOptionGroups().isEmpty()) {
                    List<OptionGroupBean> list2 = instrumentListResponseMessage.getOptionGroups();
                    for (OptionGroupBean optionGroupBean : list2) {
                        ExpiryBean expiryDto2 = instrument.getLegs().get(optionGroupBean.getExpiryKey());
                        // Groups with no matching leg on this instrument are skipped, not held
                        // back for later.
                        if (expiryDto2 != null) {
                            PriceKey priceKey = new PriceKey(optionGroupBean.getStrike(), optionGroupBean.getStyle());
                            expiryDto2.getGroupsByKey().put(priceKey, optionGroupBean);
                        }
                    }
                }
                // Only tag ids are kept.
                for (Tag tag : instrumentData.getTags()) {
                    instrument.getTags().add(tag.getId());
                }
                handledInstruments.add(instrument);
            }
        }
        return handledInstruments;
    }

    /**
     * Copies every non-null field of the message onto the instrument and keeps the current value
     * where the message carries null; the lines after this note the fields that follow other
     * rules.
     */
    private final void applyInstrumentUpdate(final Instrument instrument, final InstrumentUpdateMessage message) {
        // Locks the instrument so that other code synchronizing on it does not see a half-applied
        // update.
        synchronized (instrument) {
            // The id is always overwritten, since the message's id is the one the instrument is
            // cached under.
            instrument.setInstrumentId(message.getInstrumentId());
            List<Integer> tickGroup = message.getTickGroupIds();
            if (tickGroup != null) {
                instrument.setTickGroupIds(tickGroup);
                // Tick group ids are also added to tags; earlier tags are never removed, so tags
                // only grow across updates.
                instrument.getTags().addAll(tickGroup);
            }
            List<Integer> altTickGroup = message.getAltTickGroupIds();
            if (altTickGroup != null) {
                instrument.setAltTickGroupIds(altTickGroup);
                instrument.getTags().addAll(altTickGroup);
            }
            Boolean active = message.getActive();
            instrument.setActive(active == null ? instrument.isActive() : active.booleanValue());
            String displayName = message.getDisplayName();
            instrument.setDisplayName(displayName == null ? instrument.getDisplayName() : displayName);
            OptionStyle optionStyle = message.getOptionStyle();
            instrument.setOptionStyle(optionStyle == null ? instrument.getOptionStyle() : optionStyle);
            Double strikePrice = message.getStrikePrice();
            instrument.setStrikePrice(strikePrice == null ? instrument.getStrikePrice() : strikePrice.doubleValue());
            Double minQty = message.getMinQty();
            instrument.setMinQty(minQty == null ? instrument.getMinQty() : minQty.doubleValue());
            Byte priceDigits = message.getPriceDigits();
            instrument.setPriceDigits(priceDigits == null ? instrument.getPriceDigits() : priceDigits.byteValue());
            Byte spreadDigits = message.getSpreadDigits();
            instrument.setSpreadDigits(spreadDigits == null ? instrument.getSpreadDigits() : spreadDigits.byteValue());
            Integer tickCount = message.getTickCount();
            instrument.setTickCount(tickCount == null ? instrument.getTickCount() : tickCount.intValue());
            Byte lotStepDigits = message.getLotStepDigits();
            instrument.setLotStepDigits(lotStepDigits == null ? instrument.getLotStepDigits() : lotStepDigits.byteValue());
            Double dailyHigh = message.getDailyHigh();
            instrument.setDailyHigh(dailyHigh == null ? instrument.getDailyHigh() : dailyHigh.doubleValue());
            Double dailyLow = message.getDailyLow();
            instrument.setDailyLow(dailyLow == null ? instrument.getDailyLow() : dailyLow.doubleValue());
            Integer tradingState = message.getTradingState();
            instrument.setTradingState(tradingState == null ? instrument.getTradingState() : tradingState.intValue());
            String shortName = message.getShortName();
            instrument.setShortName(shortName == null ? instrument.getShortName() : shortName);
            String fullSymbolName = message.getFullSymbolName();
            instrument.setFullSymbolName(fullSymbolName == null ? instrument.getFullSymbolName() : fullSymbolName);
            String symbolName = message.getSymbolName();
            instrument.setSymbolName(symbolName == null ? instrument.getSymbolName() : symbolName);
            Float lotSizeFloat = message.getLotSizeFloat();
            instrument.setLotSizeFloat(lotSizeFloat == null ? instrument.getLotSizeFloat() : lotSizeFloat.floatValue());
            Long lotSizeLong = message.getLotSizeLong();
            instrument.setLotSizeLong(lotSizeLong == null ? instrument.getLotSizeLong() : lotSizeLong.longValue());
            Byte settlementDays = message.getSettlementDays();
            instrument.setSettlementDays(settlementDays == null ? instrument.getSettlementDays() : settlementDays.intValue());
            Integer maxQty = message.getMaxQty();
            instrument.setMaxQty(maxQty == null ? instrument.getMaxQty() : maxQty.longValue());
            Double maxPrice = message.getMaxPrice();
            instrument.setMaxPrice(maxPrice == null ? instrument.getMaxPrice() : maxPrice.doubleValue());
            Double minPrice = message.getMinPrice();
            instrument.setMinPrice(minPrice == null ? instrument.getMinPrice() : minPrice.doubleValue());
            Boolean shortable = message.getShortable();
            instrument.setShortable(shortable == null ? instrument.isShortable() : shortable);
            Boolean delayed = message.getDelayed();
            instrument.setDelayed(delayed == null ? instrument.isDelayed() : delayed);
            ExpirationStyle.Companion styleCompanion = ExpirationStyle.Companion;
            Byte expirationStyle = message.getExpirationStyle();
            // A missing style is round-tripped through fromValue with the current index, so the
            // stored value is always what fromValue returns.
            instrument.setExpirationStyle(styleCompanion.fromValue(expirationStyle == null ? instrument.getExpirationStyle().getIndex() : expirationStyle.byteValue()));
            String currency = message.getCurrency();
            instrument.setCurrency(currency == null ? instrument.getCurrency() : currency);
            Double bidPrice = message.getBidPrice();
            instrument.setBidPrice(bidPrice == null ? instrument.getBidPrice() : bidPrice.doubleValue());

            Double askPrice = message.getAskPrice();
            instrument.setAskPrice(askPrice == null ? instrument.getAskPrice() : askPrice.doubleValue());
            String currencyName = message.getCurrencyName();
            instrument.setCurrencyName(currencyName == null ? instrument.getCurrencyName() : currencyName);
            Integer pointsDigits5 = message.getPointsDigits();
            instrument.setPointsDigits(pointsDigits5 == null ? instrument.getPointsDigits() : pointsDigits5.intValue());
            Byte commonPrecision = message.getCommonPrecision();
            instrument.setCommonPrecision(commonPrecision == null ? instrument.getCommonPrecision() : commonPrecision.byteValue());
            Byte accuracy = message.getAccuracy();
            instrument.setAccuracy(accuracy == null ? instrument.getAccuracy() : accuracy.byteValue());
            Date marketOpenDate = message.getMarketOpenDate();
            instrument.setMarketOpenDate(marketOpenDate == null ? instrument.getMarketOpenDate() : marketOpenDate);
            Double limitPrice = message.getLimitPrice();
            instrument.setLimitPrice(limitPrice == null ? instrument.getLimitPrice() : limitPrice.doubleValue());
            String sector = message.getSector();
            instrument.setSectorName(sector == null ? instrument.getSectorName() : sector);
            String industry = message.getIndustry();
            instrument.setIndustry(industry == null ? instrument.getIndustry() : industry);
            Long settlementStart = message.getSettlementStart();
            // The settlement window arrives as epoch milliseconds and is wrapped in new Date
            // objects.
            instrument.setSettlementStart(settlementStart == null ? instrument.getSettlementStart() : new Date(settlementStart));
            Long settlementEnd = message.getSettlementEnd();
            instrument.setSettlementEnd(settlementEnd == null ? instrument.getSettlementEnd() : new Date(settlementEnd));
            Date marketCloseDate = message.getMarketCloseDate();
            instrument.setMarketCloseDate(marketCloseDate == null ? instrument.getMarketCloseDate() : marketCloseDate);
            // The raw contract value is translated first; the current contract is kept only when
            // fromValue returns null.
            ContractType contract = ContractType.Companion.fromValue(message.getContract());
            instrument.setContract(contract == null ? instrument.getContract() : contract);
            Integer pendingCount = message.getPendingCount();
            instrument.setPendingCount(pendingCount == null ? instrument.getPendingCount() : pendingCount.intValue());
            String description = message.getDescription();
            instrument.setDescription(description == null ? instrument.getDescription() : description);
            Long lastUpdateTime = message.getLastUpdateTime();
            instrument.setLastUpdateTime(lastUpdateTime == null ? instrument.getLastUpdateTime() : lastUpdateTime.longValue());
            Double marginRate = message.getMarginRate();
            instrument.setMarginRate(marginRate == null ? instrument.getMarginRate() : marginRate.doubleValue());
            String exchangeCode = message.getExchangeCode();
            instrument.setExchangeCode(exchangeCode == null ? instrument.getExchangeCode() : exchangeCode);
            Byte priceDecimals = message.getPriceDecimals();
            instrument.setPriceDecimals(priceDecimals == null ? instrument.getPriceDecimals() : priceDecimals.intValue());

            InstrumentType.Companion typeCompanion = InstrumentType.Companion;
            Byte instrumentType = message.getInstrumentType();
            // The asset class follows the same byte as the type: a null byte keeps both values,
            // otherwise the asset class is derived from the type code even when the type itself
            // could not be resolved.
            InstrumentType type = typeCompanion.fromValue(instrumentType == null ? null : Integer.valueOf(instrumentType.byteValue()));

            instrument.setInstrumentType(type == null ? instrument.getInstrumentType() : type);
            instrument.setAssetType(instrumentType == null ? instrument.getAssetType() : AssetClass.Companion.fromTypeCode(instrumentType));
            Integer priceScale = message.getPriceScale();
            instrument.setPriceScale(priceScale == null ? instrument.getPriceScale() : priceScale.intValue());
            Float maxLotSize = message.getMaxLotSize();
            instrument.setMaxLotSize(maxLotSize == null ? instrument.getMaxLotSize() : maxLotSize.floatValue());
            Integer baseSymbolId = message.getBaseSymbolId();
            instrument.setBaseSymbolId(baseSymbolId == null ? instrument.getBaseSymbolId() : baseSymbolId.intValue());


            String isin = message.getIsin();
            instrument.setIsin(isin == null ? instrument.getIsin() : isin);
            Byte routeFlags = message.getRouteFlags();
            instrument.setRouteFlags(routeFlags == null ? instrument.getRouteFlags() : routeFlags.intValue());
            Double tradeFee = message.getTradeFee();
            instrument.setTradeFee(tradeFee == null ? instrument.getTradeFee() : tradeFee);
            Integer volumeLimit = message.getVolumeLimit();
            instrument.setVolumeLimit(volumeLimit == null ? instrument.getVolumeLimit() : volumeLimit);

            Long created = message.getCreatedTime();
            instrument.setCreatedTime(created == null ? instrument.getCreatedTime() : created.longValue());
            String bname = message.getBaseName();
            instrument.setBaseName(bname == null ? instrument.getBaseName() : bname);
            String uname = message.getUnitName();
            instrument.setUnitName(uname == null ? instrument.getUnitName() : uname);

            Integer maxOrdersCount = message.getMaxOrders();
            instrument.setMaxOrders(maxOrdersCount == null ? instrument.getMaxOrders() : maxOrdersCount);
            Integer minOrdersCount = message.getMinOrders();
            // A null min-orders value simply leaves the field untouched, with the same effect as
            // the fallbacks above.
            if (minOrdersCount != null) instrument.setMinOrders(minOrdersCount);
            Double lAmt = message.getLimitAmount();
            instrument.setLimitAmount(lAmt == null ? instrument.getLimitAmount() : lAmt);

            String group = message.getGroupName();
            instrument.setGroupName(group == null ? instrument.getGroupName() : group);


            List<PriceLevelItem> priceList = message.getPriceLevelList();
            instrument.setPriceLevelList(priceList ==null ? instrument.getPriceLevelList() : priceList);

            List<Restriction> restrictionList = message.getRestrictions();
            instrument.setRestrictions(restrictionList==null ? instrument.getRestrictions() : restrictionList);

            List<OrderItem> refreshedItems = null;
            List<OrderItem> oItems = message.getOrderItems();
            // Each order item is refreshed and then copied into a new mutable list, so the
            // instrument does not share the message's list object.
            if (oItems != null) {
                for (OrderItem item : oItems) {
                    item.refresh();
                }
                refreshedItems = CollectionsKt.toMutableList((Collection<OrderItem>) oItems);
            }

            instrument.setOrderItems(refreshedItems == null ? instrument.getOrderItems() : refreshedItems);




            // Checked after the type line above, so a message that turns an instrument into
            // FORWARD also sets its forward date in the same pass.
            if (instrument.getInstrumentType() == InstrumentType.FORWARD) {

                Date forwardDate = message.getForwardDate();
                instrument.setForwardDate(forwardDate == null ? instrument.getForwardDate() : forwardDate);
            }
            List<PriceLevelDto> priceLevels = message.getPriceLevels();
            if (priceLevels != null) {
                // Price levels are replaced as a whole when the message carries a list; an empty
                // list clears them.
                applyPriceLevels(priceLevels, instrument);
            }
            // Expiries are indexed before option groups, so groups whose expiry arrives in this
            // same message find their leg.
            List<ExpiryBean> expiries = message.getExpiries();
            if (expiries != null) {
                for (final ExpiryBean it2 : expiries) {
                    indexInstrumentLeg(it2, instrument);
                }
            }
            List<OptionGroupBean> optionGroups = message.getOptionGroups();
            if (optionGroups != null) {
                for (final OptionGroupBean it3 : optionGroups) {
                    indexQuote(it3, instrument);
                }
            }
            List<PropertyEntry> properties = message.getProperties();
            if (properties != null) {
                for (final PropertyEntry it4 : properties) {
                    // Property codes are translated through InstrumentField; an entry with the
                    // same field replaces the older value.
                    instrument.getPropertyMap().put(InstrumentField.Companion.fromValue(it4.getCode()), it4.getValue());
                }
            }
            // Must run before the two setters below, because it compares the instrument's current
            // keys with the message's new ones.
            removeStaleInstrumentKey(instrument, message);
            instrument.setBaseKey(message.getBaseKey());
            instrument.setQuoteKey(message.getQuoteKey());
            // the data source's route is the instrument's source id (the futures' rule keys carry it)
            instrument.setSourceId(message.getBaseKey());
            // the route the message lists the instrument on joins the instrument's routes
            Integer routeId = message.getRouteId();
            // Added only when absent, so repeated updates from one route do not duplicate it.
            if (routeId != null && !instrument.getRouteIds().contains(routeId)) {
                instrument.getRouteIds().add(routeId);
            }
            Boolean hidden = message.isHidden();
            instrument.setHidden(hidden == null ? instrument.isHidden() : hidden.booleanValue());
            Boolean isReadOnly = message.isReadOnly();
            instrument.setReadOnly(isReadOnly == null ? instrument.isReadOnly() : isReadOnly.booleanValue());
        }
    }

    /**
     * Makes the leg name a second lookup key for the instrument and stores the leg under its key,
     * replacing any leg with that key.
     */
    private final void indexInstrumentLeg(ExpiryBean leg, Instrument instrument) {
        setupDataCache.getEntriesByRef().put(leg.getName(), instrument);
        instrument.getLegs().put(leg.getKey(), leg);
    }

    /**
     * Attaches an option group to its expiry leg and makes the group's key name a lookup key for
     * the instrument; groups with no leg or with an empty key name change nothing.
     */
    private final void indexQuote(OptionGroupBean it, Instrument instrument) {
        String keyName = it.getKeyName();

        if (instrument.getLegs().get(it.getExpiryKey()) == null) {
            return;
        }
        // An empty key name skips both the group map and the name index, not only the name index.
        if (keyName.length() > 0) {

            PriceKey prKey = new PriceKey(it.getStrike(), it.getStyle());
            ExpiryBean legDto = instrument.getLegs().get(it.getExpiryKey());
            if (legDto != null) {
                ConcurrentHashMap<PriceKey, OptionGroupBean> groupsByKey = legDto.getGroupsByKey();
                if (groupsByKey != null) {
                    groupsByKey.put(prKey, it);
                }
            }
            setupDataCache.getEntriesByRef().put(keyName, instrument);
        }
    }

    /**
     * Builds a new map keyed by level key in message order; a repeated key keeps the later level,
     * and the instrument's previous map is replaced, not merged.
     */
    private final void applyPriceLevels(List<PriceLevelDto> priceLevels, Instrument instrument) {
        Map map = new LinkedHashMap();
        for(Object obj : priceLevels){
            PriceLevelDto level = (PriceLevelDto) obj;

            PriceLevel priceLevel = new PriceLevel(level.getKey(), level.getValue(), level.getLimit());
            map.put(priceLevel.getKey(), priceLevel);

        }
        instrument.setPriceLevels(map);

    }

    /**
     * When either the base or the quote key changes, the SymbolId built from the old pair is
     * removed from linkedIds. For example, old keys A and B with a message carrying A and C remove
     * the id for the pair A, B, while an unchanged pair removes nothing.
     */
    private final void removeStaleInstrumentKey(Instrument instrument, InstrumentUpdateMessage message) {
        if (!Intrinsics.areEqual(instrument.getBaseKey(), (Object) message.getBaseKey()) || !Intrinsics.areEqual(instrument.getQuoteKey(), (Object) message.getQuoteKey())) {
            SymbolId symbolId = SymbolId.Companion.create(instrument.getBaseKey(), instrument.getQuoteKey());
            // Nothing is removed when SymbolId.create returns null for the current keys.
            if (symbolId != null) {
                ServerApi.Instance.getExecutor().getDataCache().getLinkedIds().remove(symbolId);
            }
        }
    }


    /** Messages of codes this manager has no use for are kept in the data cache. */
    public final void handle(Message message) {
        // Passes the message unchanged to the executor's item controller and does nothing else
        // with it.
        ServerApi.Instance.getExecutor().getItemController().handle(message);
    }

    /** The request ids the instruments were asked for by, until each instrument arrives. */
    private final Map<Integer, Integer> requestIdsByInstrument = new ConcurrentHashMap<>();

    /**
     * Asks the server for one instrument under a request id; the AlertRemoveEvent posted when the
     * instrument arrives carries the id.
     */
    public final void requestSymbol(int requestId, int instrumentId) {
        // Stored before the request goes out, so the reply cannot arrive before the mapping
        // exists; a second request for the same instrument replaces the earlier request id.
        requestIdsByInstrument.put(instrumentId, requestId);
        ServerApi.Instance.getAccountService().requestInstrument(requestId, instrumentId);
    }

    /** Asks the server for the instrument (and so the symbols) of a tradable id. */
    public final void requestSymbols(long tradableId) {
        // The long is narrowed to int, so the id must fit in an int; a null request id means no id
        // is recorded, and the arriving update posts AlertRemoveEvent only if its instrument is
        // new.
        ServerApi.Instance.getAccountService().requestInstrument(null, (int) tradableId);
    }
}
