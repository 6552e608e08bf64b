/*
 * Builds the analyzer part of a settings screen as a SettingsSection: a header text object plus up
 * to three rows for chart type, a T+ input and a volatility input. Each row reads its current
 * value through a getter object that reads AppSettings' option-master settings, and writes changes
 * back through a matching setter object, so the section itself holds no setting values. getItems
 * rebuilds the rows on every call and keeps those whose enabled function returns true. The
 * chart-type choices come from the greeks list, wrapped in inner getters so it is read when they
 * are invoked rather than when the row is built.
 */
package com.lorrerel.view.main.optionmaster.settings;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.enums.ChartType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.settings2.SettingsSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyzerSettingSection implements SettingsSection {
    private final Context appContext;
    /**
     * Mutable list of chart types offered in the chart-type row, in display order: P_L first, then
     * the five greeks. The label getter and the value getter both read it, so their positions line
     * up.
     */
    private final List<ChartType> greeks;
    private final String name;

    public AnalyzerSettingSection(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
        this.name = "Analyzer";
        this.greeks = kotlin.collections.CollectionsKt.mutableListOf(new ChartType[]{ChartType.P_L, ChartType.DELTA, ChartType.GAMMA, ChartType.VEGA, ChartType.THETA, ChartType.RHO});
    }

    /**
     * Returns the live list, not a copy; changes made through it show up in the next labels and
     * values the row's getters produce.
     */
    public List<ChartType> getGreeks() {
        return this.greeks;
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public ViewObject.TextObject getHeader() {
        // Header row; its text comes from AnalyzerLabelGetter when invoked rather than from a
        // fixed string.
        return new ViewObject.TextObject(R.id.id_option_master_setting_calculations_analyzer, AnalyzerLabelGetter.INSTANCE, 0, null, null, 0, 60, null);
    }

    @Override
    public List<ViewObject<?>> getItems() {
        // A fresh set of row objects is built on every call, so each one picks up the current
        // resource string for its title.
        Iterable<ViewObject<?>> settings = CollectionsKt.listOf(new ViewObject<?>[]{buildChartTypeSetting(), buildTPlusSetting(), buildVolatilitySetting()});
        Collection<ViewObject<?>> enabledSettings = new ArrayList<>();
        for (ViewObject<?> setting : settings) {
            // Rows whose enabled function returns false are dropped; if all three are disabled the
            // result is an empty list.
            if (setting.getEnabled().invoke()) {
                enabledSettings.add(setting);
            }
        }
        return (List<ViewObject<?>>) enabledSettings;
    }

    @Override
    public boolean isVisible() {
        // Uses the interface's default visibility rule unchanged.
        return SettingsSection.DefaultImpls.isVisible(this);
    }

    /* Display labels of the greeks, in list order. */
    private final class GreekLabelsGetter extends Lambda<List<String>> implements Function0<List<String>> {
        GreekLabelsGetter() {
            super(0);
        }

        public final List<String> invoke() {
            // Reads greeks at call time, so the labels match whatever the list holds then; each
            // label comes from the chart type's own string resource id, e.g. [P_L, DELTA] gives
            // two strings in that order.
            Iterable<ChartType> chartTypes = AnalyzerSettingSection.this.getGreeks();
            // collectionSizeOrDefault uses the list's size as the initial capacity, falling back
            // to 10 only for iterables without a known size.
            Collection<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chartTypes, 10));
            for (ChartType chartType : chartTypes) {
                labels.add(ResourceStrings.instance.getString(chartType.getStrResId()));
            }
            return (List<String>) labels;
        }
    }

    private final class GreeksGetter extends Lambda<List<ChartType>> implements Function0<List<ChartType>> {
        GreeksGetter() {
            super(0);
        }

        public final List<ChartType> invoke() {
            // Copies greeks into a new list, so the values handed out do not change if greeks is
            // mutated later.
            return kotlin.collections.CollectionsKt.toList(AnalyzerSettingSection.this.getGreeks());
        }
    }

    /**
     * The chart-type row: labels and values come from the two inner getters above, the selected
     * value from the stored analyzer chart type, and the next getter always yields null.
     */
    private final ViewObject.ListObject<ChartType> buildChartTypeSetting() {
        String string = ResourceStrings.instance.getString(R.string.fragment_option_master_chart_type);
        GreekLabelsGetter labelsGetter = new GreekLabelsGetter();
        // 388 is the mask of the constructor arguments left at their defaults
        ViewObject.ListObject<ChartType> listObject = new ViewObject.ListObject<>(R.id.id_option_master_setting_chart_type, string, null, labelsGetter, new GreeksGetter(), DefaultChartTypeGetter.INSTANCE, NullStringGetter.INSTANCE, null, null, 388, null);
        listObject.setOnValueChanged(ChartTypeSetter.INSTANCE);
        return listObject;
    }

    private final ViewObject.InputObject buildTPlusSetting() {
        String string = ResourceStrings.instance.getString(R.string.fragment_option_master_t_plus);
        // The T+ row shows the stored value as text, limits typing through TPlusFilters and parses
        // committed text in TPlusSetter.
        ViewObject.InputObject inputObject = new ViewObject.InputObject(R.id.id_option_master_setting_t_plus, string, null, TPlusGetter.INSTANCE, null, null, null, null, null, TPlusFilters.INSTANCE, 500, null);
        inputObject.setOnValueChanged(TPlusSetter.INSTANCE);
        return inputObject;
    }

    private final ViewObject.InputObject buildVolatilitySetting() {
        String string = ResourceStrings.instance.getString(R.string.fragment_option_master_volatility);
        // Same shape as the T+ row, but backed by the volatility getter, filters and setter.
        ViewObject.InputObject inputObject = new ViewObject.InputObject(R.id.id_option_master_setting_analyzer_iv, string, null, VolatilityGetter.INSTANCE, null, null, null, null, null, VolatilityFilters.INSTANCE, 500, null);
        inputObject.setOnValueChanged(VolatilitySetter.INSTANCE);
        return inputObject;
    }
}
