/*
 * Draws the time axis strip under a candle chart and the vertical grid and calendar marker lines
 * above it in every chart window. It first picks a label step, in minutes, from a fixed ascending
 * list, so that neighbouring labels are at least stepPixel apart. It then walks the candles from
 * newest to oldest, placing each from the right edge of the plot. It chooses which candles get a
 * label and sorts the labels into five lists by calendar boundary. Finally it draws the lists from
 * YEAR down to NONE, using a per-pixel occupancy array so coarser and newer labels claim space
 * first and overlapping ones are dropped.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.data.CandleData;
import com.lorrerel.view.main.chart.proChart.data.CandleSeries;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;
import com.lorrerel.view.main.chart.proChart.data.SeriesData;
import com.lorrerel.view.main.chart.proChart.data.CalendarBoundary;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

import kotlin.collections.CollectionsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ProChartTimeScaleRenderer extends TimeScaleRenderer {
    private final DateFormat shortDateFormat;
    private final DateFormat timeFormat;
    private final DateFormat timeFormatAlt;
    private final SimpleDateFormat monthFormat;
    private final SimpleDateFormat yearFormat;
    /**
     * Label line length in pixels above and below the text; the constructor replaces this default
     * with a dimension resource.
     */
    private float nailSize = (float)4;
    /**
     * Candidate label steps in minutes, searched in order, so they must stay ascending for the
     * first fit to be the finest fit.
     */
    private final int[] timeFrames;
    private final int textPadding;
    private final int plateSize;
    private final int stepPixel;
    /**
     * Reusable paths handed to CanvasDrawer.drawLine, one for grid lines and one for calendar
     * marker lines.
     */
    private final Path gridPath;
    private final Path markerPath;

    // Marks the item's pixel range as taken; returns false if it would overlap an already placed label.
    private final boolean reserveSlots(TimeScaleItem item, Boolean[] slots) {
        // A left border past the last pixel column can never fit; otherwise both borders are
        // clamped into 0..length-1, and this changes the item itself.
        if(item.getLeftBorder() > slots.length - 1) {
            return false;
        } else {
            if(item.getLeftBorder() < 0) {
                item.setLeftBorder(0);
            }

            if(item.getRightBorder() < 0) {
                item.setRightBorder(0);
            }

            if(item.getRightBorder() > slots.length - 1) {
                item.setRightBorder(slots.length - 1);
            }

            // Both end columns must be free; the interior scan below runs only for ranges wider
            // than two columns.
            if(!slots[item.getLeftBorder()] && !slots[item.getRightBorder()]) {
                if((float)(item.getRightBorder() - 1) > (float)(item.getLeftBorder() + 1)) {
                    int start = item.getLeftBorder() + 1;
                    int end = item.getRightBorder() - 1;
                    for(int i = start; i < end; i++) {
                        if(slots[i]) {
                            return false;
                        }
                    }
                }

                // Marks columns from left up to but not including right, so a later label may
                // start exactly where this one ends. Example: borders 10..20 mark columns 10 to
                // 19.
                if(item.getRightBorder() > item.getLeftBorder()) {
                    int start = item.getLeftBorder();
                    int end = item.getRightBorder();
                    for(int i = start; i < end; i++) {
                        slots[i] = true;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowInfo) {
        // Without a renderer or window list nothing is drawn, not even the background.
        if(renderer != null && windowInfo != null) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Every return below is preceded by a restore that matches this save.
            canvas.save();
            canvas.drawRect(this.getBounds().left, this.getBounds().top, this.getBounds().right, this.getBounds().bottom, this.getTimeScaleSettings().getFillPaint());
            ChartBase base = this.getChartBase();
            XYChartBase chart = base instanceof XYChartBase ? (XYChartBase)base : null;
            ChartSeries mainSeries;
            if(chart != null) {
                mainSeries = chart.getMainSeries();
            } else {
                mainSeries = null;
            }

            CandleSeries series;
            if(mainSeries instanceof CandleSeries) {
                series = (CandleSeries)mainSeries;
            } else {
                series = null;
            }

            SeriesData data;
            ArrayList<CandleData> candles;
            if(series != null && (data = series.getData()) != null) {
                candles = data.getCandles();
            } else {
                candles = null;
            }

            ChartScale scale = renderer.getDataSet();
            // If there is no candle series, no candles or no data set, only the background fill is
            // drawn.
            if(series != null && candles != null && scale != null && candles.size() != 0) {
                // One list of labels per unit: NONE, DAY, WEEK, MONTH, YEAR.
                ArrayList<ArrayList<TimeScaleItem>> allItems = new ArrayList<>(5);
                for(int k = 0; k < 5; k++) {
                    allItems.add(new ArrayList<>());
                }

                int width = (int)this.getBounds().width();
                // One entry per pixel column of the axis; the boxed entries start as null, so they
                // must be set to false before reserveSlots unboxes them.
                Boolean[] slots = new Boolean[width];
                for(int k = 0; k < width; k++) {
                    slots[k] = false;
                }

                ChartDataManager dataManager = series.getDataManager();
                int timeFrame;
                if(dataManager != null) {
                    timeFrame = dataManager.getTimeFrame();
                } else {
                    // Without a data manager the period is taken as one minute.
                    timeFrame = 1;
                }

                // Smallest label step whose labels are at least stepPixel apart.
                int step = -1;
                for(int timeFrameStep : this.timeFrames) {
                    // Spacing of one candidate step is (step / period) bars times pixels per bar.
                    // Example: period 5, 8 px per bar, stepPixel 60 gives 15 -> 24 px, 30 -> 48
                    // px, 60 -> 96 px, so step 60. With period 0 the double division gives
                    // Infinity, the first candidate passes, and the check below then sets the step
                    // to 0.
                    if((int)((double)timeFrameStep / timeFrame * renderer.getXScale()) >= this.stepPixel) {
                        step = timeFrameStep;
                        break;
                    }
                }

                if(step == -1) {
                    // If no step is wide enough, the coarsest step is used.
                    step = this.timeFrames[this.timeFrames.length - 1];
                }

                // The step is never finer than one bar's period; tick charts use step 0.
                if(step < timeFrame || timeFrame == 0) {
                    step = timeFrame;
                }

                // The bar spacing; x moves left by exactly this much per candle, whether
                // or not the candle is labelled.
                float barWidth = (float)renderer.getXScale();
                CandleData lastCandle = CollectionsKt.lastOrNull(series.getData().getCandles());
                Date lastDate;
                Long lastTime;
                if(lastCandle != null && (lastDate = lastCandle.getDate()) != null) {
                    lastTime = lastDate.getTime();
                } else {
                    lastTime = null;
                }

                // Without a dated last candle, only the background is drawn.
                if(lastTime == null) {
                    canvas.restore();
                    return;
                }

                // Positions come from the last candle's pixel and a count of bars stepped left,
                // not from each candle's own date.
                // The window's scale maps prices only: the last bar's left edge comes from the bars
                // scrolled in from the right (previousXScale) and the bar spacing.
                float x = (float)(renderer.getPlotRect().right - (renderer.getPreviousXScale() - (candles.size() - 1) + 1) * renderer.getXScale());
                // Center of the last label shown on a tick chart; it starts at 0 and is used only
                // when the step is 0.
                int lastLabelX = 0;
                // Example: plot right 1000, previousXScale 102, 100 candles, 10 px per bar gives x
                // = 1000 - (102 - 99 + 1) * 10 = 960 for the newest bar, then 950, 940 and so on.
                for(int i = candles.size() - 1; i > -1; i--) {
                    String text = "";
                    CandleData candle = candles.get(i);
                    Date date = candle.getDate();
                    int center = (int)(x + renderer.getXScale() / 2.0F);
                    // Bars whose center is right of the plot get no label but still move x one bar
                    // left.
                    if(center > renderer.getPlotRect().right) {
                        x -= barWidth;
                    } else {
                        boolean show;
                        if(step == 0) {
                            // On tick charts a plain bar is labelled only if it lies more than
                            // stepPixel from the last shown label; a boundary bar is always
                            // labelled and resets that position.
                            if(candle.getTimeUnit() == CalendarBoundary.NONE && Math.abs(center - lastLabelX) <= this.stepPixel) {
                                show = false;
                            } else {
                                lastLabelX = center;
                                show = true;
                            }
                        } else if(step != timeFrame) {
                            // Below a day, a bar is labelled when its minute of the day is a
                            // multiple of the step. Example: with step 60, 14:00 gives 840 % 60 =
                            // 0 and is shown, while 14:05 is not; boundary bars are always shown.
                            if(step < 1440) {
                                show = (candle.getHour() * 60 + candle.getMinute()) % step == 0;
                                if(!show && candle.getTimeUnit() != CalendarBoundary.NONE) {
                                    show = true;
                                }
                            } else {
                                CalendarBoundary unit = candle.getTimeUnit();
                                // At a one-day step only calendar boundary bars are labelled;
                                // WEEK, MONTH and YEAR bars always pass at wider steps.
                                if(step == 1440) {
                                    show = unit != CalendarBoundary.NONE;
                                } else if(unit == CalendarBoundary.NONE || candle.getTimeUnit() == CalendarBoundary.DAY) {
                                    if(timeFrame >= 43200) {
                                        // Here step >= period >= 43200, so the divisor is at least
                                        // 1. Example: step 129600 labels months whose number is a
                                        // multiple of 3.
                                        show = candle.getMonth() % (step / 43200) == 0;
                                    } else {
                                        // Step exceeds 1440 here, so the divisor is at least 1.
                                        // Example: step 4320 labels days divisible by 3; intraday
                                        // periods also need the bar to open a new day.
                                        int rest = candle.getDay() % (step / 1440);
                                        if(timeFrame >= 1440) {
                                            show = rest == 0;
                                        } else {
                                            show = rest == 0 && candle.getTimeUnit() == CalendarBoundary.DAY;
                                        }
                                    }
                                } else {
                                    show = true;
                                }
                            }
                        } else {
                            // When the step equals the period every bar is a candidate; overlaps
                            // are still removed later through the slots.
                            show = true;
                        }

                        // Plain bars are treated as DAY at day-or-wider steps, and are formatted
                        // and grouped as day labels.
                        CalendarBoundary timeUnit = candle.getTimeUnit();
                        if(step >= 1440 && timeUnit == CalendarBoundary.NONE) {
                            timeUnit = CalendarBoundary.DAY;
                        }

                        if(show) {
                            // Defaults to the NONE list; each case below sets the list that
                            // matches its unit.
                            ArrayList<TimeScaleItem> items = allItems.get(0);
                            switch(timeUnit) {
                                case NONE: {
                                    DateFormat format;
                                    // Negative periods and positive multiples of 10093 use
                                    // timeFormat; periods 0 and 2011 use timeFormatAlt; periods of
                                    // a day or more use the short date; all others use timeFormat.
                                    if(timeFrame >= 0 && (timeFrame <= 0 || timeFrame % 10093 != 0)) {
                                        if(timeFrame == 0 || timeFrame == 2011) {
                                            format = this.timeFormatAlt;
                                        } else if(timeFrame >= 1440) {
                                            format = this.shortDateFormat;
                                        } else {
                                            format = this.timeFormat;
                                        }
                                    } else {
                                        format = this.timeFormat;
                                    }

                                    text = format.format(date);
                                    items = allItems.get(0);
                                    break;
                                }
                                case DAY:
                                    text = this.shortDateFormat.format(date);
                                    items = allItems.get(1);
                                    break;
                                case WEEK:
                                    text = this.shortDateFormat.format(date);
                                    items = allItems.get(2);
                                    break;
                                case MONTH:
                                    if(this.getTimeScaleSettings().isMonthVisible()) {
                                        text = this.monthFormat.format(date);
                                    } else {
                                        text = this.shortDateFormat.format(date);
                                    }

                                    items = allItems.get(3);
                                    break;
                                case YEAR:
                                    if(this.getTimeScaleSettings().isSeparatorVisible()) {
                                        text = this.yearFormat.format(date);
                                    } else {
                                        text = this.shortDateFormat.format(date);
                                    }

                                    items = allItems.get(4);
                                    break;
                                default:
                                    break;
                            }

                            // Fills the shared text-bounds rect, so it must be read before the
                            // next measurement.
                            this.getTimeScaleSettings().getTextPaint().getTextBounds(text, 0, text.length(), this.getTextBounds());
                            int textWidth = this.getTextBounds().width() + this.textPadding;
                            // Both kinds start half a text width left of center. Plain labels end
                            // half a width right of it, while boundary labels extend past center
                            // by the full width plus the plate. Example: 40 px text, 8 px padding,
                            // 20 px plate, center 500 gives 476..524 plain or 476..568 boundary.
                            int right = timeUnit == CalendarBoundary.NONE ? textWidth / 2 + center : center + textWidth + this.plateSize;
                            items.add(new TimeScaleItem(timeUnit, center - textWidth / 2, right, text, center));
                        }

                        x -= barWidth;
                    }
                }

                // YEAR (index 4) is drawn first down to NONE, so coarser boundaries reserve
                // columns first; within a list newer bars come first and win ties.
                for(int k = allItems.size() - 1; -1 < k; k--) {
                    ArrayList<TimeScaleItem> items = allItems.get(k);
                    int size = items.size();
                    for(int i = 0; i < size; i++) {
                        TimeScaleItem item = items.get(i);
                        // Grid lines are drawn for every candidate label, whether or not its text
                        // finds room.
                        if(this.getTimeScaleSettings().isVisible()) {
                            int windowCount = windowInfo.getWindows().size();
                            for(int w = 0; w < windowCount; w++) {
                                RectF plotRect = windowInfo.getWindows().get(w).getPlotRect();
                                CanvasDrawer.drawLine(canvas, this.gridPath, this.getTimeScaleSettings().getGridLine().getPaint(), item.getX(), plotRect.top, item.getX(), plotRect.bottom);
                            }
                        }

                        if(this.reserveSlots(item, slots)) {
                            // Measures again because the shared bounds rect was overwritten while
                            // the labels were built.
                            this.getTimeScaleSettings().getTextPaint().getTextBounds(item.getText(), 0, item.getText().length(), this.getTextBounds());
                            String text;
                            int length;
                            float textX;
                            if(item.getDataChangeType() == CalendarBoundary.NONE) {
                                text = item.getText();
                                length = item.getText().length();
                                textX = (float)item.getX() - this.getTextBounds().width() / 2;
                            } else {
                                text = item.getText();
                                length = item.getText().length();
                                // The plate spans x ± plateSize/2, so boundary text begins
                                // textPadding past the plate's right edge.
                                float plateX = (float)item.getX() + this.plateSize / 2;
                                textX = this.textPadding + plateX;
                            }

                            // The baseline centres the text vertically. Example: top 0, strip
                            // height 40, text height 12 gives 12 + (40 - 12) / 2 = 26.
                            float textTop = this.getBounds().top + this.getTextBounds().height();
                            canvas.drawText(text, 0, length, textX, (this.getBounds().height() - this.getTextBounds().height()) / 2 + textTop, this.getTimeScaleSettings().getTextPaint());

                            // Each unit falls back to the next smaller unit whose marker is enabled.
                            ChartPaint markerPaint = null;
                            String markerText = "";
                            switch(item.getDataChangeType()) {
                                case YEAR:
                                    if(this.getTimeScaleSettings().isSeparatorVisible()) {
                                        markerPaint = this.getTimeScaleSettings().getYearSeparator();
                                        markerText = ResourceStrings.instance.getString(R.string.TerceraChartCashItemChangeType_Year);
                                        break;
                                    }
                                case MONTH:
                                    if(this.getTimeScaleSettings().isMonthVisible()) {
                                        markerPaint = this.getTimeScaleSettings().getMonthSeparator();
                                        markerText = ResourceStrings.instance.getString(R.string.TerceraChartCashItemChangeType_Month);
                                        break;
                                    }
                                case WEEK:
                                    if(this.getTimeScaleSettings().isWeekVisible()) {
                                        markerPaint = this.getTimeScaleSettings().getWeekSeparator();
                                        markerText = ResourceStrings.instance.getString(R.string.TerceraChartCashItemChangeType_Week);
                                        break;
                                    }
                                // DAY has no smaller unit, so when day markers are off markerPaint
                                // stays null and no marker or plate is drawn; NONE labels never
                                // get one.
                                case DAY:
                                    if(this.getTimeScaleSettings().isDayVisible()) {
                                        markerPaint = this.getTimeScaleSettings().getDaySeparator();
                                        markerText = ResourceStrings.instance.getString(R.string.TerceraChartCashItemChangeType_Day);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            if(markerPaint != null) {
                                int windowCount = windowInfo.getWindows().size();
                                for(int w = 0; w < windowCount; w++) {
                                    RectF plotRect = windowInfo.getWindows().get(w).getPlotRect();
                                    CanvasDrawer.drawLine(canvas, this.markerPath, markerPaint.getPaint(), item.getX(), plotRect.top, item.getX(), plotRect.bottom);
                                }

                                float plateLeft = (float)item.getX() - (float)this.plateSize / (float)2;
                                // The same paint stroked the marker lines above; it is switched to
                                // FILL for the plate and back to STROKE afterwards so later marker
                                // lines are stroked again.
                                markerPaint.getPaint().setStyle(Paint.Style.FILL);
                                // The plate fills the axis height minus one density unit at the
                                // top and at the bottom.
                                canvas.drawRect(plateLeft, this.getBounds().top + density, plateLeft + this.plateSize, this.getBounds().bottom - density, markerPaint.getPaint());
                                this.getTimeScaleSettings().getTextPaint().getTextBounds(markerText, 0, markerText.length(), this.getTextBounds());
                                // markerText was measured into the shared rect just before; it is
                                // vertically centred like the main label and drawn with the label
                                // paint.
                                canvas.drawText(markerText, plateLeft + this.getTextBounds().width() / 2, this.getBounds().top + this.getTextBounds().height() + (this.getBounds().height() - this.getTextBounds().height()) / (float)2, this.getTimeScaleSettings().getLabelPaint());
                                markerPaint.getPaint().setStyle(Paint.Style.STROKE);
                            }
                        }
                    }
                }

                canvas.restore();
                return;
            }

            canvas.restore();
        }
    }

    /** One line of label text with a nail's length above and below it. */
    @Override
    public float measureHeight() {
        Paint text = this.getTimeScaleSettings().getTextPaint();
        // Ascent is negative, so descent minus ascent is the full line height. Example: ascent
        // -28, descent 7, nail 6 gives 35 + 12 = 47.
        return text.descent() - text.ascent() + 2 * this.nailSize;
    }

    public ProChartTimeScaleRenderer(ChartBase chartBase) {
        super(chartBase);
        // Date and time follow the app locale, while month and year names follow the device
        // default locale.
        this.shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, AppSettings.INSTANCE.getLocale());
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, AppSettings.INSTANCE.getLocale());
        this.timeFormatAlt = DateFormat.getTimeInstance(DateFormat.SHORT, AppSettings.INSTANCE.getLocale());
        this.monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        this.yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        // Steps run from one minute up to 432000 minutes; 1440 is one day in the minute units that
        // the hour * 60 + minute test uses.
        this.timeFrames = new int[]{1, 5, 15, 30, 60, 240, 1440, 2880, 4320, 5760, 7200, 14400, 43200, 86400, 129600, 432000};
        // Replaces the field's default of 4 with the resource size in pixels.
        this.nailSize = (float)chartBase.getContext().getResources().getDimensionPixelSize(R.dimen.chart_price_scale_nail);
        // The dimensions are truncated to whole pixels because the slot and label arithmetic is
        // integer.
        this.textPadding = (int)chartBase.getContext().getResources().getDimension(R.dimen.chart_time_scale_text_padding_additional);
        this.plateSize = (int)chartBase.getContext().getResources().getDimension(R.dimen.chart_time_scale_text_plate_size);
        this.stepPixel = (int)chartBase.getContext().getResources().getDimension(R.dimen.chart_time_scale_text_step_pixel);
        this.gridPath = new Path();
        this.markerPath = new Path();
    }
}
