/*
 * Maps a long position tool's top and bottom anchors onto take-profit and stop-loss, with
 * take-profit at the top point and stop-loss at the bottom one. Y values are read from the screen
 * points and prices from the data cache's points, both at coordinate index 1 of the anchor indexes
 * the base class supplies.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.BasePositionDataCacheTool;

public final class LongPositionToolView extends BasePositionToolView {

    private transient float slY;
    private transient float tpY;
    private transient float marketButtonY;
    private transient double slPrice = Double.NaN;
    private transient double tpPrice = Double.NaN;

    public LongPositionToolView(DataCacheTool dataCacheTool) {
        super(dataCacheTool);
        Intrinsics.checkNotNullParameter(dataCacheTool, "dataCacheTool");
    }

    @Override
    public void setSlY(float y) {
        this.slY = y;
    }

    @Override
    public float getSlY() {
        // Stop-loss sits at the bottom anchor for a long. Index 1 of the point is its y
        // coordinate, narrowed from double to float.
        return (float) getScreenPoints().get(getIndexBottom()).get(1);
    }

    @Override
    public void setTpY(float y) {
        this.tpY = y;
    }

    @Override
    public float getTpY() {
        return (float) getScreenPoints().get(getIndexTop()).get(1);
    }

    @Override
    public void setMarketButtonY(float y) {
        this.marketButtonY = y;
    }

    @Override
    public float getMarketButtonY() {
        // The market button shares the top anchor, the take-profit level.
        return (float) getScreenPoints().get(getIndexTop()).get(1);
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

        return (positionDataCacheTool.getPoints().get(getIndexBottom()).get(1));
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

        return (positionDataCacheTool.getPoints().get(getIndexTop()).get(1));
    }

    /**
     * 0 marks the long side; ShortPositionToolView returns 1.
     */
    @Override
    public int getSide() {
        return 0;
    }

    /**
     * Profit color on top and stop color at the bottom, matching take-profit above and stop-loss
     * below. The market button takes the top's profit color.
     */
    @Override
    public int getTopColor() {
        return getProfitLevelColor();
    }

    @Override
    public int getBottomColor() {
        return getStopLevelColor();
    }

    @Override
    public int getMarketButtonColor() {
        return getProfitLevelColor();
    }
}
