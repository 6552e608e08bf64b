package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * A window's price scale: it lives in the strip at the right of the plot and tells the chart how
 * wide it wants that strip.
 */
public class ChartLayer extends ChartLayerRenderer {
    private RectF bounds = new RectF();
    private float preferredWidth;

    public ChartLayer(ChartBase chartBase) {
        super(chartBase);
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public float getPreferredWidth() {
        return this.preferredWidth;
    }

    public final void setPreferredWidth(float preferredWidth) {
        this.preferredWidth = preferredWidth;
    }
}
