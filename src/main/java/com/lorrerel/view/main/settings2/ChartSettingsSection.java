/*
 * Builds the rows of the chart defaults settings page, choosing them by the app type recorded in
 * AppSettings. For the trading app it assembles eleven rows backed by the chart settings; for the
 * investing app it builds two watermark rows backed by the investing watermark settings. Each row
 * is wired to a singleton getter that reads the stored value and a setter that writes it. The two
 * alerts rows also get an enabled predicate tied to the current account, and getItems drops every
 * row whose enabled predicate returns false.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.SpreadType;
import com.lorrerel.utils.enums.WatermarkMode;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Settings section with the chart defaults.
 */
public final class ChartSettingsSection implements SettingsSection {

    /**
     * Caption returned by getTitle, set once in the constructor.
     */
    private final String title;

    public ChartSettingsSection(Context context) {
        this.title = "Defaults";
        // Fixed option list for the investing watermark row. Unlike buildModes, it always includes
        // LOGO, with no server check, in the order NONE, SYMBOL, DESCRIPTION, SYMBOL_DESCRIPTION,
        // LOGO.
        this.allModes = kotlin.collections.CollectionsKt.mutableListOf(new WatermarkMode[]{WatermarkMode.NONE, WatermarkMode.SYMBOL, WatermarkMode.DESCRIPTION, WatermarkMode.SYMBOL_DESCRIPTION, WatermarkMode.LOGO});
    }

