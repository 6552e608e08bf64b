package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.model.ChartLabel;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.scale.LabelType;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

/**
 * One item the chart draws at a price with a label: an alert or a trading line. It keeps the
 * item's selection and drag state and the label's sizes and colours; the subclasses draw it.
 */
public abstract class ChartItemRenderer {
    private final WeakReference<ChartRenderer> rendererRef;
    private boolean selected;
    private boolean highlighted;
    private Double draggedPrice;
    private ChartItemRenderer dragTarget;
    private final Path linePath = new Path();

    public ChartItemRenderer(ChartRenderer renderer) {
        this.rendererRef = new WeakReference<>(renderer);
    }

    public final WeakReference<ChartRenderer> getRendererRef() {
        return rendererRef;
    }

    /** The chart this item is drawn on. */
    public final ChartBase getChartView() {
        return rendererRef.get().getChart();
    }

    public final Context getContext() {
        return getChartView().getContext();
    }

    public abstract void draw(Canvas canvas, ChartRenderer window);

    /** Widens the window's price range to hold the item and its label. */
    public abstract void updateRange(Accumulator min, Accumulator max, Map<Double, Float> topOffsets, Map<Double, Float> bottomOffsets, ChartRenderer window);

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        onSelectionChanged(selected);
    }

    /** Called after the selection changed; a selected item shows its buttons. */
    public void onSelectionChanged(boolean selected) {
        this.highlighted = selected;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isHovered() {
        return false;
    }

    public void setHovered(boolean hovered) {
    }

    public boolean isActive() {
        return isEnabled();
    }

    /** Selects this item alone; false when nothing changed. */
    public boolean clearSelection() {
        if (isSelected()) return false;
        setSelected(true);
        return true;
    }

    /** The item under the touch, or null. */
    public ChartItemRenderer findTool(MotionEvent event) {
        return null;
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /** A tap on the label selects the item, and a second tap deselects it. */
    public void onLabelClick() {
        setSelected(!isSelected());
    }

    /** The item's label; null for an item drawn without one. */
    public AlertLayoutBuilder getBlock() {
        return null;
    }

    /** The label a trading line draws and takes taps on; the item's label unless a line builds its own. */
    public AlertLayoutBuilder getBlockView() {
        return getBlock();
    }

    /**
     * The item's price on the window's price scale: the price, formatted for the chart's symbol,
     * in the item's colour at the price's height; the window draws it after its layers.
     */
    public void drawPriceLabel(double price, ChartRenderer window, int color) {
        ChartScale scale = window.getDataSet();
        if (scale == null) return;
        SymbolInfo symbol = getChartView().getSymbol();
        String text = symbol != null ? symbol.formatPriceWithType(price, true, true, null) : null;
        if (text == null) text = String.valueOf(price);
        window.getLayerItems().add(new ChartLabel(LabelType.PRICE, price, color, text, null, null, scale.toPixel(price), 0, 1));
    }

    /** The price the item stands at: the dragged price while it is dragged. */
    public Double getDisplayPrice() {
        return draggedPrice != null ? draggedPrice : getPriceValue();
    }

    /** The price the item's operation stands at (a trading line reads it from its order). */
    public Double getPriceValue() {
        return getAlertPrice();
    }

    /** The price a line sets its operation's entry to: where it stands now. */
    public Double getPrimaryPrice() {
        return getCurrentPrice();
    }

    /** The price a child line (stop loss, take profit) sets on its parent's order: where it is shown. */
    public Double getSecondaryPrice() {
        return getDisplayPrice();
    }

    public Double getAlertPrice() {
        return null;
    }

    public final Double getDraggedPrice() {
        return draggedPrice;
    }

    public final void setDraggedPrice(Double draggedPrice) {
        this.draggedPrice = draggedPrice;
    }

    public final boolean isDragged() {
        return draggedPrice != null;
    }

    public final ChartItemRenderer getDragTarget() {
        return dragTarget;
    }

    public final void setDragTarget(ChartItemRenderer dragTarget) {
        this.dragTarget = dragTarget;
    }

    public float getLabelHeight() {
        return NumberExtensionsKt.dpToPx(24);
    }

    public final float getCornerRadius() {
        return NumberExtensionsKt.dpToPx(4);
    }

    public final float getPadding() {
        return NumberExtensionsKt.dpToPx(4);
    }

    public final float getIconSize() {
        return NumberExtensionsKt.dpToPx(16);
    }

    public float getTopOffset() {
        return getLabelHeight() / 2;
    }

    public float getBottomOffset() {
        return getLabelHeight() / 2;
    }

    /** The x of the label's left edge: a little right of the plot's left edge. */
    public float getLabelX() {
        RectF plot = rendererRef.get() != null ? rendererRef.get().getPlotRect() : null;
        return (plot != null ? plot.left : 0F) + NumberExtensionsKt.dpToPx(8);
    }

    public final Path getLinePath() {
        return linePath;
    }

    public final int getNeutralLineColor() {
        return ContextUtilsKt.resolveAttributeData(getContext(), R.attr.color_chart_ScaleAxis, new android.util.TypedValue(), true);
    }

    public final int getNeutralFillColor() {
        return ContextUtilsKt.resolveAttributeData(getContext(), R.attr.color_chart_TradingTrailingModify, new android.util.TypedValue(), true);
    }

    public int getLineColor() {
        return getNeutralLineColor();
    }

    public int getColor() {
        return getLineColor();
    }

    public int getDividerColor() {
        return getLineColor();
    }

    public ChartPaint getBorderPaint() {
        return new ChartPaint(getDividerColor(), NumberExtensionsKt.dpToPx(1), DashStyle.SOLID, false, null, Paint.Style.STROKE, null);
    }

    /** The dashed guide from the label to the price scale. */
    public ChartPaint getGuidePaint() {
        return new ChartPaint(getColor(), NumberExtensionsKt.dpToPx(1), DashStyle.SHAPED);
    }

    public ChartPaint getLinePaint() {
        return getBorderPaint();
    }

    public ChartPaint getBackgroundPaint() {
        return new ChartPaint(getLineColor(), 0F, DashStyle.SOLID, true, null, Paint.Style.FILL, null);
    }

    public ChartPaint getTextPaint() {
        return new ChartPaint(-1, 0F, DashStyle.SOLID, true, null, Paint.Style.FILL, NumberExtensionsKt.dpToPx(12));
    }

    public int getDefaultColor() {
        return getNeutralFillColor();
    }

    public int getDefaultSecondaryColor() {
        return getNeutralLineColor();
    }

    /** Where the item sorts among items of the same selection: lower first. Items rank equal unless one says otherwise. */
    public int getPriority() {
        return 0;
    }

    public int getDrawOrder() {
        return getLineColor();
    }

    public int getZOrder() {
        return getDividerColor();
    }

    public float getBlockHeight() {
        return getLabelHeight();
    }

    public float getBlockPadding() {
        return getPadding();
    }

    public float getButtonWidth() {
        return getIconSize();
    }

    public float getButtonHeight() {
        return getIconSize();
    }

    public float getAnchorX() {
        return getLabelX();
    }

    /** The price the item follows now; the displayed price unless a subclass knows better. */
    public Double getCurrentPrice() {
        return getDisplayPrice();
    }

    public Double getValue() {
        return getCurrentPrice();
    }

    public String getOrderLabel() {
        return "";
    }

    public String getText() {
        return getLabelText();
    }

    /** The text of the item's label. */
    public String getLabelText() {
        return "";
    }

    /** Forgets a drag and where the label was drawn. */
    public void reset() {
        draggedPrice = null;
        dragTarget = null;
        AlertLayoutBuilder label = getBlockView();
        if (label != null) {
            label.reset();
        }
    }

    /** Removes the item's part of its operation; an item without one has nothing to remove. */
    public void clearOrder() {
    }

    /** Whether the item's operation may be changed from the chart; false without one. */
    public boolean hasNoEntries() {
        return false;
    }

    public void setActive(boolean active) {
    }

    /** Whether the item is placed apart from its parent's line. */
    public boolean isCustomPlacement() {
        return false;
    }

    /** Whether the item stays at its place when the chart moves. */
    public boolean isFixed() {
        return false;
    }

    /** The x of the label's left edge. */
    public float getLeftOffset() {
        return getAnchorX();
    }

    public float getX() {
        return getLeftOffset();
    }

    /** How far right of its parent's label a child line's label sits. */
    public float getOffsetX() {
        return getPadding();
    }

    /** How far above or below its parent's line a child line's label sits: a label's height apart. */
    public float getOffsetY() {
        return getLabelHeight() + getPadding();
    }

    /** The line that hangs on this one (a stop loss's limit label); null when none does. */
    public ChartItemRenderer getChildRenderer() {
        return null;
    }

    /** The width of the lines that join a child line to its parent. */
    public float getLineWidthValue() {
        return getContext().getResources().getDimension(R.dimen.chart_trading_tool_line_to_sltp_width);
    }

    public Drawable getIcon() {
        return null;
    }

    public Drawable getDeleteIcon() {
        return null;
    }

    public boolean isDeletable() {
        return false;
    }

    public void onDelete() {
    }

    public boolean isEditing() {
        return dragTarget != null;
    }

    public boolean isNestedInFutureTool() {
        return false;
    }

    /** Whether the item's price lies where the chart's symbol can show it. */
    public boolean hasVisibleSymbol() {
        return getChartView().getSymbol() != null;
    }

    /** Shows or hides the item's children with it. */
    public void propagateVisibility(boolean visible) {
    }

    /** Moves the item with a drag that started on its label; the drag ends when the finger lifts. */
    public void handleDrag(MotionEvent event) {
        ChartRenderer renderer = rendererRef.get();
        if (renderer == null || !isSelected()) return;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragTarget = null;
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragTarget == this) {
            RectF plot = renderer.getPlotRect();
            double pixelsPerUnit = renderer.getPixelsPerUnit();
            if (plot != null && pixelsPerUnit > 0) {
                draggedPrice = renderer.getMin() + (plot.bottom - event.getY()) / pixelsPerUnit;
                // on the symbol's tick, as the ticket rounds the prices it sends
                SymbolInfo symbol = getChartView().getSymbol();
                if (symbol != null) draggedPrice = InstrumentExtensionsKt.roundPriceToTick(symbol, BigDecimal.valueOf(draggedPrice)).doubleValue();
            }
        }
    }
}
