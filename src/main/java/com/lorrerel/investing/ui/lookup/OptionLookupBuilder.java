/*
 * Builds a lazily evaluated tree of lookup items from a LookupData: a root header whose children
 * are option underlier groups and instrument rows, groups that expand into series nodes, and
 * series that expand into contract rows. No child list is computed until its children provider is
 * invoked, and every condition and provider closes over the same LookupData, so each call reads
 * that object's state at the moment of the call. Pressing a series toggles it and, when it ends up
 * inactive, may request contracts and record an ItemState that later makes that series pass its
 * include condition. The expandedStates map is shared by every instrument row built here, and
 * build clears it.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.investing.ui.options.lookup.InstrumentSelection;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.lookup.LookupData.ItemState;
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
import com.lorrerel.utils.extension.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the shared selection-state map; everything else each item needs comes from the LookupData
 * and callback passed into build.
 */
public final class OptionLookupBuilder {

    private final SymbolMatcher filterSymbolsUseCase;
    private final SymbolActionHandler requestOptionContractUseCase;
    // Last known selection state per content item, used to detect changes
    private final Map<Integer, Boolean> expandedStates;

    public OptionLookupBuilder(SymbolMatcher filterSymbolsUseCase,
                               SymbolActionHandler requestOptionContractUseCase) {
        Intrinsics.checkNotNullParameter(filterSymbolsUseCase, "filterSymbolsUseCase");
        Intrinsics.checkNotNullParameter(requestOptionContractUseCase, "requestOptionContractUseCase");
        this.filterSymbolsUseCase = filterSymbolsUseCase;
        this.requestOptionContractUseCase = requestOptionContractUseCase;
        // An empty LinkedHashMap; it is filled only as instrument rows are created, which happens
        // when some children provider runs.
        this.expandedStates = new LinkedHashMap<Integer, Boolean>();
    }

    /**
     * Returns the root at once with an empty title, SectionType.ALL and -1; its children are
     * rebuilt from lookupData on every provider call.
     */
    public final HeaderItem build(final LookupData lookupData, final Function1<? super SymbolInfo, Unit> onPressInstrument) {
        Intrinsics.checkNotNullParameter(lookupData, "lookupData");
        Intrinsics.checkNotNullParameter(onPressInstrument, "onPressInstrument");
        final HeaderItem headerItem = new HeaderItem("", SectionType.ALL, -1);
        // Clearing here drops states recorded by rows from an earlier build, so those rows see a
        // null previous value on their next changed check.
        this.expandedStates.clear();
        headerItem.setChildrenProvider((Function0<? extends List<? extends OptionItem>>) new Function0<List<? extends OptionItem>>() {

            @Override
            public final List<? extends OptionItem> invoke() {
                // The first map holds instrument rows keyed by their hash code, the second holds
                // underlier groups by name and exchange; both keep insertion order.
                final LinkedHashMap<Object, ContentItem> linkedHashMap = new LinkedHashMap<Object, ContentItem>();
                final LinkedHashMap<Object, ObjectOptionUnderlier> linkedHashMap2 = new LinkedHashMap<Object, ObjectOptionUnderlier>();
                for (final SymbolInfo symbolInfo : lookupData.getSymbols()) {
                    if (symbolInfo.isOptions()) {
                        SymbolInfo baseSymbol = symbolInfo.getBaseSymbol();
                        String bracketedName;
                        // Name falls back from the base symbol's bracketed name to the symbol's
                        // own name, then to an empty string.
                        if ((baseSymbol == null || (bracketedName = baseSymbol.getBracketedName()) == null) && (bracketedName = symbolInfo.getSymbolName()) == null) {
                            bracketedName = "";
                        }
                        baseSymbol = symbolInfo.getBaseSymbol();
                        String displayName;
                        if ((baseSymbol == null || (displayName = baseSymbol.getDisplayName()) == null) && (displayName = symbolInfo.getSymbolCode()) == null) {
                            displayName = "";
                        }
                        // A symbol names its country only by text, so the underlier has no
                        // country id (0, no flag), as the instrument rows have none.
                        final int countryId = 0;
                        baseSymbol = symbolInfo.getBaseSymbol();
                        Instrument instrument;
                        String exchange;
                        // Exchange comes from the base symbol's instrument, else the symbol's
                        // exchange code, else an empty string.
                        if ((baseSymbol == null || (instrument = baseSymbol.getInstrument()) == null || (exchange = instrument.getExchange()) == null) && (exchange = symbolInfo.getExchangeCode()) == null) {
                            exchange = "";
                        }
                        // Option symbols are grouped by underlier name and exchange
                        final Object key = TuplesKt.to(bracketedName, exchange);
                        ObjectOptionUnderlier objectOptionUnderlier;
                        if ((objectOptionUnderlier = linkedHashMap2.get(key)) == null) {
                            // Only the first option symbol seen for a key creates the group, so
                            // that symbol alone sets its display name. Later
                            // symbols only add series keys.
                            objectOptionUnderlier = OptionLookupBuilder.this.createGroupItem(lookupData, bracketedName, displayName, countryId, exchange, 0, onPressInstrument);
                        }
                        // Each option symbol adds its series keys to its group, whether the group
                        // is new or found.
                        objectOptionUnderlier.addSeriesKeys(symbolInfo);
                        linkedHashMap2.put(key, objectOptionUnderlier);
                    }
                    // Non-option symbols always become top-level rows; an option symbol also gets
                    // one only when its id is among the selected ids.
                    if (!symbolInfo.isOptions() || lookupData.getSelectedSymbolIds().contains(symbolInfo.getSymbolId())) {
                        final ContentItem contentItem = OptionLookupBuilder.this.createInstrumentItem(lookupData, symbolInfo, 0, onPressInstrument);
                        // A row whose hash code matches an earlier one replaces it but keeps the
                        // earlier position in the map.
                        linkedHashMap.put(contentItem.hashCode(), contentItem);
                    }
                }
                final List<OptionItem> list = (List<OptionItem>) new ArrayList<OptionItem>();
                // Instrument rows come first in the result, followed by the underlier groups.
                list.addAll((Collection<? extends OptionItem>) linkedHashMap.values());
                list.addAll(linkedHashMap2.values());
                return list;
            }
        });
        return headerItem;
    }

