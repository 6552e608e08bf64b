/*
 * Models one expiration of an option chain for one underlying instrument, identified by a
 * SeriesKey. The constructor reads the server cache once to fix the expiration date, the ddMMyyyy
 * name and the label. getSymbols reads the same expiration group again on every call to list call
 * and put contracts ordered by strike. Filtering, sorting and flattening are handed to the
 * OptionItemOps defaults, and selection and value handling come from OptionItemBase. Equality and
 * hashing depend only on the key, so two series built from the same key count as one in a children
 * set.
 */
package com.lorrerel.investing.ui.options.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.investing.ui.options.chain.model.node.OptionItemOps;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.core.keys.RecordKeyFactory;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.fix.messages.OptionQuote;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.ListUtilsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectOptionSeries extends OptionItemBase implements OptionItemOps {

    public static final Companion Companion = new Companion(null);

    /**
     * Orders option quotes by ascending strike, and compareValues ranks a null strike before any
     * number. The raw Comparator bridge below casts both arguments, so it only accepts OptionQuote
     * values.
     */
    static final class PriceComparator<T> implements Comparator {

        public final int compare(OptionQuote a, OptionQuote b) {
            Double strikeA = a.getStrike();
            Double strikeB = b.getStrike();
            return ComparisonsKt.compareValues(strikeA, strikeB);
        }

        public int compare(Object a, Object b) {
            return this.compare((OptionQuote) a, (OptionQuote) b);
        }
    }

    /**
     * Stateless default for includeCondition: its single shared INSTANCE answers false on every
     * invoke.
     */
    static final class PriceComparatorAlwaysFalse extends Lambda implements Function0 {
        public static final PriceComparatorAlwaysFalse INSTANCE;

        PriceComparatorAlwaysFalse() {
            super(0);
        }

        public final Boolean evaluate() {
            return Boolean.valueOf(false);
        }

        public Object invoke() {
            return evaluate();
        }

        static {
            PriceComparatorAlwaysFalse instance = new PriceComparatorAlwaysFalse();
            INSTANCE = instance;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Picks the date a series is listed under. A null group, or a group with neither date,
         * gives the current time, and a group with only an end date gives that end date. With a
         * start date and the adjusted flag, the start is shifted by the end's day of month minus
         * its own: a start on the 3rd and an end on the 20th adds 17 days. Without an end date the
         * shift is minus the start's own day of month.
         */
        public final Date resolveExpiration(ExpiryBean expiry) {
            if (expiry == null) {
                return new Date();
            }

            Date start = expiry.getStartDate();
            Date end = expiry.getEndDate();

            if (start != null) {
                if (expiry.isAdjusted()) {
                    start = DateUtilsKt.addDays(start,
                            (end != null ? DateUtilsKt.getDayOfMonth(end) : 0) - DateUtilsKt.getDayOfMonth(start));
                }
            } else if (end == null) {
                start = new Date();
            } else {
                start = end;
            }
            return start;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Value type naming one series. All four fields take part in equals and hashCode, so keys
     * built separately from the same ids match in sets and maps.
     */
    public static final class SeriesKey {
        private final int instrumentId;
        private final int routeId;
        private final long contractId;
        private final String exchange;

        public SeriesKey(int instrumentId, int routeId, long contractId, String exchange) {
            // A null exchange is rejected here, which is why callers substitute an empty string.
            Intrinsics.checkNotNullParameter(exchange, "exchange");
            this.instrumentId = instrumentId;
            this.routeId = routeId;
            this.contractId = contractId;
            this.exchange = exchange;
        }

        public final int getInstrumentId() {
            return instrumentId;
        }

        public final int getRouteId() {
            return routeId;
        }

        public final long getContractId() {
            return contractId;
        }

        public final String getExchange() {
            return exchange;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SeriesKey)) {
                return false;
            }
            SeriesKey other = (SeriesKey) o;
            if (instrumentId != other.instrumentId) {
                return false;
            }
            if (routeId != other.routeId) {
                return false;
            }
            if (contractId != other.contractId) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) exchange, (Object) other.exchange)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The usual 31-multiplier combination of the four fields, in the same order that
            // equals checks them, keeps hash and equality consistent.
            return ((Integer.hashCode(instrumentId) * 31 + Integer.hashCode(routeId)) * 31 + Long.hashCode(contractId)) * 31
                    + exchange.hashCode();
        }

        @Override
        public String toString() {
            return "SeriesKey(instrumentId=" + instrumentId + ", routeId=" + routeId + ", contractId=" + contractId
                    + ", exchange=" + exchange + ")";
        }
    }

    /**
     * Everything derived from the cache is computed once here, so later cache changes do not alter
     * the expiration, name or label, while getSymbols reads the cache afresh.
     */
    public ObjectOptionSeries(SeriesKey optionSeriesKey) {
        super(null);
        Intrinsics.checkNotNullParameter(optionSeriesKey, "optionSeriesKey");
        key = optionSeriesKey;
        // A missing group does not fail construction, because resolveExpiration turns null into
        // the current time.
        expiration = Companion.resolveExpiration(findExpirationGroup());
        // The date is printed in the time zone from the server settings, not the device's.
        formattedDate = DateUtilsKt.formatWithPattern$default(expiration, DatePattern.ddMMyyyy, null,
                ServerApi.Instance.getSettings().getTimeZone(), 2, null);

        // the expiration group's own description first, then the instrument's
        ExpiryBean expiryGroup = findExpirationGroup();
        String labelText = expiryGroup != null ? expiryGroup.getDescription() : null;
        if (labelText == null || labelText.length() == 0) {
            // Same lookup order as findExpirationGroup: the entries cache first, then the trades
            // cache, each keyed by instrument id.
            Instrument instrument = ServerApi.Instance.getExecutor().getCache()
                    .getEntriesById().get(optionSeriesKey.getInstrumentId());
            labelText = instrument != null ? instrument.getDescription() : null;
            if (labelText == null || labelText.length() == 0) {
                Instrument fallback = ServerApi.Instance.getExecutor().getCache()
                        .getTradesById().get(optionSeriesKey.getInstrumentId());
                String fallbackText = fallback != null ? fallback.getDescription() : null;
                // When no source gives a description, the label becomes empty, never null.
                labelText = fallbackText == null ? "" : fallbackText;
            }
        }
        label = labelText;

        itemsById = new LinkedHashMap<>();
        children = new LinkedHashSet<>();
        // A new series starts active and expanded, while enabled keeps Java's default of false
        // until setEnabled is called.
        active = true;
        expanded = true;
        // The include condition answers false until a caller installs another one with
        // setIncludeCondition.
        includeCondition = PriceComparatorAlwaysFalse.INSTANCE;
    }

    public Function0<Boolean> getIncludeCondition() {
        return this.includeCondition;
    }

    public void setIncludeCondition(Function0<Boolean> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.includeCondition = function0;
    }

    @Override
    public Map<Integer, OptionItem> getItemsById() {
        return this.itemsById;
    }

    @Override
    public void setItemsById(Map<Integer, OptionItem> map) {
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.itemsById = map;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void setActive(boolean value) {
        this.active = value;
    }

    @Override
    public LinkedHashSet<OptionItem> getChildren() {
        return this.children;
    }

    @Override
    public Function0<List<OptionItem>> getChildrenProvider() {
        // Narrows the stored wildcard provider by an unchecked cast, and returns null until
        // setChildrenProvider has been called.
        return (Function0<List<OptionItem>>) (Function0) this.childrenProvider;
    }

    public void setChildrenProvider(Function0<? extends List<? extends OptionItem>> provider) {
        this.childrenProvider = provider;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Date getExpiration() {
        return expiration;
    }

    @Override
    public String getName() {
        return formattedDate;
    }

    public final String getLabel() {
        return this.label;
    }

    /** Whether the series' strikes are shown (a new series starts expanded). */
    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The series' title in the lookup: its expiration date text. */
    public final String getKey() {
        return getName();
    }

    /** The option contracts (call and put symbols by strike) this series lists. */
    public final List<SymbolInfo> getOptionContracts() {
        return getSymbols();
    }

    /** Presses the series row: runs its value provider (toggle and contract request). */
    public final Object onClick() {
        return computeValue();
    }

    private Function0<? extends List<? extends OptionItem>> childrenProvider;
    private boolean enabled;
    private final SeriesKey key;
    private final Date expiration;
    private final String formattedDate;
    private final String label;
    /**
     * Both collections start empty and keep insertion order, and children is a set, so an item
     * equal to one already present is not added twice.
     */
    private Map<Integer, OptionItem> itemsById;
    private LinkedHashSet<OptionItem> children;
    private boolean active;
    private boolean expanded;
    private Function0<Boolean> includeCondition;

    /**
     * Returns null when the instrument is in neither cache, when it has no expiration map, or when
     * no group is stored under this series' contract id. The constructor and every getSymbols call
     * go through here, so each call reflects the cache at that moment.
     */
    public final ExpiryBean findExpirationGroup() {
        Instrument instrument = ServerApi.Instance
                .getExecutor().getCache()
                .getEntriesById().get(this.key.getInstrumentId());

        if (instrument == null) {
            instrument = ServerApi.Instance.getExecutor().getCache().getTradesById()
                    .get(this.key.getInstrumentId());
        }

        if (instrument != null) {
            ConcurrentHashMap<Long, ExpiryBean> expirations = instrument.getExpirationGroupBeansMap();
            if (expirations != null) {
                return expirations.get(this.key.getContractId());
            }
        }
        return null;
    }

    /**
     * Builds a fresh list on each call. For each kept strike the call comes before the put:
     * strikes 110 with both legs and 100 with a call only give [call 100, call 110, put 110]. A
     * leg whose group entry or symbol is missing is skipped, so the list can be shorter than twice
     * the strike count.
     */
    public final List<SymbolInfo> getSymbols() {
        List<SymbolInfo> symbols = new ArrayList<>();
        ExpiryBean expiry = findExpirationGroup();
        if (expiry == null) {
            // No group gives Kotlin's shared empty list rather than the ArrayList above, so
            // callers cannot rely on the result being mutable.
            return CollectionsKt.emptyList();
        }

        // strikes that list a call or a put, ordered by strike
        List<OptionQuote> quotes = new ArrayList<>();
        for (OptionQuote quote : (Iterable<OptionQuote>) expiry.getStrikes()) {
            boolean hasCall = quote.hasCall();
            // Non-short-circuit OR reads both flags, and a strike with neither leg is dropped.
            if (quote.hasPut() | hasCall) {
                quotes.add(quote);
            }
        }

        for (Object element : CollectionsKt.sortedWith(quotes, (Comparator) new PriceComparator())) {
            OptionQuote quote = (OptionQuote) element;
            OptionGroupBean call = expiry.getOptions()
                    .get(new PriceKey(quote.getStrike(), (byte) OptionType.OPTION_CALL_VANILLA.ordinal()));
            if (call != null) {
                SymbolId symbolKey = new SymbolId(key.getRouteId(), call.getId(), false, 0);
                SymbolInfo symbol = ServerApi.Instance.getExecutor().getCache().getSymbolsById().get(symbolKey);
                if (symbol == null) {
                    // Fallback when the id lookup misses: the same symbol id paired with this
                    // series' contract id in the by-contract cache.
                    symbol = ServerApi.Instance.getExecutor().getCache().getSymbolsByContract()
                            .get(RecordKeyFactory.create(symbolKey, key.getContractId()));
                }
                ListUtilsKt.addIfNotNull(symbols, symbol);
            }
            OptionGroupBean put = expiry.getOptions()
                    .get(new PriceKey(quote.getStrike(), (byte) OptionType.OPTION_PUT_VANILLA.ordinal()));
            if (put != null) {
                SymbolId symbolKey = new SymbolId(key.getRouteId(), put.getId(), false, 0);
                SymbolInfo symbol = ServerApi.Instance.getExecutor().getCache().getSymbolsById().get(symbolKey);
                if (symbol == null) {
                    symbol = ServerApi.Instance.getExecutor().getCache().getSymbolsByContract()
                            .get(RecordKeyFactory.create(symbolKey, key.getContractId()));
                }
                ListUtilsKt.addIfNotNull(symbols, symbol);
            }
        }
        return symbols;
    }

    @Override
    public List<OptionItem> getMatchingChildren(String filterText) {
        return OptionItemOps.Defaults.getMatchingChildren(this, filterText);
    }

    @Override
    public void clearFilter(String filterText) {
        OptionItemOps.Defaults.clearFilter(this, filterText);
    }

    @Override
    public void sortChildren(String filterText) {
        OptionItemOps.Defaults.sortChildren(this, filterText);
    }

    @Override
    public void applyFilter(String filterText) {
        OptionItemOps.Defaults.applyFilterToChildren(this, filterText);

    }

    @Override
    public void copySelectionFrom(OptionItem other){
        OptionItemOps.Defaults.copySelectionFrom(this, other);
    }

    @Override
    public LinkedHashSet<OptionItem> flatten() {
        return OptionItemOps.Defaults.flatten(this);
    }

    @Override
    public boolean equals(Object o) {
        int hashCode = hashCode();
        ObjectOptionSeries other;
        if (o instanceof ObjectOptionSeries) {
            other = (ObjectOptionSeries) o;
        } else {
            other = null;
        }
        // The hash comparison is only a shortcut. Since hashCode comes from the key, equality
        // reduces to key equality, and a null or non-series argument gives false.
        return other != null && hashCode == other.hashCode() && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectOptionSeries(optionSeriesKey=" + key + ")";
    }
}
