package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.util.ArrayList;
import java.util.List;

/**
 * A long or short position drawing: an entry with a take-profit level and a stop-loss level, one
 * above and one below it. Point 0 is the entry, point 1 the top level and point 2 the bottom
 * level; the long and short views say which of the two is the take-profit.
 */
public abstract class BasePositionToolView extends ToolView {
    private static final int INDEX_TOP = 1;
    private static final int INDEX_BOTTOM = 2;

    /** The points on screen, in pixels, in the same order as the tool's points. */
    private final transient List<ScreenPoint> screenPoints = new ArrayList<>();
    private int profitLevelColor = 0xFF4CAF50;
    private int stopLevelColor = 0xFFF44336;

    public BasePositionToolView(DataCacheTool dataCacheTool) {
        setDataCacheTool(dataCacheTool);
    }

    public final List<ScreenPoint> getScreenPoints() {
        return this.screenPoints;
    }

    public final int getIndexTop() {
        return INDEX_TOP;
    }

    public final int getIndexBottom() {
        return INDEX_BOTTOM;
    }

    public final int getProfitLevelColor() {
        return this.profitLevelColor;
    }

    public final int getStopLevelColor() {
        return this.stopLevelColor;
    }

    public abstract void setSlY(float y);

    public abstract float getSlY();

    public abstract void setTpY(float y);

    public abstract float getTpY();

    public abstract void setMarketButtonY(float y);

    public abstract float getMarketButtonY();

    public abstract void setSlPrice(double price);

    public abstract double getSlPrice();

    public abstract void setTpPrice(double price);

    public abstract double getTpPrice();

    /** 0 for a long position, 1 for a short one. */
    public abstract int getSide();

    public abstract int getTopColor();

    public abstract int getBottomColor();

    public abstract int getMarketButtonColor();
}