    /**
     * Wires a group node whose children are one series node per series key, one level deeper than
     * the group.
     */
    final ObjectOptionUnderlier createGroupItem(final LookupData lookupData, final String name, final String displayName, final int countryId, final String exchange, int level, final Function1<? super SymbolInfo, Unit> onPressInstrument) {
        final ObjectOptionUnderlier objectOptionUnderlier = new ObjectOptionUnderlier(name, displayName, countryId, exchange);
        objectOptionUnderlier.setLevel(level);
        objectOptionUnderlier.setChildrenProvider((Function0<? extends List<? extends OptionItem>>) new Function0<List<? extends OptionItem>>() {

            @Override
            public final List<? extends OptionItem> invoke() {
                final Iterable<ObjectOptionSeries.SeriesKey> iterable = objectOptionUnderlier.getSeriesKeys();
                // The list is presized to the keys' size when they form a Collection, otherwise to
                // 10.
                final ArrayList<ObjectOptionSeries> list = new ArrayList<ObjectOptionSeries>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (final ObjectOptionSeries.SeriesKey seriesKey : iterable) {
                    list.add(createOptionItem(lookupData, seriesKey, objectOptionUnderlier.getLevel() + 1, onPressInstrument));
                }
                return list;
            }
        });
        objectOptionUnderlier.setValueProvider(new Function0<Void>() {

            @Override
            public final Void invoke() {
                // Pressing the group only flips its active flag; the provider returns null because
                // its type is Void.
                objectOptionUnderlier.setActive(!objectOptionUnderlier.isActive());
                return null;
            }
        });
        return objectOptionUnderlier;
    }

