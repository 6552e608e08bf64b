/*
 * Lays out and scales one chart window and draws its layers. The plot rectangle is the content
 * bounds minus the paddings, with the price scale strip placed to its right. computeYRange asks
 * every enabled renderer for its value span and the pixel extents of its edge items, and turns
 * them into a padded min and max; updatePixelsPerUnit derives the vertical scale from these. The x
 * scale is held by the chart itself. drawLayers draws the data renderers and then the labels held
 * in layerItems, and the order and alert methods pass chart edits to the server API or to the
 * chart's listener.
 */
package com.lorrerel.view.main.chart;

import android.graphics.Canvas;
import android.graphics.RectF;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.JobCommand;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.PointerData;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.model.ChartLabel;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.renderers.AxisRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.CrosshairRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorsHolder;
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup;
import com.lorrerel.view.main.chart.proChart.renderers.Viewport;
import com.lorrerel.view.main.chart.proChart.renderers.WatermarkRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChartItemRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.tools.ToolSelector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChartRenderer {
    private final ChartLayer priceScaleRenderer;
    private AxisRenderer axisRenderer;
    private ChartWindowManager indicatorLayers;
    private CrosshairRenderer crosshairRenderer;
    private ToolSelector selectionRenderer;
    private final RendererGroup toolRenderer;
    private WatermarkRenderer seriesRenderer;
    private boolean enabled;
    private boolean autoScaleX = true;
    private boolean autoScaleY = true;
    private ChartScale dataSet;
    private int minTopPadding = 1;
    private int minBottomPadding = 1;
    /**
     * Pixels kept above and below the data in computeYRange, on top of any room the edge items
     * need.
     */
    private double paddingY = 20;
    /**
     * Only stored and returned through setPreviousXScale and getPreviousXScale; nothing here reads
     * it.
     */
    private double xScaleBackup;
    /**
     * Plot pixels per unit of price, valid only after updatePixelsPerUnit has run following the
     * latest change of min, max or plot height.
     */
    private double pixelsPerUnit;
    private float barWidth = 100;
    /**
     * Labels drawn by drawBase; replaced with a fresh list at the start of each drawLayers.
     */
    private ArrayList<ChartLabel> layerItems = new ArrayList();
    private ArrayList<ChartLabel> overlayItems = new ArrayList();
    private final PointerData belowLayerStyle = new PointerData(null, null, null, null, null, 31, null);
    private final PointerData aboveLayerStyle = new PointerData(null, null, null, null, null, 31, null);
    private RectF bounds = new RectF();
    /**
     * The single RectF that getPlotRect fills and returns, so a reference taken earlier changes on
     * the next call.
     */
    private final RectF plotRect = new RectF();
    private Viewport viewport = new Viewport();
    /**
     * These start at -1 while min and max start at 0, so the first hasRangeChanged call reports a
     * change.
     */
    private double prevMin = -1;
    private double prevMax = -1;
    private boolean rangeDirty;
    /**
     * Renderer lists exposed by their getters and filled by callers; getOrderedRenderers puts back
     * renderers first, front renderers after the window manager's renderers, and data renderers
     * last.
     */
    private ArrayList<ChartLayerRenderer> frontRenderers = new ArrayList();
    private ArrayList<ChartLayerRenderer> backRenderers = new ArrayList();
    private ArrayList<ChartLayerRenderer> dataRenderers = new ArrayList();
    private float leftPadding = 0.0f;
    private float topPadding = 0.0f;
    /**
     * Set from a dimension resource here, then replaced with the chart's preferred price scale
     * width by updatePriceScale.
     */
    private float rightPadding;
    private float bottomPadding = 0.0f;
    private double min = 0.0;
    private double max = 0.0;
    private double minXScale;
    private double maxXScale;
    private boolean drawOnlyMain;
    private final XYChartBase chart;

    public ChartRenderer(XYChartBase chart, ChartLayer priceScaleRenderer, WatermarkRenderer seriesRenderer, RendererGroup toolRenderer) {
        this.chart = chart;
        this.priceScaleRenderer = priceScaleRenderer;
        this.seriesRenderer = seriesRenderer;
        this.toolRenderer = toolRenderer;
        this.rightPadding = this.chart.getContext().getResources().getDimension(R.dimen.chart_default_padding_right);
        if (toolRenderer != null) {
            // The tool group gets a render callback built from this renderer; setCrosshairRenderer
            // does the same for the crosshair.
            toolRenderer.setRenderCallback(ViewExtensionsKt.createRenderCallback(this));
        }
        // Zoom limits for zoomToScale come from dimension resources, so they are in pixels for the
        // current screen density; the setters can override them.
        this.minXScale = this.chart.getContext().getResources().getDimension(R.dimen.chart_min_xScale);
        this.maxXScale = this.chart.getContext().getResources().getDimension(R.dimen.chart_max_xScale);
    }

    public ChartRenderer(XYChartBase base, ChartLayer priceScaleRenderer, WatermarkRenderer seriesRenderer, RendererGroup toolRenderer, int i, DefaultConstructorMarker marker) {
        // Bit 4 of the mask drops the series renderer and bit 8 the tool group, each to null;
        // other bits have no effect.
        this(base, priceScaleRenderer, (i & 4) != 0 ? null : seriesRenderer, (i & 8) != 0 ? null : toolRenderer);
    }

    public final ChartWindowManager getIndicatorLayers() {
        return this.indicatorLayers;
    }

    public final ChartScale getDataSet() {
        return this.dataSet;
    }

    /**
     * pixelsPerUnit depends only on the plot height, so updating the price scale width afterwards
     * doesn't change it.
     */
    public final void updateLayout() {
        this.updatePixelsPerUnit();
        this.updatePriceScale();
    }

    public final IndicatorsHolder getIndicatorsHolder() {
        return this.indicatorsHolder;
    }

    private IndicatorsHolder indicatorsHolder;

    /**
     * Builds a new list on each call and is what computeYRange iterates: the single renderers
     * passed through addIfNotNull, then data, front and back renderers. The window manager's
     * renderers aren't included, so they never add to the y range.
     */
    public final ArrayList<ChartLayerRenderer> getAllRenderers() {
        ArrayList<ChartLayerRenderer> list = new ArrayList();
        ListUtilsKt.addIfNotNull(list, this.seriesRenderer);
        ListUtilsKt.addIfNotNull(list, this.selectionRenderer);
        ListUtilsKt.addIfNotNull(list, this.toolRenderer);
        ListUtilsKt.addIfNotNull(list, this.crosshairRenderer);
        ListUtilsKt.addIfNotNull(list, this.priceScaleRenderer);
        ListUtilsKt.addIfNotNull(list, this.axisRenderer);
        list.addAll(this.dataRenderers);
        list.addAll(this.frontRenderers);
        list.addAll(this.backRenderers);
        return list;
    }

    /**
     * Builds a new list in a fixed order: back renderers, then the window manager's info, grid and
     * overlay renderers when a manager is set, front renderers, the single renderers, and data
     * renderers last. The series renderer appears only in getAllRenderers.
     */
    public final ArrayList<ChartLayerRenderer> getOrderedRenderers() {
        ArrayList<ChartLayerRenderer> list = new ArrayList();
        list.addAll(this.backRenderers);

        ChartWindowManager manager1 = this.indicatorLayers;
        ListUtilsKt.addIfNotNull(list, manager1 != null ? manager1.getInfoRenderer() : null);
        ChartWindowManager manager2 = this.indicatorLayers;
        ListUtilsKt.addIfNotNull(list, manager2 != null ? manager2.getGridRenderer() : null);
        ChartWindowManager manager3 = this.indicatorLayers;
        ListUtilsKt.addIfNotNull(list, manager3 != null ? manager3.getOverlayRenderer() : null);

        list.addAll(this.frontRenderers);
        ListUtilsKt.addIfNotNull(list, this.selectionRenderer);
        ListUtilsKt.addIfNotNull(list, this.toolRenderer);
        ListUtilsKt.addIfNotNull(list, this.crosshairRenderer);
        ListUtilsKt.addIfNotNull(list, this.axisRenderer);
        ListUtilsKt.addIfNotNull(list, this.priceScaleRenderer);

        list.addAll(this.dataRenderers);

        return list;
    }

    public final void updatePriceScale() {
        // The width must be set before getPlotRect runs, because the plot's right edge is the
        // bounds' right minus this width. Example: bounds 1000 wide starting at 0 and a width of
        // 80 put the plot's right edge at 920 and the price scale strip from 920 to 1000, spanning
        // the plot's full height.
        this.rightPadding = this.chart.getPreferedPriceScaleWidht();
        RectF plot = this.getPlotRect();
        ChartLayer priceScale = this.priceScaleRenderer;
        if (priceScale != null) {
            priceScale.setBounds(new RectF(plot.right, plot.top, plot.right + this.rightPadding, plot.bottom));
        }

    }

    public final void markDirty() {
        this.rangeDirty = true;
    }

    public final void updatePixelsPerUnit() {
        // Example: a plot height of 600 and a range of 100 to 110 give 60 pixels per unit. An
        // empty range gives 0 instead of dividing by zero.
        this.pixelsPerUnit = (this.max == this.min) ?  0.0D : this.getPlotRect().height() / (this.max - this.min);
    }

    /**
     * Compares min and max with the values recorded on the previous call and records the new ones,
     * so a second call with no change in between returns false; ask once per update.
     */
    public final boolean hasRangeChanged() {
        if (this.max != this.prevMax || this.min != this.prevMin) {
            this.prevMax = this.max;
            this.prevMin = this.min;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets min and max from the data of every enabled renderer, plus room for the items at the top
     * and bottom edges. It doesn't refresh pixelsPerUnit; updatePixelsPerUnit must run afterwards.
     */
    public final void computeYRange() {
        if (this.rangeDirty) {
            this.rangeDirty = false;
        }

        // Filled by the renderers. Below, each key is read as a price and each value as a pixel
        // extent that must fit between that price and the plot's top (topItems) or bottom
        // (bottomItems).
        Map<Double, Float> topItems = new LinkedHashMap<>();
        Map<Double, Float> bottomItems = new LinkedHashMap<>();
        // The same two accumulators go to every renderer; after each renderer that returns true,
        // their current values are folded into minVal and maxVal.
        Accumulator minAcc = new Accumulator(0.0D);
        Accumulator maxAcc = new Accumulator(0.0D);

        // Double.MAX_VALUE sentinels, so the first reported value replaces each of them.
        double minVal = 1.7976931348623157E308D;
        double maxVal = -1.7976931348623157E308D;
        for (ChartLayerRenderer renderer : this.getAllRenderers()) {
            if (renderer.isEnabled() && renderer.onViewportChanged(minAcc, maxAcc, topItems, bottomItems, this)) {
                if (minAcc.value() < minVal) {
                    minVal = minAcc.value();
                }

                if (maxAcc.value() > maxVal) {
                    maxVal = maxAcc.value();
                }
            }
        }

        // No renderer reported data, so min and max keep their previous values.
        if (minVal == 1.7976931348623157E308D && maxVal == -1.7976931348623157E308D) {
            return;
        }

        // A flat range is widened so that the divisions below never divide by zero; with the
        // default paddings a single price of 50 becomes 49 to 51.
        if (minVal == maxVal) {
            minVal -= (double)this.minTopPadding;
            maxVal += (double)this.minBottomPadding;
        }

        double minLocal = minVal;
        double maxLocal = maxVal;
        double viewHeight = this.getPlotRect().height();

        // How far the items at the top reach beyond the upper edge of the plot
        double paddingTop = 0.0D;
        for (Map.Entry<Double, Float> entry : topItems.entrySet()) {
            // y is the pixel distance of the item's price from the plot's top, and diff is how far
            // the item's extent exceeds it. Example: with a range of 100 to 110 on 600 pixels, an
            // item at 109.9 with an extent of 20 lies 6 pixels down and needs 14 more pixels
            // above.
            double y = Math.abs(maxLocal - entry.getKey()) * viewHeight / Math.abs(maxLocal - minLocal);
            double diff = (double)entry.getValue() - y;
            if (diff > 0.0D && paddingTop < diff) {
                paddingTop = diff;
            }
        }

        // How far the items at the bottom reach beyond the lower edge of the plot
        double paddingBottom = 0.0D;
        for (Map.Entry<Double, Float> entry : bottomItems.entrySet()) {
            double y = Math.abs(maxLocal - entry.getKey()) * viewHeight / Math.abs(maxLocal - minLocal);
            // Here the distance is measured from the plot's bottom, as viewHeight - y.
            double diff = (double)entry.getValue() - (viewHeight - y);
            if (diff > 0.0D && paddingBottom < diff) {
                paddingBottom = diff;
            }
        }

        double planeHeight = this.getPlotRect().height();
        // paddingY is added on both sides even when no item needs room.
        paddingTop += this.paddingY;
        paddingBottom += this.paddingY;
        // Converts pixel padding into price units measured on the pixels left for the data, so
        // after rescaling each padding spans exactly its pixel count. Example: height 600, top 34,
        // bottom 20 and range 10 leave 546 pixels; the top adds 34*10/546 ≈ 0.623 and the bottom ≈
        // 0.366, giving 99.634 to 110.623.
        double available = planeHeight - paddingTop - paddingBottom;
        double paddingTopCoef = 0.0D;
        double paddingBottomCoef = 0.0D;
        // When the paddings fill the whole height, none is applied and min and max are the raw
        // data span.
        if (available > 0.0D) {
            paddingTopCoef = paddingTop * Math.abs(maxLocal - minLocal) / available;
            paddingBottomCoef = paddingBottom * Math.abs(maxLocal - minLocal) / available;
        }

        this.max = maxLocal + paddingTopCoef;
        this.min = minLocal - paddingBottomCoef;
    }

    public final XYChartBase getChart() {
        return this.chart;
    }

    public final void setOverlayItems(ArrayList<ChartLabel> overlayItems) {
        this.overlayItems = overlayItems;
    }

    public final void drawOverlay(Canvas context) {
        // Sorted in place by ChartLabel's own ordering, then each label is drawn with the
        // above-layer style. The list isn't cleared here, so the same labels keep drawing until
        // setOverlayItems replaces them.
        CollectionsKt.sort(this.overlayItems);
        for (ChartLabel label : this.overlayItems) {
            CanvasDrawer.draw(context, this.aboveLayerStyle, this, label.getText(), label.getColor(), label.getSize(), label.getX(), label.getY(), label.getAlign());
        }

    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSelectionRenderer(ToolSelector selectionRenderer) {
        this.selectionRenderer = selectionRenderer;
    }

    public final void setPaddingY(double paddingY) {
        this.paddingY = paddingY;
    }

    public final void setDataSet(ChartScale dataSet) {
        this.dataSet = dataSet;
    }

    public final void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public final void drawLayers(ChartCanvasView layer, Canvas ctx) {
        // A fresh list each frame, so labels from the previous frame aren't drawn again; drawBase
        // runs after the renderers and draws whatever layerItems then holds.
        this.layerItems = new ArrayList();
        for (ChartLayerRenderer r : this.dataRenderers) {
            // With drawOnlyMain set, only ChartLayer renderers draw.
            if (this.drawOnlyMain && !(r instanceof ChartLayer)) {
                continue;
            }
            r.draw(layer, ctx, this, this.indicatorLayers);
        }
        this.drawBase(ctx);
    }

    public final void setIndicatorLayers(ChartWindowManager indicatorLayers) {
        this.indicatorLayers = indicatorLayers;
    }

    public final void setIndicatorsHolder(IndicatorsHolder indicatorsHolder) {
        this.indicatorsHolder = indicatorsHolder;
    }

    public final void setCrosshairRenderer(CrosshairRenderer crosshairRenderer) {
        this.crosshairRenderer = crosshairRenderer;
        CrosshairRenderer crosshair = this.crosshairRenderer;
        if (crosshair != null) {
            crosshair.setRenderCallback(ViewExtensionsKt.createRenderCallback(this));
        }

    }


    public final void setAxisRenderer(AxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
    }

    public final void setSeriesRenderer(WatermarkRenderer seriesRenderer) {
        this.seriesRenderer = seriesRenderer;
    }

    public final ChartLayer getPriceScaleRenderer() {
        return this.priceScaleRenderer;
    }

    public final void drawBase(Canvas context) {
        // Sorted in place, then drawn with the below-layer style.
        CollectionsKt.sort(this.layerItems);
        for (ChartLabel label : this.layerItems) {
            CanvasDrawer.draw(context, this.belowLayerStyle, this, label.getText(), label.getColor(), label.getSize(), label.getX(), label.getY(), label.getAlign());
        }

    }

    public final void setAutoScaleY(boolean autoScaleY) {
        this.autoScaleY = autoScaleY;
    }

    public final void setPreviousXScale(double xScale) {
        this.xScaleBackup = xScale;
    }

    public final WatermarkRenderer getSeriesRenderer() {
        return this.seriesRenderer;
    }

    public final void setXScale(double scale) {
        // The chart holds the x scale; getXScale reads it back from there.
        this.chart.setXScale(scale);
    }

    public final RendererGroup getToolRenderer() {
        return this.toolRenderer;
    }

    public final void setMinXScale(double minXScale) {
        this.minXScale = minXScale;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setMaxXScale(double maxXScale) {
        this.maxXScale = maxXScale;
    }

    public final boolean isAutoScaleX() {
        return this.autoScaleX;
    }

    public final void zoomToScale(double scale) {
        double clamped;
        // Clamps to the range from minXScale to maxXScale. Example: with limits of 2 and 50, a
        // scale of 80 becomes 50 and a scale of 1 becomes 2.
        if (!(scale < this.minXScale)) {
            clamped = scale > this.maxXScale ? this.maxXScale : scale;
        } else {
            clamped = this.minXScale;
        }

        this.setXScale(clamped);
        this.chart.setXScale(this.getXScale());
    }

    public final boolean isAutoScaleY() {
        return this.autoScaleY;
    }

    public final float getBarWidth() {
        return this.barWidth;
    }

    public final float getTopPadding() {
        return this.topPadding;
    }

    public final ArrayList<ChartLabel> getLayerItems() {
        return this.layerItems;
    }

    public final ArrayList<ChartLabel> getOverlayItems() {
        return this.overlayItems;
    }

    public final ToolSelector getSelectionRenderer() {
        return this.selectionRenderer;
    }

    public final RectF getContentRect() {
        return this.bounds;
    }

    public final RectF getPlotRect() {
        // Example: bounds (0, 0, 1000, 600) with a right padding of 80 and the other paddings at 0
        // give a plot of (0, 0, 920, 600).
        float left = this.bounds.left + this.leftPadding;
        float top = this.bounds.top + this.topPadding;
        float width = this.bounds.width() - this.leftPadding - this.rightPadding;
        float height = this.bounds.height() - this.topPadding - this.bottomPadding;
        this.plotRect.set(left, top, width + left, height + top);
        return this.plotRect;
    }

    public final Viewport getViewport() {
        return this.viewport;
    }

    public final double getMin() {
        return this.min;
    }

    public final double getMax() {
        return this.max;
    }

    public final double getPreviousXScale() {
        return this.xScaleBackup;
    }

    public final double getXScale() {
        return chart.getXScale() ;
    }

    public final double getPixelsPerUnit() {
        return this.pixelsPerUnit;
    }

    public final AxisRenderer getAxisRenderer() {
        return this.axisRenderer;
    }

    public final CrosshairRenderer getCrosshairRenderer() {
        return this.crosshairRenderer;
    }

    public final double getVisibleWidthUnits() {
        // Example: a 920-pixel plot at an x scale of 10 shows 92 units.
        return this.getPlotRect().width() / chart.getXScale();
    }

    public final ArrayList<ChartLayerRenderer> getFrontRenderers() {
        return this.frontRenderers;
    }

    public final ArrayList<ChartLayerRenderer> getBackRenderers() {
        return this.backRenderers;
    }

    public final ArrayList<ChartLayerRenderer> getDataRenderers() {
        return this.dataRenderers;
    }

    /** The trading lines and alerts drawn in this window, by the id of their operation. */
    private final LinkedHashMap<Long, ChartItemRenderer> tools = new LinkedHashMap<>();

    /**
     * The live map, not a copy.
     */
    public final Map<Long, ChartItemRenderer> getTools() {
        return this.tools;
    }

    /**
     * A trading line moved or cleared on the chart: the changed order goes to the server. A new
     * order of the order tool, which has no id yet, stays the tool's until its ticket places it.
     */
    public final void updateOrder(Order order) {
        if (order.getOrderId() > 0) {
            // an order request with the order's id (the client order request with a panel cancels it)
            order.setClientPanel(ClientPanel.MOB_CHART_VISUAL_TRADING);
            ServerApi.Instance.getRequestSender().modifyOrder(order);
        }
    }

    /** A new order confirmed on the chart: it is placed from the visual trading panel. */
    public final void placeOrder(Order order) {
        // The panel is set on the order object itself before it is sent.
        order.setClientPanel(ClientPanel.MOB_CHART_VISUAL_TRADING);
        ServerApi.Instance.getRequestSender().sendOrder(order);
    }

    /** The close button of an order's line: the order is cancelled on the server. */
    public final void removeOrder(Order order) {
        // Here the panel goes to the order manager as an argument and the order object isn't
        // changed.
        ServerApi.Instance.getRepositoryManager().getOrderManager().closeOrder(order, ClientPanel.MOB_CHART_VISUAL_TRADING);
    }

    /** A position's stop loss or take profit moved on the chart: the changed position goes to the server. */
    public final void updatePosition(Position position) {
        ServerApi.Instance.getRequestSender().sendPosition(position);
    }

    /** The close button of an alert's label: the alert is deleted on the server. */
    public final void handleAlert(Alert alert) {
        // Only the alert's id is sent, with the delete command.
        ServerApi.Instance.getRequestSender().sendAlertCommand(alert.getId(), JobCommand.DELETE);
    }

    /** The done button of an order tool: the chart's listener takes the order to its ticket. */
    public final void editOrder(Order order) {
        ChartBase.ChartListener listener = this.chart.getChartListener();
        // Without a listener the edit is dropped.
        if (listener != null) {
            listener.onEditOrder(order);
        }
    }
}
