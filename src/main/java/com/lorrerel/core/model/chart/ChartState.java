/*
 * Builds a snapshot of what a chart shows, serialized by toJson under the SerializedName keys. It
 * holds the current price, style, aggregation and watermark text, formatted bars and indicator
 * values, and the alerts, positions and orders whose rectangle contains a given point.
 * updateBarData replaces the bar list, but addIndicators, addAlert and addTradingTool append.
 * Callers therefore clear the matching lists with clearIndicators or clearTradingTools before
 * refilling them, or entries pile up. setWatermark routes through WatermarkBuilder, which calls
 * back setWatermarkText. Bar, alert and trade prices are kept as formatted strings.
 */
package com.lorrerel.core.model.chart;

import android.graphics.PointF;
import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;
import com.lorrerel.core.model.JsonModel;
import com.lorrerel.core.common.model.order.OrderAccessibility;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorInterLine;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorLine;
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.AlertRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChildLineRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.OrderLineRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.TradeLineRenderer;
import com.lorrerel.view.main.chart.proChart.data.CandleData;
import com.lorrerel.view.main.chart.proChart.data.CandleSeries;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;
import com.lorrerel.view.main.chart.proChart.data.SeriesData;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChartState extends JsonModel implements WatermarkTarget {
    /**
     * The SerializedName values, not the field names, are the JSON keys, so renaming a field keeps
     * the output stable while changing an annotation changes it.
     */
    @SerializedName("currentPrice")
    private String currentPrice = "";
    @SerializedName("visibleBarData")
    private List<BarItem> visibleBarData = new ArrayList<>();
    @SerializedName("visiblePositions")
    private List<TradeItem> visiblePositions = new ArrayList<>();
    @SerializedName("visibleAlerts")
    private List<AlertItem> visibleAlerts = new ArrayList<>();
    @SerializedName("visibleOrders")
    private List<TradeItem> visibleOrders = new ArrayList<>();
    @SerializedName("visibleIndicators")
    private List<IndicatorItem> visibleIndicators = new ArrayList<>();
    @SerializedName("chartStyle")
    private String chartStyle = "";
    @SerializedName("chartWatermark")
    private String chartWatermark = "";
    @SerializedName("chartAggregation")
    private String chartAggregation = "";

    public final void setCurrentPrice(String str) {
        this.currentPrice = str;
    }

    public final void setChartStyle(String str) {
        this.chartStyle = str;
    }

    public final void setChartAggregation(String str) {
        this.chartAggregation = str;
    }

    @Override
    public void setWatermarkText(String str) {
        this.chartWatermark = str;
    }

    /**
     * The builder composes the text and calls setWatermarkText on this object, which stores it in
     * chartWatermark.
     */
    @Override
    public void setWatermark(String str, String str2, String str3) {
        WatermarkTarget.WatermarkBuilder.buildWatermark(this, str, str2, str3);
    }

    /**
     * A null symbolInfo leaves the previous bars untouched. Otherwise the list is replaced with
     * one BarItem per candle, and the symbol formats all four prices.
     */
    public final void updateBarData(SymbolInfo symbolInfo, CandleSeries candleSeries, PriceType priceType, ChartSettings chartSettings) {
        String str;
        if (symbolInfo != null) {
            Iterable<CandleData> candles = candleSeries.getSeriesData().getCandles();
            // collectionSizeOrDefault uses the candles' size as the initial capacity, or 10 when
            // the size cannot be known.
            Collection<BarItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(candles, 10));
            for (CandleData candleData : candles) {
                // For PriceType.TRADE the symbol formats the volume; otherwise it is truncated to
                // a whole number, so 1234.9 becomes "1234".
                if (priceType == PriceType.TRADE) {
                    str = symbolInfo.formatAmount(candleData.getVolume());
                } else {
                    str = String.valueOf((long) candleData.getVolume());
                }
                long timestamp = candleData.getTimestamp();
                String open = symbolInfo.formatPriceWithType(candleData.getOpen(), true, true, null);
                String high = symbolInfo.formatPriceWithType(candleData.getHigh(), true, true, null);
                String low = symbolInfo.formatPriceWithType(candleData.getLow(), true, true, null);
                String close = symbolInfo.formatPriceWithType(candleData.getClose(), true, true, null);
                // With volume turned off in the settings, the computed string is dropped and the
                // BarItem gets an empty volume.
                if (!chartSettings.isVolume()) {
                    str = null;
                }
                arrayList.add(new BarItem(timestamp, open, high, low, close, str == null ? "" : str));
            }
            this.visibleBarData = CollectionsKt.toMutableList(arrayList);
        }
    }

    /**
     * Works in two modes. Without rounding to tick size, the indicator's own precision is used.
     * With it, the symbol formats the value, and a missing symbol or a null result gives an empty
     * string.
     */
    private final String formatPrice(double d, IndicatorRenderer indicatorRenderer) {
        String str;
        if (!indicatorRenderer.getSettings().getRoundToInstrumentTickSize()) {
            return NumberExtensionsKt.formatNumber(d, indicatorRenderer.getSettings().getPrecision(), null);
        }
        SymbolInfo symbol = indicatorRenderer.getData().getSymbol();
        if (symbol == null || (str = symbol.formatPriceWithType(d, true, true, null)) == null) {
            return "";
        }
        return str;
    }

    /**
     * For each renderer this builds one row of formatted values per indicator line and up to two
     * rows, upper then lower, per inter-line. Each row holds one value per visible candle, and
     * rows follow the order of the settings' line lists.
     */
    public final void addIndicators(List<IndicatorRenderer> list) {
        List<IndicatorItem> list2 = this.visibleIndicators;
        Collection<IndicatorItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (IndicatorRenderer indicatorRenderer : list) {
            List<List<String>> arrayList2 = new ArrayList<>();
            ChartSeries mainSeries = indicatorRenderer.getData().getMainSeries();
            ArrayList<DataSeries> series = null;
            CandleSeries candleSeries = mainSeries instanceof CandleSeries ? (CandleSeries) mainSeries : null;
            if (candleSeries != null) {
                SeriesData seriesData = candleSeries.getSeriesData();
                if (seriesData != null) {
                    ArrayList<CandleData> candles = seriesData.getCandles();
                    if (candles != null) {
                        // index of the first visible candle
                        int intValue = CollectionsKt.first(candles).getIndex();
                        DataSource dataSource = indicatorRenderer.getSettings().getDataSource();
                        if (dataSource != null) {
                            series = dataSource.getSeries();
                        }
                        for (IndicatorLine indicatorLine : indicatorRenderer.getSettings().getIndicatorLines()) {
                            List<String> arrayList3 = new ArrayList<>();
                            if (series != null) {
                                // getOrNull returns null for an index outside the series list, and
                                // that line then gets no row at all.
                                DataSeries dataSeries = CollectionsKt.getOrNull(series, indicatorLine.getDataSourceIndex());
                                if (dataSeries != null) {
                                    // The loop runs over the absolute candle indices, shifted back
                                    // by the line's time shift: with first index 100, 3 candles
                                    // and shift 2 it reads the values at 98, 99 and 100.
                                    int size = candles.size() + intValue;
                                    for (int i = intValue; i < size; i++) {
                                        arrayList3.add(formatPrice(dataSeries.getValueAt(i - indicatorLine.getTimeShift().getValue().intValue()), indicatorRenderer));
                                    }
                                    arrayList2.add(arrayList3);
                                }
                            }
                        }
                        for (IndicatorInterLine indicatorInterLine : indicatorRenderer.getSettings().getIndicatorInterLines()) {
                            List<String> arrayList4 = new ArrayList<>();
                            if (series != null) {
                                DataSeries dataSeries2 = CollectionsKt.getOrNull(series, indicatorInterLine.getDataSourceUpperIndex());
                                if (dataSeries2 != null) {
                                    int size2 = candles.size() + intValue;
                                    for (int i2 = intValue; i2 < size2; i2++) {
                                        arrayList4.add(formatPrice(dataSeries2.getValueAt(i2 - indicatorInterLine.getTimeShift().getValue().intValue()), indicatorRenderer));
                                    }
                                    arrayList2.add(arrayList4);
                                    List<String> arrayList5 = new ArrayList<>();
                                    DataSeries dataSeries3 = CollectionsKt.getOrNull(series, indicatorInterLine.getDataSourceLowerIndex());
                                    // The lower row is only looked up once the upper row exists. A
                                    // missing upper series drops both rows, while a missing lower
                                    // one leaves only the upper.
                                    if (dataSeries3 != null) {
                                        int size3 = candles.size() + intValue;
                                        for (int i3 = intValue; i3 < size3; i3++) {
                                            arrayList5.add(formatPrice(dataSeries3.getValueAt(i3 - indicatorInterLine.getTimeShift().getValue().intValue()), indicatorRenderer));
                                        }
                                        arrayList2.add(arrayList5);
                                    }
                                }
                            }
                        }
                        // An item is added even when no row was built, for example when the
                        // renderer has no data source.
                        arrayList.add(new IndicatorItem(indicatorRenderer.getSettings().getIndicatorShortName(), arrayList2));
                        continue;
                    }
                }
            }
            // Reached when a renderer's main series is not a CandleSeries or has no candle data.
            // The method then returns without adding anything from this call, including items
            // already built for earlier renderers.
            return;
        }
        // Appended to the existing entries in one step, after every renderer has been processed.
        list2.addAll(arrayList);
    }

    /**
     * Adds an alert item only when the point lies inside the rectangle and the renderer's alert is
     * an Alert; anything else is ignored.
     */
    public final void addAlert(AlertRenderer alertRenderer, RectF rectF, PointF pointF) {
        if (rectF.contains(pointF.x, pointF.y)) {
            Object alert = alertRenderer.getAlert();
            if (!(alert instanceof Alert)) {
                alert = null;
            }
            Alert alert2 = (Alert) alert;
            if (alert2 != null) {
                SymbolInfo symbol = alert2.getSymbol();
                byte priceScaleAt;
                if (symbol != null) {
                    Double scalePrice = alertRenderer.getPrice();
                    // The price scale is picked from the line's price, using 0.0 when there is
                    // none, and falls back to 0 without a symbol.
                    priceScaleAt = symbol.getPriceScaleAt(scalePrice != null ? scalePrice.doubleValue() : 0.0d);
                } else {
                    priceScaleAt = 0;
                }
                Double price = alertRenderer.getPrice();
                double doubleValue = price != null ? price.doubleValue() : 0.0d;
                SymbolInfo symbol2 = alert2.getSymbol();
                PriceLevel defaultTickGroup = symbol2 != null ? symbol2.getDefaultTickGroup() : null;
                // Precision defaults to 0 digits when the symbol or its default tick group is
                // missing.
                byte b = 0;
                if (defaultTickGroup != null) {
                    b = defaultTickGroup.getPrecision();
                }
                String formatPrice = NumberFormatter.formatPrice(doubleValue, b, priceScaleAt, false);
                List<AlertItem> list = this.visibleAlerts;
                long alertId = alert2.getAlertId();
                int id = alert2.getType().getId();
                int id2 = alert2.getKind().getId();
                int id3 = alert2.getTrigger().getId();
                int id4 = alert2.getChannel().getId();
                int id5 = alert2.getScope().getId();
                int id6 = alert2.getMode().getId();
                int id7 = alert2.getSource().getId();
                int id8 = alert2.getStatus().getId();
                int count = alert2.getCount();
                String note = alert2.getNote();
                Order order = alert2.getOrder();
                // Type, kind, trigger, channel, scope, mode, source and status are stored as their
                // numeric ids. The formatted price sits between the mode and source ids, so the
                // argument order must match AlertItem's constructor. An attached order is wrapped
                // in OrderAccessibility; otherwise the field is null.
                list.add(new AlertItem(alertId, id, id2, id3, id4, id5, id6, formatPrice, id7, id8, count, note, order != null ? new OrderAccessibility(order) : null));
            }
        }
    }

    /**
     * Hit-tests like addAlert, then sorts by renderer type. ChildLineRenderer lines go to
     * visiblePositions, OrderLineRenderer lines go to visibleOrders, and any other renderer adds
     * nothing.
     */
    public final void addTradingTool(TradeLineRenderer tradeLineRenderer, RectF rectF, PointF pointF) {
        List<TradeItem> list;
        TradeItem tradeItem;
        if (rectF.contains(pointF.x, pointF.y)) {
            if (tradeLineRenderer instanceof ChildLineRenderer) {
                MarketOperation order = tradeLineRenderer.getOrder();
                if (!(order instanceof Position)) {
                    order = null;
                }
                Position position = (Position) order;
                SymbolInfo symbol;
                byte priceScaleAt;
                // Position prices are formatted the same way as alert prices: scale from the line
                // price, precision from the default tick group, 0 for anything missing.
                if (position != null && (symbol = position.getSymbol()) != null) {
                    Double scalePrice = tradeLineRenderer.getPrice();
                    priceScaleAt = symbol.getPriceScaleAt(scalePrice != null ? scalePrice.doubleValue() : 0.0d);
                } else {
                    priceScaleAt = 0;
                }
                Double price = tradeLineRenderer.getPrice();
                double doubleValue = price != null ? price.doubleValue() : 0.0d;
                SymbolInfo symbol2;
                PriceLevel defaultTickGroup;
                byte digits;
                if (position != null && (symbol2 = position.getSymbol()) != null && (defaultTickGroup = symbol2.getDefaultTickGroup()) != null) {
                    digits = defaultTickGroup.getPrecision();
                } else {
                    digits = 0;
                }
                String formatPrice = NumberFormatter.formatPrice(doubleValue, digits, priceScaleAt, false);
                list = this.visiblePositions;
                // Without a Position the item gets open time 0.
                long openTime = position != null ? position.getOpenTime() : 0L;
                tradeItem = new TradeItem(openTime, formatPrice, tradeLineRenderer.getText());
            } else if (tradeLineRenderer instanceof OrderLineRenderer) {
                MarketOperation order2 = tradeLineRenderer.getOrder();
                if (!(order2 instanceof Order)) {
                    order2 = null;
                }
                Order order3 = (Order) order2;
                String str;
                SymbolInfo symbol;
                // Orders use the line's getValue rather than getPrice and are formatted by the
                // symbol. The result is an empty string when the order or symbol is missing or
                // formatting returns null.
                if (order3 != null && (symbol = order3.getSymbol()) != null) {
                    Double value = tradeLineRenderer.getValue();
                    str = symbol.formatPriceWithType(value != null ? value.doubleValue() : 0.0d, true, true, null);
                    if (str == null) {
                        str = "";
                    }
                } else {
                    str = "";
                }
                list = this.visibleOrders;
                // Orders are keyed by their position id, which is 0 when the line carries no
                // Order.
                long positionId = order3 != null ? order3.getPositionId() : 0L;
                tradeItem = new TradeItem(positionId, str, tradeLineRenderer.getText());
            } else {
                return;
            }
            list.add(tradeItem);
        }
    }

    public final void clearIndicators() {
        this.visibleIndicators.clear();
    }

    /**
     * Alerts are cleared here too, alongside positions and orders; the indicator list is left
     * alone.
     */
    public final void clearTradingTools() {
        this.visiblePositions.clear();
        this.visibleOrders.clear();
        this.visibleAlerts.clear();
    }
}
