/*
 * Plain data holder for a named chart template. ChartSettings' Gson converts it to and from JSON,
 * and it is stored as a file named after getName(). The field initializers are the defaults for a
 * new template. Because the class has an implicit no-argument constructor, Gson runs those
 * initializers before filling fields from JSON, so any field missing from stored JSON keeps the
 * default given here.
 */
package com.lorrerel.view.main.chart.proChart;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.SpreadType;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.view.main.chart.ChartOverlays;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ChartTemplate {
    /**
     * Has no initializer, so a new template's scale is 0.0 until setScale is called.
     */
    private double scale;
    /**
     * ChartSettings uses this name as the template's file name, so it needs a real value before
     * the template is saved.
     */
    private String name = "";
    private ChartStyle chartStyle = ChartStyle.CHART_STYLE_CANDLES;
    private Timeframe timeFrame = Timeframe.MIN5;
    private boolean showIndicators = true;
    private boolean showVolume = true;
    private boolean showGrid = true;
    private boolean showLegend = true;
    /**
     * Declared as BaseIndicator, which GsonProvider maps to IndicatorElementAdapter, so the
     * elements are written and read through that adapter rather than by plain field reflection.
     */
    private List<BaseIndicator> indicators = new ArrayList<>();
    private List<ChartOverlays> windows = new ArrayList<>();
    private boolean extendedSessions = true;
    private boolean tifEnabled = true;
    private SpreadType spreadType = SpreadType.NONE;

    public final String getName() {
        return this.name;
    }

    public final void setScale(double value) {
        this.scale = value;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final void setTimeFrame(Timeframe timeframe) {
        Intrinsics.checkNotNullParameter(timeframe, "<set-?>");
        this.timeFrame = timeframe;
    }

    /**
     * The caller's list is kept as the same reference, not copied, so later changes the caller
     * makes to it show up in this template.
     */
    public final void setWindows(List<ChartOverlays> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.windows = list;
    }

    public final void setShowIndicators(boolean value) {
        this.showIndicators = value;
    }

    public final void setChartStyle(ChartStyle chartStyle) {
        Intrinsics.checkNotNullParameter(chartStyle, "<set-?>");
        this.chartStyle = chartStyle;
    }

    public final void setSpreadType(SpreadType spreadType) {
        Intrinsics.checkNotNullParameter(spreadType, "<set-?>");
        this.spreadType = spreadType;
    }

    public final ChartStyle getChartStyle() {
        return this.chartStyle;
    }

    public final void setShowVolume(boolean value) {
        this.showVolume = value;
    }

    public final double getScale() {
        return this.scale;
    }

    public final void setShowGrid(boolean value) {
        this.showGrid = value;
    }

    public final Timeframe getTimeFrame() {
        return this.timeFrame;
    }

    public final void setShowLegend(boolean value) {
        this.showLegend = value;
    }

    public final boolean isShowIndicators() {
        return this.showIndicators;
    }

    public final void setExtendedSessions(boolean value) {
        this.extendedSessions = value;
    }

    public final boolean isShowVolume() {
        return this.showVolume;
    }

    public final void setTifEnabled(boolean value) {
        this.tifEnabled = value;
    }

    public final boolean isShowGrid() {
        return this.showGrid;
    }

    public final boolean isShowLegend() {
        return this.showLegend;
    }

    /**
     * Returns the list this template holds, so changes made through the result alter the template
     * itself.
     */
    public final List<ChartOverlays> getWindows() {
        return this.windows;
    }

    public final boolean isExtendedSessions() {
        return this.extendedSessions;
    }

    public final boolean isTifEnabled() {
        return this.tifEnabled;
    }

    public final SpreadType getSpreadType() {
        return this.spreadType;
    }
}
