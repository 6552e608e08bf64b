/*
 * Draws an indicator's lines as paths in a chart window. Each bar's value is placed using the
 * window's bar spacing, scroll position and value scale. The renderer holds one BaseIndicator and,
 * on each draw, reads its data source's series and its indicator lines. Indicators off the price
 * scale draw nothing here.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorLine;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;

import java.util.List;

/**
 * Draws one indicator in a chart window: each of its lines with its pen over the visible bars,
 * shifted by the line's time shift. Only indicators on the price scale (averages, channels,
 * Ichimoku and SAR) are drawn in the price window.
 */
public class IndicatorRenderer extends ChartLayerRenderer {
    private final BaseIndicator indicator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorRenderer(ChartBase chartBase, BaseIndicator indicator) {
        super(chartBase);
        this.indicator = indicator;
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public final BaseIndicator getIndicator() {
        return this.indicator;
    }

    /** The indicator's settings: its lines, precision and data source. */
    public final BaseIndicator getSettings() {
        return this.indicator;
    }

    /** The chart whose bars and symbol the indicator is computed over. */
    public final XYChartBase getData() {
        return (XYChartBase) getChartBase();
    }

    /** Averages, channels, Ichimoku and SAR share the price scale; the others need a scale of their own. */
    public final boolean isOnPriceScale() {
        EIndicator type = this.indicator.getMIndicator();
        return type.getType() == EIndicatorType.MOVING_AVARAGES || type.getType() == EIndicatorType.CHANNELS
                || type == EIndicator.ICH || type == EIndicator.SAR;
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowManager) {
        // With no data source, or a zero pixels-per-unit, there is no value scale to place points
        // on, so nothing is drawn.
        if (!isOnPriceScale() || this.indicator.getDataSource() == null || renderer.getPixelsPerUnit() == 0.0) {
            return;
        }
        List<DataSeries> series = this.indicator.getDataSource().getDataSeries();
        RectF plot = new RectF(renderer.getPlotRect());
        double right = renderer.getPreviousXScale();
        float step = (float) renderer.getXScale();
        // right is the rightmost visible bar index and first the leftmost: with right 99 and 50
        // bars visible, first is 50.
        int first = Math.max(0, (int) (right - renderer.getVisibleWidthUnits()) + 1);
        canvas.save();
        canvas.clipRect(plot);
        for (IndicatorLine line : this.indicator.getIndicatorLines()) {
            // A line pointing at a series the data source lacks is skipped, not drawn.
            if (line.getDataSourceId() < 0 || line.getDataSourceId() >= series.size()) {
                continue;
            }
            DataSeries values = series.get(line.getDataSourceId());
            int shift = line.getTimeShift().getValue().intValue();
            // Bar i shows source value i - shift, so a shifted line can run past the data. With
            // 100 values and shift 3 it ends at bar 102, if that bar is visible.
            int last = Math.min((int) right, values.getLength() - 1 + shift);
            Path path = new Path();
            boolean started = false;
            for (int i = first; i <= last; i++) {
                int source = i - shift;
                double value = source >= 0 && source < values.getLength() ? values.getValue(source) : Double.NaN;
                // Values that are missing, before the series start or not finite break the path.
                // The next valid point begins a new subpath, so gaps are not bridged.
                if (Double.isNaN(value) || Double.isInfinite(value)) {
                    started = false;
                    continue;
                }
                // This is the bar's centre: with right 99 and 10 px per bar, bar 99 sits 5 px left
                // of the plot's right edge.
                float x = (float) (plot.right - (right - i + 0.5) * step);
                // A value of 150, with min 100 and 2 px per unit, lands 100 px above the plot
                // bottom.
                float y = (float) (plot.bottom - (value - renderer.getMin()) * renderer.getPixelsPerUnit());
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            IndicatorPen pen = line.getPen();
            // The one paint is restyled for each line from that line's pen.
            this.paint.setColor(pen.getColor());
            this.paint.setStrokeWidth(pen.getWidth().getDpWidth());
            this.paint.setPathEffect(pen.getStyle().getPattern(pen.getWidth().getDpWidth()));
            canvas.drawPath(path, this.paint);
        }
        canvas.restore();
    }
}
