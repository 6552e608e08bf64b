/*
 * Draws volume bars along the bottom of the price plot for the main candle series when volume is
 * enabled in the chart settings. Bars are placed right to left with the same right-edge formula
 * the time scale uses. Their heights are scaled so the largest absolute volume fills heightPercent
 * of the plot height. The last value of the data manager's volume field is then added as a label
 * to the renderer's layer items.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.IndicatorField;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.data.CandleData;
import com.lorrerel.view.main.chart.proChart.data.CandleSeries;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;
import com.lorrerel.view.main.chart.proChart.data.SeriesData;
import com.lorrerel.view.main.chart.proChart.model.ChartLabel;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.scale.LabelType;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import java.util.Date;

public final class VolumeRenderer extends ChartLayerRenderer {
    /**
     * Largest absolute volume, recomputed on each draw before hasNoData reads it.
     */
    private float maxAbsValue;
    private final boolean showLabels;
    /**
     * Share of the plot height, in percent, that the tallest bar reaches.
     */
    private float heightPercent;
    private Paint paint;
    private final RectF barRect;

    private boolean hasNoData() {
        // Also true when every volume is zero, which would otherwise make the height scale divide
        // by zero.
        return this.maxAbsValue <= 0.0F;
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowInfo) {
        if(!this.getChartBase().getSettings().isVolume()) {
            return;
        }

        ChartBase base = this.getChartBase();
        ProChart chart = base instanceof ProChart ? (ProChart)base : null;
        if(chart == null) {
            return;
        }

        if(renderer == null) {
            return;
        }

        ChartSeries mainSeries = chart.getMainSeries();
        CandleSeries series = mainSeries instanceof CandleSeries ? (CandleSeries)mainSeries : null;
        if(series == null) {
            return;
        }

        ChartDataManager dataManager = series.getDataManager();
        if(dataManager == null) {
            return;
        }

        SymbolInfo symbol = chart.getSymbol();
        if(symbol == null) {
            return;
        }

        // With a zero period only trade-based charts show volume.
        TimeFrameInfo timeFrameInfo = chart.getTimeFrameInfo();
        if(timeFrameInfo != null && timeFrameInfo.getPeriod() == 0) {
            TimeFrameInfo currentTimeFrameInfo = chart.getTimeFrameInfo();
            if((currentTimeFrameInfo != null ? currentTimeFrameInfo.getPriceType() : null) != PriceType.TRADE) {
                return;
            }
        }

        RectF plotRect = renderer.getPlotRect();
        SeriesData data = series.getData();
        float candleWidth = (float)renderer.getXScale();
        // Rounded bar spacing, used below to leave a gap between bars.
        int candleGap = MathKt.roundToInt((float)renderer.getXScale());
        CandleData lastCandle = CollectionsKt.lastOrNull(series.getData().getCandles());
        if(lastCandle == null) {
            return;
        }

        Date lastDate = lastCandle.getDate();
        if(lastDate == null) {
            return;
        }

        long last = lastDate.getTime();
        ChartScale dataSet = renderer.getDataSet();
        if(dataSet == null) {
            return;
        }

        // The window's scale maps prices only: the last bar's left edge comes from the bars
        // scrolled in from the right (previousXScale) and the bar spacing.
        float x = (float)(plotRect.right - (renderer.getPreviousXScale() - (data.getCandles().size() - 1) + 1) * renderer.getXScale());
        // Starts at the lowest float so the first candle's volume always replaces it.
        this.maxAbsValue = -3.4028235E38F;
        for(CandleData candle : data.getCandles()) {
            float abs = Math.abs((float)candle.getVolume());
            if(abs > this.maxAbsValue) {
                this.maxAbsValue = abs;
            }
        }

        if(this.hasNoData()) {
            return;
        }

        canvas.save();
        // Clipping cuts off bars that lie past the plot edges.
        canvas.clipRect(plotRect);
        // Pixels per volume unit. Example: plot height 400 and 30% give 120 px; a maximum volume
        // of 6000 gives 0.02 px per unit, so a volume of 3000 draws 60 px.
        float heightUnit = plotRect.height() * this.heightPercent / 100 / this.maxAbsValue;
        // Bars are one pixel narrower than the rounded spacing, but at least 1 px. Example:
        // spacing 7.6 rounds to 8, giving 7 px bars.
        int barWidth = candleGap > 1 ? candleGap - 1 : 1;

        for(int i = data.getCandles().size() - 1; -1 < i; i--) {
            float shiftedX = x;
            float vHeight = Math.abs((float)data.getCandles().get(i).getVolume()) * heightUnit;
            float xleft = shiftedX;

            this.barRect.set(xleft, plotRect.bottom - vHeight, (float)barWidth + xleft, plotRect.bottom);
            canvas.drawRect(this.barRect, this.paint);
            x -= candleWidth;
        }

        // The label uses the data manager's last non-empty entry rather than the last candle in
        // the series data.
        int lastInd = dataManager.getNonEmptyCashArray().size() - 1;
        if(lastInd >= 0 && this.showLabels) {
            double val = dataManager.getValueAt(lastInd, IndicatorField.VOLUME_INDEX);
            TimeFrameInfo currentTimeFrameInfo = chart.getTimeFrameInfo();
            // Trade volumes are formatted by the symbol; any other type is truncated to a whole
            // number.
            String priceStr = (currentTimeFrameInfo != null ? currentTimeFrameInfo.getPriceType() : null) == PriceType.TRADE
                    ? symbol.formatAmount(val) : String.valueOf((long)val);

            // The label sits at the top of that value's bar, but never less than 6 px from the
            // canvas top.
            float labelpos = plotRect.bottom - Math.abs((float)val) * heightUnit;
            if(labelpos < 6.0F) {
                labelpos = 6.0F;
            }

            renderer.getLayerItems().add(new ChartLabel(LabelType.companion.defaultType, Double.MIN_VALUE, this.paint.getColor(), priceStr, null, null, Float.valueOf(labelpos), 0, 0));
        }

        canvas.restore();
    }

    public VolumeRenderer(ChartBase chartBase) {
        super(chartBase);
        this.showLabels = true;
        this.heightPercent = (float)30;
        this.paint = new Paint();
        this.barRect = new RectF();
        Context context = chartBase.getContext();
        this.paint.setColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_VolumeBars, null, false, 6, null));
        // Anti-aliasing is off so bar edges land on whole pixels.
        this.paint.setAntiAlias(false);
    }
}
