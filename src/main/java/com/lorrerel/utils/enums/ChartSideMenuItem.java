/*
 * Lists the chart side-menu entries, each bundling a title string resource, an icon drawable and a
 * view id. The first three entries form the top-level menu that getDefaultMenuItems returns. The
 * CHART_STYLE_* entries are style choices whose order and availability come from a pipe-separated
 * resource string, which parseChartStyleList reads. chartStyleEqual links a style entry to the
 * chart's own ChartStyle value, for example to mark the active style.
 */
package com.lorrerel.utils.enums;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChartSideMenuItem {
    CHART_STYLE(R.string.chart_menu_title_chart_style, R.drawable.ic_chart_style, R.id.id_chart_side_menu_style),
    CHART_TEMPLATE(R.string.chart_menu_title_template, R.drawable.ic_chart_template, R.id.id_chart_side_menu_template),
    CHART_SETTING(R.string.chart_menu_title_setting, R.drawable.ic_chart_settings, R.id.id_chart_side_menu_settings),
    CHART_STYLE_LINE(R.string.chart_set_line, R.drawable.ic_chart_line, R.id.id_chart_side_menu_chart_style_line),
    CHART_STYLE_BAR(R.string.chart_set_bars, R.drawable.ic_chart_bar, R.id.id_chart_side_menu_chart_style_bar),
    CHART_STYLE_CANDLES(R.string.chart_set_candles, R.drawable.ic_chart_candles, R.id.id_chart_side_menu_chart_style_candles),
    CHART_STYLE_DOTS(R.string.chart_set_dots, R.drawable.ic_chart_dots, R.id.id_chart_side_menu_chart_style_dots),
    CHART_STYLE_DOTS_LINE(R.string.chart_set_dots_line, R.drawable.ic_chart_dotted_line, R.id.id_chart_side_menu_chart_style_dots_line),
    CHART_STYLE_HISTOGRAM(R.string.chart_set_histogram, R.drawable.ic_chart_histogram, R.id.id_chart_side_menu_chart_style_histogram),
    CHART_STYLE_AREA(R.string.chart_set_area, R.drawable.ic_chart_area, R.id.id_chart_side_menu_chart_style_area);

    /**
     * All three fields hold Android resource ids, which can change between builds, so persist the
     * constant name rather than these numbers.
     */
    private final int titleResId;
    private final int iconResId;
    private final int menuId;

    private ChartSideMenuItem(int titleResId, int iconResId, int menuId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.menuId = menuId;

    }


    public final int getTitleResId() {
        return titleResId;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getMenuId() {
        return menuId;
    }

    /**
     * True only when this entry is one of the seven style entries and drawingType is the
     * ChartStyle constant of the same name. CHART_STYLE, CHART_TEMPLATE and CHART_SETTING always
     * yield false.
     */
    public final boolean chartStyleEqual(com.lorrerel.view.main.chart.proChart.style.ChartStyle drawingType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawingType, "drawingType");
        return this == CHART_STYLE_LINE && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_LINE
                || this == CHART_STYLE_BAR && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_BAR
                || this == CHART_STYLE_CANDLES && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_CANDLES
                || this == CHART_STYLE_DOTS && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_DOTS
                || this == CHART_STYLE_DOTS_LINE && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_DOTS_LINE
                || this == CHART_STYLE_HISTOGRAM && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_HISTOGRAM
                || this == CHART_STYLE_AREA && drawingType == com.lorrerel.view.main.chart.proChart.style.ChartStyle.CHART_STYLE_AREA;
    }

    public static final class Companion {

        private Companion(){
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Top-level menu in a fixed order: style, template, settings.
         */
        public final List<ChartSideMenuItem> getDefaultMenuItems() {
            return kotlin.collections.CollectionsKt.listOf(new ChartSideMenuItem[]{CHART_STYLE, CHART_TEMPLATE, CHART_SETTING});
        }


        public final List<ChartSideMenuItem> parseChartStyleList() {
            List<ChartSideMenuItem> menuIds = new ArrayList<>();
            // Splits on '|' with no limit and keeps resource order, so
            // "CHART_STYLE_AREA|CHART_STYLE_LINE" lists area before line.
            List<String> list = kotlin.text.StringsKt.split(ResourceStrings.instance.getString(R.string.default_chart_style_list), new char[]{'|'}, false, 0);
            for(String s:list){
                for(ChartSideMenuItem item:ChartSideMenuItem.values()){
                    // Tokens must match constant names exactly. A token with stray spaces or an
                    // unknown name is dropped silently, and a name repeated in the resource is
                    // added twice.
                    if(kotlin.jvm.internal.Intrinsics.areEqual((Object) item.name(), (Object) s)){
                        menuIds.add(item);
                        // Constant names are unique, so the first match ends the search for this
                        // token.
                        break;
                    }
                }
            }

            return menuIds;
        }


    }

    public static final ChartSideMenuItem.Companion Companion = new ChartSideMenuItem.Companion((DefaultConstructorMarker) null);
}
