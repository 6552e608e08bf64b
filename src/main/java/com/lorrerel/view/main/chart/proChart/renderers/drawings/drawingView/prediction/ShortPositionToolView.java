/*
 * Maps a short position tool's top and bottom anchors onto stop-loss and take-profit, mirroring
 * the long tool: stop-loss at the top point and take-profit at the bottom one. Y values are read
 * from the screen points and prices from the data cache's points, both at coordinate index 1 of
 * the anchor indexes the base class supplies.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.BasePositionDataCacheTool;

public final class ShortPositionToolView extends BasePositionToolView {

    private transient float slY;
    private transient float tpY;
    private transient float marketButtonY;
    private transient double slPrice = Double.NaN;
    private transient double tpPrice = Double.NaN;

    public ShortPositionToolView(DataCacheTool dataCacheTool) {
        super(dataCacheTool);
        Intrinsics.checkNotNullParameter(dataCacheTool, "dataCacheTool");
    }

    @Override
    public void setSlY(float y) {
        this.slY = y;
    }

    @Override
    public float getSlY() {
        // Stop-loss sits at the top anchor for a short. Index 1 of the point is its y coordinate,
        // narrowed from double to float.
        return (float) getScreenPoints().get(getIndexTop()).get(1);
    }

    @Override
    public void setTpY(float y) {
        this.tpY = y;
    }

    @Override
    public float getTpY() {
        return (float) getScreenPoints().get(getIndexBottom()).get(1);
    }

    @Override
    public void setMarketButtonY(float y) {
        this.marketButtonY = y;
    }

    @Override
    public float getMarketButtonY() {
        // The market button shares the bottom anchor, the take-profit level.
        return (float) getScreenPoints().get(getIndexBottom()).get(1);
    }

    @Override
    public void setSlPrice(double price) {
        this.slPrice = price;
    }

    /**
     * Returns NaN when the cache tool isn't a BasePositionDataCacheTool, the only type here that
     * carries the position points.
     */
    @Override
    public double getSlPrice() {
        BasePositionDataCacheTool positionDataCacheTool = null;
        DataCacheTool ct = getDataCacheTool();
        if (ct instanceof BasePositionDataCacheTool) {
            positionDataCacheTool = (BasePositionDataCacheTool) ct;
        }
        if (positionDataCacheTool == null) return Double.NaN;

        return (positionDataCacheTool.getPoints().get(getIndexTop()).get(1));
    }

    @Override
    public void setTpPrice(double price) {
        this.tpPrice = price;
    }

    @Override
    public double getTpPrice() {
        BasePositionDataCacheTool positionDataCacheTool = null;
        DataCacheTool ct = getDataCacheTool();
        if (ct instanceof BasePositionDataCacheTool) {
            positionDataCacheTool = (BasePositionDataCacheTool) ct;
        }
        if (positionDataCacheTool == null) return Double.NaN;

        return (positionDataCacheTool.getPoints().get(getIndexBottom()).get(1));
    }

    /**
     * 1 marks the short side; LongPositionToolView returns 0.
     */
    @Override
    public int getSide() {
        return 1;
    }

    /**
     * Stop color on top and profit color at the bottom, matching stop-loss above and take-profit
     * below. The market button takes the top's stop color.
     */
    @Override
    public int getTopColor() {
        return getStopLevelColor();
    }

    @Override
    public int getBottomColor() {
        return getProfitLevelColor();
    }

    @Override
    public int getMarketButtonColor() {
        return getStopLevelColor();
    }
}
