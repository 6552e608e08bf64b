/*
 * Builds the common lookup section as a tree of list items: a header whose children are computed
 * on demand from the lookup data's symbols. Plain symbols become instrument rows. Option symbols
 * are grouped under underlier nodes, whose children are series nodes, whose children are
 * instrument rows again. Each node carries lambdas that read the shared LookupData every time they
 * run. Changes made there to search text, exchanges, selections or item states therefore take
 * effect when a condition or provider is next evaluated, not when the tree is built.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.lookup.InstrumentSelection;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.investing.ui.options.model.HeaderItem;
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries;
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier;
import com.lorrerel.investing.ui.options.model.OptionItem;
import com.lorrerel.investing.ui.search.SymbolActionHandler;
import com.lorrerel.investing.ui.search.SymbolMatcher;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionQuote;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LookupSectionFactory {
    /**
     * Decides for each row whether its symbol passes the current search text, exchange, instrument
     * type and hidden-symbol filters.
     */
    private final SymbolMatcher filterSymbolsUseCase;
    /**
     * Called with an instrument id and an expiry id when a series is pressed off; its callback
     * records that series' item state.
     */
    private final SymbolActionHandler requestOptionContractUseCase;

    public LookupSectionFactory(SymbolMatcher filterSymbolsUseCase, SymbolActionHandler requestOptionContractUseCase) {
        Intrinsics.checkNotNullParameter(filterSymbolsUseCase, "filterSymbolsUseCase");
        Intrinsics.checkNotNullParameter(requestOptionContractUseCase, "requestOptionContractUseCase");
        this.filterSymbolsUseCase = filterSymbolsUseCase;
        this.requestOptionContractUseCase = requestOptionContractUseCase;
    }

    /**
     * Builds one series node at the given level. The item state made from the key's instrument and
     * contract ids is the value the value provider's callback adds and the include condition looks
     * up.
     */
    private final ObjectOptionSeries createGroup(LookupData lookupData, ObjectOptionSeries.SeriesKey seriesKey, int level, Function1<? super SymbolInfo, Unit> onPressInstrument) {
        LookupData.ItemState itemState = new LookupData.ItemState(seriesKey.getInstrumentId(), seriesKey.getContractId());
        ObjectOptionSeries series = new ObjectOptionSeries(seriesKey);
        series.setLevel(level);
        series.setIncludeCondition(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                ExpiryBean expiryBean = series.findExpirationGroup();
                List<OptionQuote> list;
                int hasNoQuotes;
                // Counts as having no quotes only when an expiration group exists and its quote
                // list is non-null and empty; a missing group or a null list gives false.
                if (expiryBean != null && (list = expiryBean.getOptionQuotes()) != null && list.isEmpty()) {
                    hasNoQuotes = 1;
                } else {
                    hasNoQuotes = 0;
                }
                // Both conditions are needed, and the second can only become true after the value
                // provider's callback below has added this item state.
                return hasNoQuotes != 0 && lookupData.getItemStates().contains(itemState);
            }
        });
        series.setVisibilityCondition(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                // The series is visible only while its exchange is among the exchanges held in the
                // lookup data.
                return lookupData.getExchanges().contains(seriesKey.getExchange());
            }
        });
        series.setChildrenProvider(new Function0<List<ContentItem>>() {
            @Override
            public List<ContentItem> invoke() {
                ExpiryBean expiryBean = series.findExpirationGroup();
                List<OptionQuote> list;
                int hasNoQuotes;
                if (expiryBean != null && (list = expiryBean.getOptionQuotes()) != null && list.isEmpty()) {
                    hasNoQuotes = 1;
                } else {
                    hasNoQuotes = 0;
                }
                // Expansion is recomputed as a side effect each time children are requested: the
                // series is expanded only when it has no quotes and is visible.
                series.setExpanded(hasNoQuotes != 0 && series.getVisibilityCondition().invoke().booleanValue());
                Iterable<SymbolInfo> iterable = series.getOptionContracts();
                // Pre-sizes the list to the contract count, or to 10 when the iterable is not a
                // Collection.
                Collection<ContentItem> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (SymbolInfo symbolInfo : iterable) {
                    // Contract rows sit one level below the series.
                    collection.add(createInstrumentRow(lookupData, symbolInfo, series.getLevel() + 1, onPressInstrument));
                }
                return (List) collection;
            }
        });
        series.setValueProvider(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Each press flips the active flag, so the request below runs only on the presses
                // that turn it off: the second, fourth and so on.
                series.setActive(!series.isActive());
                if (!series.isActive()) {
                    int instrumentId = seriesKey.getInstrumentId();
                    ExpiryBean expiryBean = series.findExpirationGroup();
                    // When no expiration group is found, -1 is passed as the expiry id.
                    requestOptionContractUseCase.performIfPresent(
                            instrumentId,
                            expiryBean != null ? expiryBean.getId() : -1L,
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Adding the item state lets the include condition above
                                    // return true on its next evaluation.
                                    lookupData.getItemStates().add(itemState);
                                    return Unit.INSTANCE;
                                }
                            }
                    );
                }
                return Unit.INSTANCE;
            }
        });
        return series;
    }

    /**
     * Builds an underlier node. Its series keys are added later by createCommonHeader, and the
     * children provider reads them each time it runs, so keys added after construction still
     * appear.
     */
    private final ObjectOptionUnderlier createSubGroup(LookupData lookupData, String name, String instrumentKey, int countryId, String tradingExchange, int level, Function1<? super SymbolInfo, Unit> onPressInstrument) {
        ObjectOptionUnderlier underlier = new ObjectOptionUnderlier(name, instrumentKey, countryId, tradingExchange);
        underlier.setLevel(level);
        underlier.setChildrenProvider(new Function0<List<ObjectOptionSeries>>() {
            @Override
            public List<ObjectOptionSeries> invoke() {
                Iterable<ObjectOptionSeries.SeriesKey> iterable = underlier.getSeriesKeys();
                Collection<ObjectOptionSeries> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ObjectOptionSeries.SeriesKey seriesKey : iterable) {
                    // New series nodes are built on every call, so flags set on series from an
                    // earlier call are not carried over.
                    collection.add(createGroup(lookupData, seriesKey, underlier.getLevel() + 1, onPressInstrument));
                }
                return (List) collection;
            }
        });
        underlier.setValueProvider(new Function0<Void>() {
            @Override
            public Void invoke() {
                // A press only flips the active flag; null is returned because the provider is
                // typed Void.
                underlier.setActive(!underlier.isActive());
                return null;
            }
        });
        return underlier;
    }

    /**
     * Builds a selectable row for one symbol, keyed by the symbol id and its last update time.
     */
    private final ContentItem createInstrumentRow(LookupData lookupData, SymbolInfo symbolInfo, int level, Function1<? super SymbolInfo, Unit> onPressInstrument) {
        ContentItem contentItem = new ContentItem(symbolInfo.getSymbolId(), symbolInfo.getLastUpdateTime());
        contentItem.setLevel(level);
        contentItem.setVisibilityCondition(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                // Once pressed, the row hides itself: the value provider adds its key to the
                // selected keys, so this fails even while the filter still matches.
                return (filterSymbolsUseCase.matches(symbolInfo, lookupData.getSearchText(), lookupData.getExchanges(), lookupData.getInstrumentTypes(), lookupData.getHiddenSymbolSet()))
                        && !lookupData.getSelectedKeys().contains(contentItem.getKey());
            }
        });
        contentItem.setValueProvider(new Function0<InstrumentSelection>() {
            @Override
            public InstrumentSelection invoke() {
                // The selection is taken before the key is recorded and before the callback runs,
                // so it reflects the row as it was when pressed.
                InstrumentSelection selection = lookupData.toSelection(contentItem);
                lookupData.addSelectedKey(contentItem.getKey());
                onPressInstrument.invoke(symbolInfo);
                return selection;
            }
        });
        return contentItem;
    }

    /**
     * The header is returned at once. The grouping below runs each time its children provider is
     * invoked, rebuilding every row and underlier from the current symbols.
     */
    public final HeaderItem createCommonHeader(LookupData lookupData, Function1<? super SymbolInfo, Unit> onPressInstrument) {
        Intrinsics.checkNotNullParameter(lookupData, "lookupData");
        Intrinsics.checkNotNullParameter(onPressInstrument, "onPressInstrument");
        HeaderItem header = new HeaderItem(ResourceStrings.instance.getString(R.string.lookup_group_common), SectionType.COMMON, R.id.id_lookup_group_common);
        header.setChildrenProvider(new Function0<List<OptionItem>>() {
            @Override
            public List<OptionItem> invoke() {
                // Plain rows are keyed by their hashCode in insertion order; a later row with an
                // equal hash code replaces the earlier one.
                Map map = new LinkedHashMap();
                Map optionsMap = new LinkedHashMap();
                Iterable<SymbolInfo> iterable = lookupData.getSymbols();
                for (SymbolInfo symbolInfo : iterable) {
                    if (symbolInfo.isOptions()) {
                        SymbolInfo baseSymbol = symbolInfo.getBaseSymbol();
                        // Name falls back from the base symbol's bracketed name to the symbol's
                        // own name, then to "". For example, an option with no base symbol and
                        // symbol name "ABC" is grouped under "ABC".
                        String name = baseSymbol != null ? baseSymbol.getBracketedName() : null;
                        if (name == null) {
                            name = symbolInfo.getSymbolName();
                            if (name == null) {
                                name = "";
                            }
                        }
                        SymbolInfo baseSymbol2 = symbolInfo.getBaseSymbol();
                        String instrumentName = baseSymbol2 != null ? baseSymbol2.getDisplayName() : null;
                        if (instrumentName == null) {
                            instrumentName = symbolInfo.getSymbolCode();
                            if (instrumentName == null) {
                                instrumentName = "";
                            }
                        }
                        // A symbol names its country only by text, so the underlier has no
                        // country id (0, no flag), as the instrument rows have none.
                        int countryId = 0;
                        SymbolInfo baseSymbol4 = symbolInfo.getBaseSymbol();
                        Instrument instrument = baseSymbol4 != null ? baseSymbol4.getInstrument() : null;
                        // Exchange falls back from the base instrument's trading exchange to the
                        // symbol's exchange code, then to "".
                        String exchange = instrument != null ? instrument.getTradingExchange() : null;
                        if (exchange == null) {
                            exchange = symbolInfo.getExchangeCode();
                            if (exchange == null) {
                                exchange = "";
                            }
                        }
                        // Options are grouped under one underlier per name and exchange
                        Object key = TuplesKt.to(name, exchange);
                        ObjectOptionUnderlier objectOptionUnderlier = (ObjectOptionUnderlier) optionsMap.get(key);
                        if (objectOptionUnderlier == null) {
                            // The underlier takes the header's level, so its series sit one level
                            // deeper.
                            objectOptionUnderlier = createSubGroup(lookupData, name, instrumentName, countryId, exchange, header.getLevel(), onPressInstrument);
                        }
                        objectOptionUnderlier.addSeriesKeys(symbolInfo);
                        // Stores a newly made underlier; for an existing one it rewrites the same
                        // value, and a LinkedHashMap keeps its first-seen position.
                        optionsMap.put(key, objectOptionUnderlier);
                    } else if (!symbolInfo.isOptions()) {
                        // Plain rows are fixed at level 0 rather than taken from the header level.
                        ContentItem contentItem = createInstrumentRow(lookupData, symbolInfo, 0, onPressInstrument);
                        map.put(contentItem.hashCode(), contentItem);
                    }
                }
                List<OptionItem> list = new ArrayList<>();
                // Plain rows come first, then underliers, each in first-seen order.
                list.addAll(map.values());
                list.addAll(optionsMap.values());
                return list;
            }
        });
        return header;
    }
}