    /**
     * Wires one series node whose inclusion, visibility, children and press action all read the
     * same lookupData.
     */
    private final ObjectOptionSeries createOptionItem(final LookupData lookupData, final ObjectOptionSeries.SeriesKey seriesKey, int level, final Function1<? super SymbolInfo, Unit> onPressInstrument) {
        // Press actions add this pair of ids to lookupData's item states, and the include
        // condition tests for its membership there.
        final ItemState itemState = new ItemState(seriesKey.getInstrumentId(), seriesKey.getContractId());

        final ObjectOptionSeries objectOptionSeries = new ObjectOptionSeries(seriesKey);
        objectOptionSeries.setLevel(level);
        objectOptionSeries.setIncludeCondition(new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                final ExpiryBean expirationGroup = objectOptionSeries.findExpirationGroup();
                List<OptionQuote> optionQuotes;
                // True only when an expiration group is found and its quote list is non-null and
                // empty; a missing group or null list gives false.
                final boolean noQuotes = expirationGroup != null && (optionQuotes = expirationGroup.getOptionQuotes()) != null && optionQuotes.isEmpty();
                return noQuotes && lookupData.getItemStates().contains(itemState);
            }
        });
        objectOptionSeries.setVisibilityCondition(new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                // Visible only while the exchange filter contains the series key's exchange.
                return lookupData.getExchangeFilter().contains(seriesKey.getExchange());
            }
        });
        objectOptionSeries.setChildrenProvider(new Function0<List<ContentItem>>() {

            @Override
            public final List<ContentItem> invoke() {
                final ExpiryBean expirationGroup = objectOptionSeries.findExpirationGroup();
                List<OptionQuote> optionQuotes;
                final boolean noQuotes = expirationGroup != null && (optionQuotes = expirationGroup.getOptionQuotes()) != null && optionQuotes.isEmpty();
                // Each children request also recomputes expansion: expanded only if there are no
                // quotes and the series is visible.
                objectOptionSeries.setExpanded(noQuotes && objectOptionSeries.getVisibilityCondition().invoke());
                final Iterable<SymbolInfo> iterable = objectOptionSeries.getOptionContracts();
                final ArrayList<ContentItem> list = new ArrayList<ContentItem>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (final SymbolInfo symbolInfo : iterable) {
                    // Contract rows sit one level below the series.
                    list.add(createInstrumentItem(lookupData, symbolInfo, objectOptionSeries.getLevel() + 1, onPressInstrument));
                }
                return list;
            }
        });
        objectOptionSeries.setValueProvider(new Function0<Unit>() {

            @Override
            public final Unit invoke() {
                objectOptionSeries.setActive(!objectOptionSeries.isActive());
                // A request happens only when the toggle leaves the series inactive, so a press on
                // an active series requests and a press on an inactive one does not.
                if (!objectOptionSeries.isActive()) {
                    final ExpiryBean expirationGroup = objectOptionSeries.findExpirationGroup();
                    // -1L is passed as the expiration time when no expiration group is found; the
                    // callback records the item state so a quote-less series can pass inclusion.
                    requestOptionContractUseCase.performIfPresent(seriesKey.getInstrumentId(), expirationGroup != null ? expirationGroup.getExpirationTime() : -1L, () -> {
                        lookupData.getItemStates().add(itemState);
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            }
        });
        return objectOptionSeries;
    }

    private final ContentItem createInstrumentItem(final LookupData lookupData, final SymbolInfo symbolInfo, int level, final Function1<? super SymbolInfo, Unit> onPressInstrument) {
        // Besides building the row, records its current selection in expandedStates under its
        // stable id as the baseline for change checks.
        final ContentItem contentItem = new ContentItem(symbolInfo.getSymbolId(), symbolInfo.getLastUpdateTime());
        this.expandedStates.put(ViewExtensionsKt.stableId(contentItem), lookupData.getSelectedSymbolIds().contains(symbolInfo.getSymbolId()));
        contentItem.setLevel(level);
        contentItem.setSelectionCondition(new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                // Selection is reread from lookupData on every call.
                return lookupData.getSelectedSymbolIds().contains(symbolInfo.getSymbolId());
            }
        });
        contentItem.setChangedCondition((Function0<Boolean>) new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                // Reads the selection, takes the stored value, stores the new one, and reports
                // whether they differ; for example, stored false and now true returns true, and
                // the next call returns false.
                final boolean booleanValue = (boolean) contentItem.getSelectionCondition().invoke();
                final Boolean previous = expandedStates.get(ViewExtensionsKt.stableId(contentItem));
                final Map<Integer, Boolean> states = OptionLookupBuilder.this.expandedStates;
                final int key = ViewExtensionsKt.stableId(contentItem);
                final Boolean current;
                states.put(key, current = booleanValue);
                // A missing previous value (after a rebuild cleared the map) counts as a change,
                // since a Boolean never equals null.
                return !Intrinsics.areEqual(current, previous);
            }
        });
        contentItem.setIncludeCondition(new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                // Inclusion is decided by the matcher using the current search text, exchanges,
                // instrument types and hidden symbols.
                return filterSymbolsUseCase.matches(symbolInfo,
                lookupData.getSearchText(), lookupData.getExchanges(), lookupData.getInstrumentTypes(), lookupData.getHiddenSymbolSet());
            }
        });
        contentItem.setValueProvider(new Function0<InstrumentSelection>() {

            @Override
            public final InstrumentSelection invoke() {
                // The selection is created before the symbol is marked selected, so it reflects
                // the state from before this press; the caller's callback runs last.
                final InstrumentSelection selection = lookupData.createSelection(contentItem);
                lookupData.selectSymbol(contentItem.getSymbolId());
                onPressInstrument.invoke(symbolInfo);
                return selection;
            }
        });
        return contentItem;
    }


}