    /**
     * Plain check row: the getter gives the current checked state from chart settings, and the
     * setter stores the toggled value.
     */
    private final ViewObject.CheckObject createShowOrdersItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_show_orders, ResourceStrings.instance.getString(R.string.settings_label_show_orders), ShowOrdersGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(ShowOrdersSetter.INSTANCE);
        return item;
    }

    private final ViewObject.CheckObject createShowPositionsItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_show_positions, ResourceStrings.instance.getString(R.string.settings_label_show_positions), ShowPositionsGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(ShowPositionsSetter.INSTANCE);
        return item;
    }

    /**
     * Unlike the plain check rows, this row also carries an enabled predicate. Because getItems
     * filters on that predicate, the row is left out entirely when there is no current account or
     * its settings forbid alerts.
     */
    private final ViewObject.CheckObject createAlertsItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_show_alerts, ResourceStrings.instance.getString(R.string.settings_label_show_alerts), AlertsGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(AlertsSetter.INSTANCE);
        item.setEnabled(AlertsEnabledGetter.INSTANCE);
        return item;
    }

    /**
     * Uses the same account test as the alerts row, so the two rows are kept or dropped together.
     */
    private final ViewObject.CheckObject createFitAlertsItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_fit_alerts, ResourceStrings.instance.getString(R.string.settings_label_fit_alerts), FitAlertsGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(FitAlertsSetter.INSTANCE);
        item.setEnabled(FitAlertsEnabledGetter.INSTANCE);
        return item;
    }

    private final ViewObject.CheckObject createFitOrdersPositionsItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_fit_orders_positions, ResourceStrings.instance.getString(R.string.settings_label_fit_orders_positions), FitOrdersPositionsGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(FitOrdersPositionsSetter.INSTANCE);
        return item;
    }

    private final ViewObject.CheckObject createVolumeItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_show_volume, ResourceStrings.instance.getString(R.string.settings_label_volume), VolumeGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(VolumeSetter.INSTANCE);
        return item;
    }

    private final ViewObject.CheckObject createVisualTradingTifItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_visual_trading_tif, ResourceStrings.instance.getString(R.string.settings_label_visual_trading_tif), VisualTradingTifGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(VisualTradingTifSetter.INSTANCE);
        return item;
    }

    /**
     * Builds a fresh list on each call, so the server's logo flag is read every time the watermark
     * names or values are requested. Example: with the flag false the result is NONE, SYMBOL,
     * DESCRIPTION, SYMBOL_DESCRIPTION, which is four modes; with it true, LOGO is appended as a
     * fifth.
     */
    private final List<WatermarkMode> buildModes() {
        List modes = new ArrayList();
        modes.add(WatermarkMode.NONE);
        modes.add(WatermarkMode.SYMBOL);
        modes.add(WatermarkMode.DESCRIPTION);
        modes.add(WatermarkMode.SYMBOL_DESCRIPTION);
        // the logo mode is offered only when the server allows it
        if (ServerApi.Instance.getExecutor().getServerSettings().isLogoAvailable()) {
            modes.add(WatermarkMode.LOGO);
        }
        return modes;
    }

    /**
     * Static accessor through which the local lambda classes in createWatermarkModeItem reach the
     * private buildModes of the enclosing section.
     */
    public static final List getModes(ChartSettingsSection section) {
        return section.buildModes();
    }

    /**
     * List row for the trading watermark mode. Its option names and option values are both
     * computed from buildModes on demand, so they follow the server's logo flag as it stands when
     * they are read.
     */
    private final ViewObject.ListObject<WatermarkMode> createWatermarkModeItem() {
        // Maps each mode from buildModes to its modeName in the same order the values getter uses,
        // so matching indexes pair a name with its mode.
        final class WatermarkModeNamesGetter extends Lambda implements Function0 {
            WatermarkModeNamesGetter() {
                super(0);
            }

            public final List<String> compute() {
                Iterable modes = ChartSettingsSection.getModes(ChartSettingsSection.this);
                // Kotlin's collectionSizeOrDefault presizes the list to the source size when it is
                // a Collection, otherwise to 10.
                Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(modes, 10));
                for (Object mode : modes) {
                    names.add(((WatermarkMode) mode).modeName());
                }
                return (List) names;
            }

            @Override
            public Object invoke() {
                return compute();
            }
        }

        final class WatermarkModeValuesGetter extends Lambda implements Function0 {
            WatermarkModeValuesGetter() {
                super(0);
            }

            public final List<WatermarkMode> compute() {
                // Copies the freshly built modes into a new list on every call.
                return kotlin.collections.CollectionsKt.toList(ChartSettingsSection.getModes(ChartSettingsSection.this));
            }

            @Override
            public Object invoke() {
                return compute();
            }
        }

        // The current selection is read from the chart settings' watermark mode, and
        // WatermarkSubtitleGetter supplies a null subtitle.
        ViewObject.ListObject item = new ViewObject.ListObject(R.id.id_chart_settings_watermark_mode, ResourceStrings.instance.getString(R.string.settings_label_watermark_mode), null, new WatermarkModeNamesGetter(), new WatermarkModeValuesGetter(), WatermarkModeGetter.INSTANCE, WatermarkSubtitleGetter.INSTANCE, null, null, 388, null);
        item.setOnValueChanged(WatermarkModeSetter.INSTANCE);
        return item;
    }

    /**
     * Names and values both come from SpreadType.values() in declaration order. A change goes
     * through SpreadTypeSetter, which also posts a SettingsChangedEvent.
     */
    private final ViewObject.ListObject<SpreadType> createSpreadTypeItem() {
        ViewObject.ListObject item = new ViewObject.ListObject(R.id.id_chart_settings_spread_type, ResourceStrings.instance.getString(R.string.settings_label_spread_type), null, SpreadTypeNamesGetter.INSTANCE, SpreadTypeValuesGetter.INSTANCE, SpreadTypeGetter.INSTANCE, SpreadTypeSubtitleGetter.INSTANCE, null, null, 388, null);
        item.setOnValueChanged(SpreadTypeSetter.INSTANCE);
        return item;
    }

    /**
     * Trading watermark color row. It sets visibility, not the enabled predicate, so when the mode
     * is NONE the row is hidden by its visible getter but is not removed by the filter in
     * getItems.
     */
    private final ViewObject.ColorPickObject createWatermarkColorItem() {
        ViewObject.ColorPickObject item = new ViewObject.ColorPickObject(R.id.id_chart_settings_watermark_color, ResourceStrings.instance.getString(R.string.settings_label_watermark_color), null, WatermarkColorValueGetter.INSTANCE, 4, null);
        item.setVisible(WatermarkColorVisibleGetter.INSTANCE);
        item.setOnValueChanged(WatermarkColorValueSetter.INSTANCE);
        return item;
    }

    private final ViewObject.CheckObject createExtendedSessionsItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_chart_settings_extended_sessions, ResourceStrings.instance.getString(R.string.settings_label_extended_sessions), ExtendedSessionsGetter.INSTANCE, null, 8, null);
        item.setOnValueChanged(ExtendedSessionsSetter.INSTANCE);
        return item;
    }

    /**
     * Not changed anywhere in this class after the constructor fills it, so the investing row
     * always offers all five modes.
     */
    private final List<WatermarkMode> allModes;

    /**
     * Static accessor used by the investing local lambda classes to read allModes.
     */
    public static final List getAllModes(ChartSettingsSection section) {
        return section.allModes;
    }

    /**
     * Investing counterpart of createWatermarkModeItem, with the same id and label. Its options
     * come from allModes, and the selection is read from and written to the investing watermark
     * settings instead of the chart settings.
     */
    private final ViewObject.ListObject<WatermarkMode> createWatermarkModeInvestingItem() {
        final class WatermarkInvestingNamesGetter extends Lambda implements Function0 {
            WatermarkInvestingNamesGetter() {
                super(0);
            }

            public final List<String> compute() {
                // Names follow allModes order, which is also the order of the values list built
                // below.
                Iterable modes = ChartSettingsSection.getAllModes(ChartSettingsSection.this);
                Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(modes, 10));
                for (Object mode : modes) {
                    names.add(((WatermarkMode) mode).modeName());
                }
                return (List) names;
            }

            @Override
            public Object invoke() {
                return compute();
            }
        }

        final class WatermarkInvestingValuesGetter extends Lambda implements Function0 {
            WatermarkInvestingValuesGetter() {
                super(0);
            }

            public final List<WatermarkMode> compute() {
                return kotlin.collections.CollectionsKt.toList(ChartSettingsSection.getAllModes(ChartSettingsSection.this));
            }

            @Override
            public Object invoke() {
                return compute();
            }
        }

        ViewObject.ListObject item = new ViewObject.ListObject(R.id.id_chart_settings_watermark_mode, ResourceStrings.instance.getString(R.string.settings_label_watermark_mode), null, new WatermarkInvestingNamesGetter(), new WatermarkInvestingValuesGetter(), WatermarkModeInvestingGetter.INSTANCE, WatermarkInvestingSubtitleGetter.INSTANCE, null, null, 388, null);
        item.setOnValueChanged(WatermarkModeInvestingSetter.INSTANCE);
        return item;
    }

    /**
     * Investing watermark color row, shown only while the investing watermark mode is not NONE. A
     * picked color is stored in the investing watermark settings and announced with a
     * SettingsChangedEvent.
     */
    private final ViewObject.ColorPickObject createWatermarkColorInvestingItem() {
        ViewObject.ColorPickObject item = new ViewObject.ColorPickObject(R.id.id_chart_settings_watermark_color, ResourceStrings.instance.getString(R.string.settings_label_watermark_color), null, WatermarkColorGetter.INSTANCE, 4, null);
        item.setVisible(WatermarkColorEnabledGetter.INSTANCE);
        item.setOnValueChanged(WatermarkColorSetter.INSTANCE);
        return item;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Returns a new header object on each call; its caption text comes from DefaultsCaptionGetter.
     */
    @Override
    public ViewObject.TextObject getHeader() {
        return new ViewObject.TextObject(R.id.id_default_setting_header, DefaultsCaptionGetter.INSTANCE, 0, null, null, 0, 60, null);
    }

    /**
     * Rebuilds every row on each call, so the enabled predicates are evaluated at the time of this
     * call and no row instance is shared between calls.
     */
    @Override
    public List<ViewObject<?>> getItems() {
        List list;
        // Switches on the previously recorded app type. Any value other than TRADING_APP or
        // INVESTING_APP yields an empty list, and therefore no rows.
        switch (AppSettings.INSTANCE.getAppTypePrevious()) {
            case TRADING_APP:
                // The order of this array is the order in which the surviving rows are returned.
                list = kotlin.collections.CollectionsKt.listOf(new ViewObject[]{createShowOrdersItem(), createShowPositionsItem(), createAlertsItem(), createFitOrdersPositionsItem(), createFitAlertsItem(), createVolumeItem(), createVisualTradingTifItem(), createWatermarkModeItem(), createWatermarkColorItem(), createExtendedSessionsItem(), createSpreadTypeItem()});
                break;
            case INVESTING_APP:
                list = kotlin.collections.CollectionsKt.listOf(new ViewObject[]{createWatermarkModeInvestingItem(), createWatermarkColorInvestingItem()});
                break;
            default:
                list = CollectionsKt.emptyList();
                break;
        }
        // keep only the items whose enabled predicate holds
        Iterable candidates = list;
        Collection enabledItems = new ArrayList();
        for (Object element : candidates) {
            ViewObject item = (ViewObject) element;
            // Example: in the trading app with no current account, AlertsEnabledGetter and
            // FitAlertsEnabledGetter both return false, so those two of the eleven rows are
            // dropped.
            if (((Boolean) item.getEnabled().invoke()).booleanValue()) {
                enabledItems.add(element);
            }
        }
        // Returns a new ArrayList; an empty candidate list gives an empty result rather than null.
        return (List) enabledItems;
    }

    /**
     * Delegates to the interface's default implementation through Kotlin's DefaultImpls class.
     */
    @Override
    public boolean isVisible() {
        return SettingsSection.DefaultImpls.isVisible(this);
    }
}
