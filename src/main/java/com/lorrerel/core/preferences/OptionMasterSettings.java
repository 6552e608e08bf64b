/*
 * Keeps the settings for option analysis: the quote fields shown, interest rate, the price type
 * used for implied-volatility calculation, analyzer chart type, T+ offset, volatility and strike
 * range. The constructor reads every value from SettingsStorage once. After that, getters serve
 * the in-memory copies, and each setter updates its field first and then writes it back. Quote
 * fields live in a TreeSet ordered by localized name, built once by DefaultFieldsSupplier from a
 * "|"-separated list of names. setSelectedFields keeps that set in step with storage and also
 * posts a SettingsChangedEvent.
 */
package com.lorrerel.core.preferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.utils.enums.ChartType;
import com.lorrerel.utils.enums.MarketOperationSide;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.utils.enums.StrikeRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class OptionMasterSettings {
    /**
     * A Kotlin lazy over DefaultFieldsSupplier. The set it produces is the one instance
     * selectedFields refers to, and setSelectedFields changes it in place.
     */
    private final Lazy defaultFieldsLazy;
    private SortedSet<QuoteField> selectedFields;
    private double interestRate;
    private PriceType ivCalculationPrice;
    private ChartType analyzerChartType;
    private StrikeRange strikeRange;
    private double volatility;
    private int tPlus;
    private List<MarketOperationSide> legs;

    public OptionMasterSettings() {
        this.defaultFieldsLazy = LazyKt.lazy(DefaultFieldsSupplier.instance);
        this.selectedFields = (SortedSet) this.loadDefaultFields();
        // One boxed 0.0 serves as the fallback for both interest rate and volatility.
        Double value = 0.0;

        this.interestRate = ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.OPTION_MASTER_INTEREST_RATE.getKey(),
                value)).doubleValue();

        // Price type and strike range are stored by enum name and parsed with valueOf, which
        // throws IllegalArgumentException for a name that is not a constant. Their fallbacks are
        // ASK and RANGE_20.
        PriceType priceType = PriceType.valueOf(
                SettingsStorage.INSTANCE.get(PreferenceKey.OPTION_MASTER_IV_CALCULATION_PRICE.getKey(),
                        PriceType.ASK.name()));
        this.ivCalculationPrice = priceType;
        String chartTypeName = SettingsStorage.INSTANCE.get(
                PreferenceKey.OPTION_MASTER_ANALYZER_CHART_TYPE.getKey(),
                "");
        String str = chartTypeName;
        // The chart type is parsed with fromName instead, so a null result falls back to P_L
        // rather than throwing.
        ChartType savedChartType = ChartType.Companion.fromName(str);
        ChartType analyzerChartType = savedChartType != null ? savedChartType : ChartType.P_L;
        this.analyzerChartType = analyzerChartType;
        // The T+ value falls back to 1 when nothing is saved.
        this.tPlus = ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.OPTION_MASTER_ANALYZER_T_PLUS.getKey(),
                1)).intValue();

        this.volatility = ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.OPTION_MASTER_VOLATILITY.getKey(),
                value)).doubleValue();

        this.strikeRange = StrikeRange.valueOf(
                SettingsStorage.INSTANCE.get(PreferenceKey.OPTION_MASTER_STRIKE_RANGE.getKey(),
                        "RANGE_20"));

        this.legs = (List) new ArrayList();

    }

    private final SortedSet<QuoteField> loadDefaultFields() {
        Object obj = defaultFieldsLazy.getValue();
        return (SortedSet<QuoteField>) obj;
    }

    /**
     * Returns the live set, so callers see later setSelectedFields changes and may pass this same
     * set back in.
     */
    public final SortedSet<QuoteField> getQuoteFields() {
        return this.selectedFields;
    }

    public final double getInterestRate() {
        return this.interestRate;
    }

    public final PriceType getPriceSource() {
        return this.ivCalculationPrice;
    }

    public final ChartType getAnalyzerChartType() {
        return this.analyzerChartType;
    }

    public final int getTPlus() {
        return this.tPlus;
    }

    public final double getVolatility() {
        return this.volatility;
    }

    public final StrikeRange getStrikeRange() {
        return this.strikeRange;
    }

    public final void setInterestRate(double value) {
        this.interestRate = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_INTEREST_RATE.getKey(), this.interestRate);
    }

    public final void setIvCalculationPrice(PriceType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.ivCalculationPrice = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_IV_CALCULATION_PRICE.getKey(), this.ivCalculationPrice.name());
    }

    public final void setAnalyzerChartType(ChartType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.analyzerChartType = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_ANALYZER_CHART_TYPE.getKey(), this.analyzerChartType.name());
    }

    public final void setTPlus(int value) {
        this.tPlus = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_ANALYZER_T_PLUS.getKey(), value);
    }

    public final void setVolatility(double value) {
        this.volatility = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_VOLATILITY.getKey(), value);
    }

    public final void setStrikeRange(StrikeRange value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.strikeRange = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_STRIKE_RANGE.getKey(), this.strikeRange.name());
    }

    // Stores the fields as names joined with "|" and notifies listeners
    public final void setSelectedFields(SortedSet<QuoteField> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Copies the argument before clearing, because value may be the very set selectedFields
        // holds, since getQuoteFields hands it out. Clearing first would empty it and store
        // nothing.
        Set set = (Set) new LinkedHashSet();
        set.addAll((Collection) value);

        this.selectedFields.clear();
        // addAll reorders by the TreeSet's comparator, so the order kept in memory can differ from
        // the order written below. Fields that share a localized name collapse into one.
        this.selectedFields.addAll((Collection) set);

        // joinToString with limit -1 does not truncate, so the "..." marker is never added and
        // every name is written. For example, fields A and B become "A|B".
        SettingsStorage.INSTANCE.put(PreferenceKey.OPTION_MASTER_DEFAULT_DATA.getKey(),
                CollectionsKt.joinToString(set,(CharSequence) "|","","",-1,"...",(Function1) ElementNameMapper.instance));
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    /**
     * Turns a QuoteField into its enum name for joinToString; invoke adapts the untyped Function1
     * call to mapName.
     */
    static final class ElementNameMapper extends Lambda implements Function1 {
        public static final ElementNameMapper instance = new ElementNameMapper();

        ElementNameMapper() {
            super(1);
        }

        public final CharSequence mapName(QuoteField quoteField) {
            Intrinsics.checkNotNullParameter(quoteField, "");
            return (CharSequence) quoteField.name();
        }

        @Override
        public Object invoke(Object obj) {
            return mapName((QuoteField) obj);
        }
    }

    static final class DefaultFieldsSupplier extends Lambda implements Function0 {
        public static final DefaultFieldsSupplier instance = new DefaultFieldsSupplier();
        DefaultFieldsSupplier() {
            super(0);
        }

        /**
         * The set uses ResourceNameComparator, so when two fields share a localized name the
         * TreeSet keeps only the first one added.
         */
        public final TreeSet<QuoteField> create() {
            TreeSet treeSet = SetsKt.sortedSetOf((Comparator) new ResourceNameComparator(), new QuoteField[0]);
            // The saved selection is read first; the resource's default list is used only when
            // nothing is saved.
            String defaultFields = SettingsStorage.INSTANCE.get(
                PreferenceKey.OPTION_MASTER_DEFAULT_DATA.getKey(),
                ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.default_option_master_enable_fields));

            String str = defaultFields;
            Collection fields = (Collection) new ArrayList();

            Iterable parts = StringsKt.split((CharSequence) str, new char[]{'|'}, false, 0);
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                String item = (String) element;
                QuoteField field = QuoteField.Companion.fromName(item);
                // Names that fromName cannot map are skipped, so a stored list with unknown
                // entries still yields the known fields.
                if (field != null) fields.add(field);
            }

            treeSet.addAll(kotlin.collections.CollectionsKt.toList((Iterable) (List) fields));
            return treeSet;
        }

        @Override
        public Object invoke() {
            return create();
        }

        // Orders fields by their localized display name
        static final class ResourceNameComparator<T> implements Comparator {
            @Override
            public final int compare(Object o, Object o1) {
                // Names are looked up through ResourceStrings on each comparison, so the order
                // follows the strings loaded when elements are added.
                return ComparisonsKt.compareValues((Comparable) ResourceStrings.instance.getString(((QuoteField) o).getStrResId()), (Comparable) ResourceStrings.instance.getString(((QuoteField) o1).getStrResId()));
            }
        }
    }

}
