/*
 * Holds the chart's user preferences in memory and mirrors each change into the shared
 * SettingsStorage key-value store, so the values survive restarts. The constructor reads each
 * value once, falling back to resource, theme or AppSettings defaults when nothing is stored.
 * After that, setters update the field and then write the same key, and getters return the field;
 * getLastTif is the exception and reads storage. Structured data goes through one lazily built
 * Gson from GsonProvider: recent drawing types and per-window overlays are JSON strings in
 * SettingsStorage, while templates are files in cacheStorage. The three visibility setters also
 * post ChartObjectsVisibilityChangedEvent on the EventBus.
 */
package com.lorrerel.view.main.chart.proChart;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.core.data.events.ChartObjectsVisibilityChangedEvent;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.utils.enums.SpreadType;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.utils.enums.WatermarkMode;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartOverlays;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ChartSettings {
    /**
     * File store used only for chart templates, each one written as a file inside the template
     * key's directory; every other setting goes to SettingsStorage.
     */
    private final FileStorage cacheStorage;
    private boolean fitOrdersPositions;
    private boolean fitAlerts;
    private boolean volume;
    private int orderType;
    private boolean tif;
    private int operationSide;
    private boolean extendedSessions;
    private boolean showPositions;
    private boolean showAlerts;
    private boolean showOrders;
    private int lastTif;
    /**
     * Kept as a double here but written and read back as a float, so after a restart the value has
     * only float precision.
     */
    private double scale;

    private String templateName;

    private ChartStyle chartStyle;
    private Timeframe aggregationType;
    private WatermarkMode watermarkMode;
    private SpreadType spreadType;
    private int watermarkColor;

    /**
     * Built on the first getGson call from GsonProvider.INSTANCE and then reused for every JSON
     * read and write in this class, so the registered type adapters apply to all of them.
     */
    private final Lazy gsonLazy;

    public ChartSettings(Context context, FileStorage cacheStorage) {
        this.cacheStorage = cacheStorage;
        this.gsonLazy = LazyKt.lazy((Function0) GsonProvider.INSTANCE);
        // Integer settings come back from the generic store and are cast; the second argument is
        // the default used when the key was never written.
        operationSide = (int) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_VISUAL_TRADING_OPERATION_SIDE.getKey(), 0);
        // The app-wide order type is only the fallback; once a chart-specific value has been
        // stored, it takes precedence.
        orderType = (int) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_VISUAL_TRADING_ORDER_TYPE.getKey(), AppSettings.INSTANCE.getOrderType());
        // Starts from the app default TIF, not from the stored value; getLastTif reads storage on
        // its own.
        lastTif = AppSettings.INSTANCE.getDefaultTif();
        // Defaults to the chart_default_xScale dimension in pixels. Both the stored value and the
        // default are floats, which matches what setScale writes.
        scale = (float) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_SCALE.getKey(), context.getResources().getDimension(R.dimen.chart_default_xScale));
        // Stored by enum name. Enum.valueOf throws IllegalArgumentException when the stored
        // string, or the resource default, matches no ChartStyle constant, so renaming a constant
        // breaks values that were already saved.
        chartStyle = ChartStyle.valueOf(SettingsStorage.INSTANCE.get(PreferenceKey.CHART_STYLE.getKey(), ResourceStrings.instance.getString(R.string.default_chart_style)));
        // Stored as an ordinal, so saved values depend on the order of the Timeframe constants;
        // inserting a constant ahead of existing ones changes what old values load as.
        aggregationType = Timeframe.Companion.fromOrdinal(SettingsStorage.INSTANCE.get(PreferenceKey.AGGREGATION_TYPE.getKey(), Timeframe.D1.ordinal()));
        fitOrdersPositions = SettingsStorage.INSTANCE.get(PreferenceKey.FIT_ORDERS_POSITIONS.getKey(), true);
        fitAlerts = SettingsStorage.INSTANCE.get(PreferenceKey.FIT_ALERTS.getKey(), false);
        volume = (boolean) SettingsStorage.INSTANCE.get(PreferenceKey.VOLUME.getKey(), false);
        tif = (boolean) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_VISUAL_TRADING_TIF.getKey(), false);
        extendedSessions = SettingsStorage.INSTANCE.get(PreferenceKey.IS_EXTENDED_SESSIONS.getKey(), true);
        showPositions = SettingsStorage.INSTANCE.get(PreferenceKey.SHOW_POSITIONS.getKey(), true);
        showAlerts = SettingsStorage.INSTANCE.get(PreferenceKey.SHOW_ALERTS.getKey(), true);
        showOrders = SettingsStorage.INSTANCE.get(PreferenceKey.SHOW_ORDERS.getKey(), true);
        // An empty string means no template name has been chosen yet.
        templateName = SettingsStorage.INSTANCE.get(PreferenceKey.CURRENT_TEMPLATE_NAME.getKey(), "");
        watermarkMode = WatermarkMode.valueOf(SettingsStorage.INSTANCE.get(PreferenceKey.WATERMARK_MODE.getKey(), ResourceStrings.instance.getString(R.string.default_watermark_mode)));
        spreadType = SpreadType.valueOf(SettingsStorage.INSTANCE.get(PreferenceKey.SPREAD_TYPE.getKey(), ResourceStrings.instance.getString(R.string.default_spread_type)));
        // Resolves the theme's default watermark color first, only so it can serve as the fallback
        // in the next lookup.
        watermarkColor = ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_watermark_default, null, false, 6, null);
        // A stored color, when present, replaces the theme default.
        watermarkColor = (int) SettingsStorage.INSTANCE.get(PreferenceKey.WATERMARK_COLOR.getKey(), watermarkColor);
    }

    /**
     * toMutableSet drops repeated drawing types and, being Kotlin's insertion-ordered set, keeps
     * the first occurrence of each in place. The result is written as a JSON array under the
     * recent-drawings key.
     */
    private final void saveRecentDrawings(List<? extends EDrawing> recentDrawings) {
        String json = getGson().toJson(CollectionsKt.toMutableSet((Iterable) recentDrawings).toArray(new EDrawing[0]));
        SettingsStorage.INSTANCE.put(PreferenceKey.RECENTLY_DRAWINGS.getKey(), json);
    }

    private final Gson getGson() {
        Object clsObj = this.gsonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(clsObj, "<get-mGson>(...)");
        return (Gson) clsObj;
    }

    /**
     * Returns a fresh mutable list in stored order. A null parse result also ends in a new empty
     * list, so callers never receive null.
     */
    private final List<EDrawing> loadRecentDrawings() {
        String json = SettingsStorage.INSTANCE.get(PreferenceKey.RECENTLY_DRAWINGS.getKey(), "");
        try {
            // lets the checked catch below compile
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Gson gson = getGson();
            EDrawing[] eDrawingArr = gson.fromJson(json, EDrawing[].class);
            List arrayList;
            if (eDrawingArr != null) {
                List array = ArraysKt.asList(eDrawingArr);
                if (array != null) {
                    arrayList = CollectionsKt.toMutableList((Collection) array);
                    if (arrayList != null) {
                        return arrayList;
                    }
                }
            }
            arrayList = new ArrayList();
            return arrayList;
        } catch (ClassNotFoundException e) {
            // Deleting the key means the next load starts from an empty history instead of hitting
            // the same stored value again.
            SettingsStorage.INSTANCE.remove(PreferenceKey.RECENTLY_DRAWINGS.getKey());
            return new ArrayList<>();
        }
    }

    /**
     * Account settings are checked on every call. A stored LOGO mode is reported as NONE while the
     * account disallows logos, but the field and the stored value stay LOGO, so the logo comes
     * back once it is allowed again.
     */
    public WatermarkMode getWatermarkMode() {
        if (!ServerApi.Instance.getExecutor().getAccountSettings().isLogoAllowed() &&
                watermarkMode == WatermarkMode.LOGO)
            return WatermarkMode.NONE;

        return watermarkMode;
    }

    public void setScale(double value) {
        this.scale = value;
        // Narrowed to float to match how the constructor reads this key.
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_SCALE.getKey(), (float) value);
    }

    public void setWatermarkColor(int value) {
        watermarkColor = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.WATERMARK_COLOR.getKey(), value);
    }

    public void setAggregationType(Timeframe value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.aggregationType = value;
        // The ordinal is written, to match the fromOrdinal read in the constructor.
        SettingsStorage.INSTANCE.put(PreferenceKey.AGGREGATION_TYPE.getKey(), value.ordinal());
    }

    public void setSpreadType(SpreadType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.spreadType = value;
        // The name is written so that SpreadType.valueOf in the constructor can restore it.
        SettingsStorage.INSTANCE.put(PreferenceKey.SPREAD_TYPE.getKey(), value.name());
    }

    public void setWatermarkMode(WatermarkMode value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.watermarkMode = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.WATERMARK_MODE.getKey(), value.name());
    }

    public final void saveSettingWindowProperties(ChartWindowManager windowManager) {
        List<ChartRenderer> windows;
        List settingsWindowProperties;
        // A null manager, or a manager with no window list, results in an empty JSON array being
        // stored, which replaces any overlays saved earlier.
        if (windowManager != null && (windows = windowManager.getWindows()) != null) {
            // The list is presized to the window count, with 10 used when the count cannot be
            // taken. It then holds one ChartOverlays per ChartRenderer, in window order.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(windows, 10));
            for (ChartRenderer window : windows)
                destination.add(new ChartOverlays(window));
            settingsWindowProperties = (List) destination;
        } else
            settingsWindowProperties = CollectionsKt.emptyList();

        // Written as an array so that getSettingWindowProperties can read it back as
        // ChartOverlays[].
        String json = getGson().toJson(settingsWindowProperties.toArray(new ChartOverlays[0]));

        SettingsStorage.INSTANCE.put(PreferenceKey.SETTING_WINDOW_PROPERTY.getKey(), json);
    }

    public void setChartStyle(ChartStyle value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.chartStyle = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_STYLE.getKey(), value.name());
    }

    /**
     * The template name becomes the file name, so saving two templates with the same name targets
     * the same file.
     */
    public final void saveTemplate(ChartTemplate templates) {
        Intrinsics.checkNotNullParameter(templates, "templates");
        String json = getGson().toJson(templates);
        this.cacheStorage.writeFile(templates.getName(), json, PreferenceKey.SETTING_TEMPLATE.getKey());
    }

    /**
     * Moves the given type to the front of the recent list, allowing at most 5 entries. Example:
     * stored [A,B,C,D,E] plus F gives [F,A,B,C,D,E], and trimming leaves [F,A,B,C,D]. Stored
     * [A,B,C,D,E] plus C removes C first, giving [C,A,B,D,E].
     */
    public final void addRecentDrawing(EDrawing lastDrawingType) {
        Intrinsics.checkNotNullParameter(lastDrawingType, "lastDrawingType");
        List recentDrawings = new ArrayList();

        recentDrawings.addAll(loadRecentDrawings());
        // Removing an existing copy first keeps each type only once and lets a reused type move to
        // the front instead of being duplicated.
        if (recentDrawings.contains(lastDrawingType))
            recentDrawings.remove(lastDrawingType);

        ListUtilsKt.insertFirst(recentDrawings, lastDrawingType);
        // Only one element is dropped, which is enough here: the loaded list holds at most 5
        // entries and one was added, so the list is at most 6 long at this point.
        if (recentDrawings.size() > 5)
            saveRecentDrawings(CollectionsKt.toMutableList(CollectionsKt.dropLast(recentDrawings, 1)));
        else
            saveRecentDrawings(recentDrawings);
    }

    public void setExtendedSessions(boolean value) {
        this.extendedSessions = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.IS_EXTENDED_SESSIONS.getKey(), Boolean.valueOf(value));
    }

    public void setFitAlerts(boolean value) {
        this.fitAlerts = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.FIT_ALERTS.getKey(), Boolean.valueOf(value));
    }

    public void setShowAlerts(boolean value) {
        this.showAlerts = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.SHOW_ALERTS.getKey(), Boolean.valueOf(value));
        // The event is posted after the store write, so listeners that react to it read the new
        // value; alerts, orders and positions are the only settings whose setters post it.
        EventBus.INSTANCE.post((Object) new ChartObjectsVisibilityChangedEvent());
    }

    public void setShowOrders(boolean value) {
        this.showOrders = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.SHOW_ORDERS.getKey(), Boolean.valueOf(value));
        EventBus.INSTANCE.post((Object) new ChartObjectsVisibilityChangedEvent());
    }

    public void setShowPositions(boolean value) {
        this.showPositions = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.SHOW_POSITIONS.getKey(), Boolean.valueOf(value));
        EventBus.INSTANCE.post((Object) new ChartObjectsVisibilityChangedEvent());
    }

    public void setFitOrdersPositions(boolean value) {
        this.fitOrdersPositions = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.FIT_ORDERS_POSITIONS.getKey(), Boolean.valueOf(value));
    }

    public void setTemplateName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.templateName = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.CURRENT_TEMPLATE_NAME.getKey(), value);
    }

    public void setVolume(boolean value) {
        this.volume = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.VOLUME.getKey(), Boolean.valueOf(value));
    }

    public void setTif(boolean value) {
        this.tif = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_VISUAL_TRADING_TIF.getKey(), Boolean.valueOf(value));
    }

    /**
     * Writes the template the same way as saveTemplate, keyed by its name, so passing a template
     * with an existing name targets that template's file.
     */
    public final void updateTemplate(ChartTemplate templates) {
        Intrinsics.checkNotNullParameter(templates, "templates");
        FileStorage fileStorage = this.cacheStorage;
        String name = templates.getName();
        String json = getGson().toJson(templates);
        Intrinsics.checkNotNullExpressionValue(json, "mGson.toJson(templates)");
        fileStorage.writeFile(name, json, PreferenceKey.SETTING_TEMPLATE.getKey());
    }

    public final void setOperationSide(int value) {
        this.operationSide = value;
        // The int is stored as given; this class puts no range on it.
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_VISUAL_TRADING_OPERATION_SIDE.getKey(), value);
    }

    public final void setOrderType(int value) {
        this.orderType = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_VISUAL_TRADING_ORDER_TYPE.getKey(), value);
    }

    public final void setLastTif(int value) {
        this.lastTif = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_VISUAL_TRADING_LAST_TIF.getKey(), value);
    }

    public int getWatermarkColor() {
        return watermarkColor;
    }

    public double getScale() {
        return scale;
    }

    public ChartStyle getChartStyle() {
        return chartStyle;
    }

    public Timeframe getAggregationType() {
        return aggregationType;
    }

    public boolean isExtendedSessions() {
        return extendedSessions;
    }

    public boolean isFitAlerts() {
        return fitAlerts;
    }

    public boolean isShowAlerts() {
        return showAlerts;
    }

    public boolean isShowOrders() {
        return showOrders;
    }

    public boolean isShowPositions() {
        return showPositions;
    }


    public boolean isFitOrdersPositions() {
        return fitOrdersPositions;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isVolume() {
        return volume;
    }

    public boolean isTif() {
        return tif;
    }

    public final int getOperationSide() {
        return operationSide;
    }

    public final int getOrderType() {
        return orderType;
    }

    public final int getLastTif() {
        // Reads the stored value on every call, falling back to the app default TIF when
        // setLastTif has never written one.
        return SettingsStorage.INSTANCE.get(PreferenceKey.CHART_VISUAL_TRADING_LAST_TIF.getKey(), AppSettings.INSTANCE.getDefaultTif());
    }

    public SpreadType getSpreadType() {
        return spreadType;
    }

    /**
     * The list is parsed from storage on each call, newest first. Changing the returned list does
     * not persist anything; addRecentDrawing is the way to record a use.
     */
    public final List<EDrawing> getRecentDrawings() {
        return loadRecentDrawings();
    }

    /**
     * Reads back what saveSettingWindowProperties wrote: one overlay entry per chart window, in
     * window order. A null parse result gives an empty mutable list, and ClassNotFoundException
     * removes the stored key.
     */
    public final List<ChartOverlays> getSettingWindowProperties() {
        String json = SettingsStorage.INSTANCE.get(PreferenceKey.SETTING_WINDOW_PROPERTY.getKey(), "");
        try {
            // lets the checked catch below compile
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Gson gson = getGson();
            ChartOverlays[] chartOverlaysArr = gson.fromJson(json, ChartOverlays[].class);
            List arrayList;
            if (chartOverlaysArr != null) {
                List array = ArraysKt.asList(chartOverlaysArr);
                if (array != null) {
                    arrayList = CollectionsKt.toMutableList((Collection) array);
                    if (arrayList != null) {
                        return arrayList;
                    }
                }
            }
            arrayList = new ArrayList();
            return arrayList;
        } catch (ClassNotFoundException e) {
            SettingsStorage.INSTANCE.remove(PreferenceKey.SETTING_WINDOW_PROPERTY.getKey());
            return new ArrayList<>();
        }
    }

    /**
     * Parses each file from the template directory as one ChartTemplate, in the order readAllFiles
     * returns them. The result is a mutable copy.
     */
    public final List<ChartTemplate> getSavedTemplates() {
        try {
            Iterable names = this.cacheStorage.readAllFiles(PreferenceKey.SETTING_TEMPLATE.getKey());
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
            Iterator it = names.iterator();
            while (it.hasNext()) {
                String json = (String) it.next();
                Gson gson = getGson();
                destination.add((ChartTemplate) gson.fromJson(json, ChartTemplate.class));
            }
            return CollectionsKt.toMutableList((List) destination);
        } catch (Exception e) {
            // Any exception, including a single unreadable or malformed file, deletes the whole
            // template directory. Every saved template is then lost, and an empty list is
            // returned.
            this.cacheStorage.deleteDir(PreferenceKey.SETTING_TEMPLATE.getKey());
            return new ArrayList<>();
        }
    }

    // The names the settings screen uses for the volume and the visual-trading TIF switches.
    public boolean isShowVolume() {
        return isVolume();
    }

    public void setShowVolume(boolean value) {
        setVolume(value);
    }

    public boolean isVisualTradingTif() {
        return isTif();
    }

    public void setVisualTradingTif(boolean value) {
        setTif(value);
    }
}
