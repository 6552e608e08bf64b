/*
 * Models the top node of an option chain: one underlying asset with its name, description, country
 * and trading exchange. addSeriesKeys collects SeriesKey values from option symbols handed to it,
 * keeping expiration groups whose timestamp matches the symbol's last update time, and records the
 * symbol ids they came from. The series children are supplied through the children provider, and
 * sortChildren orders them by expiration. The instrument type is fixed to the options asset class,
 * and the instrument group derived from it is computed lazily once for the type badge. Equality
 * and hashing are delegated to the ItemOps helpers.
 */
package com.lorrerel.investing.ui.options.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.investing.ui.options.chain.model.node.ItemOps;
import com.lorrerel.investing.ui.options.chain.model.node.OptionItemOps;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.core.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectOptionUnderlier extends OptionItemBase implements OptionItemOps, ItemOps {

    public ObjectOptionUnderlier(String name, String description, int countryId, String tradingExchange) {
        super(null);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(tradingExchange, "tradingExchange");
        this.name = name;
        this.description = description;
        this.countryId = countryId;
        this.tradingExchange = tradingExchange;
        // The instrument key and the placeholder SymbolInfo are built from fixed values, not from
        // the constructor arguments, and both fields are final.
        instrumentKey = new SymbolId(-1, -1L, false, 0);
        instrument = new SymbolInfo(new HistoryOptions(), new Instrument(), getInstrumentKey());
        seriesKeys = new LinkedHashSet<>();
        instruments = new LinkedHashSet<>();
        available = true;
        childrenById = new LinkedHashMap<>();
        children = new LinkedHashSet<>();
        active = true;
        expanded = true;
        // Both conditions start as stateless instances that answer false, and this class has no
        // setter for either.
        includeCondition = UnderlierAlwaysFalse.INSTANCE;
        selectionCondition2 = UnderlierAlwaysFalse2.INSTANCE;
        instrumentType = AssetClass.OPTIONS;
        // The factory runs on the first getCalendar call, and the lazy holder keeps its result for
        // later calls.
        calendar = LazyKt.lazy(new CalendarFactory());
    }

    @Override
    public void setItemsById(Map<Integer, OptionItem> map) {
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.childrenById = map;
    }

    @Override
    public Map<Integer, OptionItem> getItemsById() {
        return childrenById;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getCountryId(){
        return countryId;
    }


    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void setActive(boolean value) {
        this.active = value;
    }

    public void setChildrenProvider(Function0<? extends List<? extends OptionItem>> provider) {
        this.childrenProvider = provider;
    }

    @Override
    public Function0<List<OptionItem>> getChildrenProvider() {
        // Unchecked cast of the wildcard provider, which is null until setChildrenProvider is
        // called.
        return (Function0<List<OptionItem>>) (Function0) childrenProvider;
    }

    @Override
    public LinkedHashSet<OptionItem> getChildren() {
        return children;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isAvailable() {
        // Starts true, and nothing in this class changes it.
        return available;
    }

    /**
     * Left at Java's default of false, and this class has no setter for it.
     */
    private boolean enabled;

    private Map<Integer, OptionItem> childrenById;
    private LinkedHashSet<OptionItem> children;

    private Function0<? extends List<? extends OptionItem>> childrenProvider;

    private boolean active;
    private boolean expanded;
    private boolean available;

    @Override
    public String getTradingExchange() {
        return tradingExchange;
    }

    public SymbolId getInstrumentKey() {
        return instrumentKey;
    }

    @Override
    public SymbolInfo getInstrument() {
        return instrument;
    }

    public final Set<ObjectOptionSeries.SeriesKey> getSeriesKeys() {
        return seriesKeys;
    }

    @Override
    public Function0<Boolean> getIncludeCondition() {
        return this.includeCondition;
    }

    public Function0<Boolean> getLoadingCondition() {
        return selectionCondition2;
    }

    public AssetClass getInstrumentType() {
        return instrumentType;
    }

    public final InstrumentType getCalendar() {
        return (InstrumentType) calendar.getValue();
    }

    /** The type badge text of the underlier's row: its instrument group's short name. */
    public final String getTypeName() {
        // Resolves the group's short-name resource through the shared ResourceStrings instance on
        // every call.
        return ResourceStrings.instance.getString(getCalendar().getShortNameResId());
    }

    /** Presses the underlier row: runs its value provider. */
    public final Object onClick() {
        return computeValue();
    }

    /**
     * Only groups whose timestamp equals the symbol's last update time become series. For example,
     * groups stamped 5 and 7 with a last update time of 7 give a single key whose contract id is
     * 7. When no group matches, neither set changes, so the symbol id is not recorded either.
     */
    public final void addSeriesKeys(SymbolInfo symbol) {
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        Collection<ExpiryBean> expiryGroups = symbol.getInstrument().getExpirationGroupBeansMap().values();
        Intrinsics.checkNotNullExpressionValue(expiryGroups, "symbol.instrument.expirationGroupBeansMap.values");
        List<ExpiryBean> matching = new ArrayList<>();

        for (ExpiryBean it : expiryGroups) {
            if (it.getTimestamp() == symbol.getLastUpdateTime()) {
                matching.add(it);
            }
        }

        for (ExpiryBean expiry : matching) {
            String exchange = symbol.getInstrument().getExchange();
            // SeriesKey rejects a null exchange, so a missing one becomes the empty string.
            if (exchange == null) {
                exchange = "";

            }

            // The group's timestamp goes into the contract id slot. ObjectOptionSeries later uses
            // that value to look this group up again in the instrument's map.
            ObjectOptionSeries.SeriesKey seriesKey = new ObjectOptionSeries.SeriesKey(symbol.getInstrument().getInstrumentId(),
                    symbol.getSymbolId().getRouteId(), expiry.getTimestamp(), exchange);
            // seriesKeys holds value-equal keys in a LinkedHashSet, so repeating a call with the
            // same symbol adds no duplicate keys and keeps the first insertion order.
            this.seriesKeys.add(seriesKey);
            this.instruments.add(symbol.getSymbolId());
        }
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
    public void applyFilter(String filterText) {
        OptionItemOps.Defaults.applyFilterToChildren(this, filterText);


    }

    @Override
    public void sortChildren(String text) {
        // The text is only checked for null and plays no part in the order.
        Intrinsics.checkNotNullParameter(text, "text");
        Collection visibleNotifications = new ArrayList();
        // Only ObjectOptionSeries children survive: anything else in the set is dropped when it is
        // cleared and refilled below.
        for (OptionItem element : this.getChildren()) {
            if (element instanceof ObjectOptionSeries) {
                visibleNotifications.add(element);
            }
        }

        // Sorts by ascending expiration date. The sort is stable, so series sharing a date keep
        // their earlier relative order.
        List sorted = CollectionsKt.sortedWith((Iterable) ((List) visibleNotifications), (Comparator) (new SeriesDateComparator()));
        // Clearing and refilling keeps the same set instance that callers may hold, now iterating
        // in date order.
        this.getChildren().clear();
        this.getChildren().addAll((Collection<? extends OptionItem>) sorted);

    }

    @Override
    public LinkedHashSet<OptionItem> flatten() {
        return OptionItemOps.Defaults.flatten(this);
    }

    @Override
    public boolean equals(Object other) {
        return ItemOps.Helpers.equalsTo(this, other);
    }

    @Override
    public int hashCode() {
        return ItemOps.Helpers.hash(this);
    }

    @Override
    public void copySelectionFrom(OptionItem other){
        OptionItemOps.Defaults.copySelectionFrom(this, other);
    }

    @Override
    public String toString() {
        return "ObjectOptionUnderlier(name=" + getName() + ", description=" + getDescription() + ", countryId="
                + getCountryId() + ", tradingExchange=" + getTradingExchange() + ")";
    }

    private final String name;
    private final String description;

    private final int countryId;

    private final String tradingExchange;

    private final SymbolId instrumentKey;
    private final SymbolInfo instrument;

    private final Set<ObjectOptionSeries.SeriesKey> seriesKeys;
    private final Set<SymbolId> instruments;



    private final Function0<Boolean> includeCondition;
    private Function0<Boolean> selectionCondition2;
    private final AssetClass instrumentType;
    private final Lazy calendar;

    /**
     * An inner class rather than a static one, because it reads the enclosing underlier's
     * instrument type.
     */
    final class CalendarFactory extends Lambda implements Function0 {
        CalendarFactory() {
            super(0);
        }

        public final InstrumentType evaluate() {
            return InstrumentType.Companion.from(ObjectOptionUnderlier.this.getInstrumentType());
        }

        public Object invoke() {
            return evaluate();
        }
    }

    /**
     * Compares expirations with compareValues, so a null date would sort first. The raw bridge
     * casts both arguments to ObjectOptionSeries.
     */
    static final class SeriesDateComparator<T> implements Comparator {
        public final int compare(ObjectOptionSeries a, ObjectOptionSeries b) {
            Date dateA = a.getExpiration();
            Date dateB = b.getExpiration();
            return ComparisonsKt.compareValues(dateA, dateB);
        }

        public int compare(Object a, Object b) {
            return this.compare((ObjectOptionSeries) a, (ObjectOptionSeries) b);
        }
    }

    static final class UnderlierAlwaysFalse extends Lambda implements Function0 {
        public static final UnderlierAlwaysFalse INSTANCE;

        public final Boolean evaluate() {
            return Boolean.valueOf(false);
        }

        public Object invoke() {
            return evaluate();
        }

        UnderlierAlwaysFalse() {
            super(0);
        }

        static {
            INSTANCE = new UnderlierAlwaysFalse();
        }
    }

    static final class UnderlierAlwaysFalse2 extends Lambda implements Function0 {
        public static final UnderlierAlwaysFalse2 INSTANCE;

        UnderlierAlwaysFalse2() {
            super(0);
        }

        public final Boolean evaluate() {
            return Boolean.valueOf(false);
        }

        public Object invoke() {
            return evaluate();
        }

        static {
            UnderlierAlwaysFalse2 instance = new UnderlierAlwaysFalse2();
            INSTANCE = instance;
        }
    }
}
