/*
 * Draws one price alert on a chart as a row of three clickable blocks (an alert icon with the
 * alert's text, then two icons), and while highlighted adds a guide line and a price label. The
 * constructor builds an AlertLayoutBuilder whose every setting is a lambda that calls back into
 * this renderer, so colors, sizes, text and icon visibility are re-read at each layout instead of
 * fixed at construction. draw turns the displayed price into a y pixel through the window's scale
 * and draws inside the plot rectangle. updateRange widens the chart's vertical range to include
 * that price. copyAlert returns an alert built from the held one, carrying the dragged price and
 * an operator picked from the current quote.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lorrerel.core.model.chart.ChartState;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.AlertExtensionsKt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;
import com.lorrerel.view.main.chart.proChart.renderers.label.ImageBlock;

import java.util.Map;

public class AlertRenderer extends ChartItemRenderer {

    /**
     * Replaced through setAlert; the block's lambdas read it on every call, so the next draw shows
     * the new alert's text and priority colors.
     */
    private Alert alert;

    /**
     * Written only by setSelected; while true, getPaint and getColor fall back to the neutral
     * colors.
     */
    private boolean selected;
    /**
     * Background used while selected, or when the priority is none of HIGH, MEDIUM or LOW
     * (including null, since the checks use ==).
     */
    private final ChartPaint neutralPaint;
    private final ChartPaint highPaint;
    private final ChartPaint mediumPaint;
    private final ChartPaint lowPaint;

    /**
     * These initializers run after super(renderer) returns and before the constructor body, so
     * getContext() is already usable and the icons exist before the block lambdas can read them.
     */
    private final Drawable alertIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_trade_tools_alert);
    private final Drawable editIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_trade_tools_edit);
    private final Drawable closeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_trade_tools_close);

    /**
     * Built once in the constructor and returned by getBlock; draw and the price-line code both
     * use it.
     */
    private final AlertLayoutBuilder block;

    /**
     * Theme colors for the divider, picked by priority in getDividerColor while the alert is not
     * being dragged.
     */
    private final int highDividerColor;
    private final int mediumDividerColor;
    private final int lowDividerColor;

    private final boolean enabled = true;

    public AlertRenderer(@NonNull Alert alert, @NonNull ChartRenderer renderer) {
        super(renderer);
        this.alert = alert;

        // Colors are resolved from theme attributes once, here, so all four paints keep the colors
        // of the theme in effect when this renderer was created.
        neutralPaint = new ChartPaint(getNeutralFillColor(), 0F, null, false, null, Paint.Style.FILL, null, 94, null);
        highPaint = new ChartPaint(ContextUtilsKt.resolveColor(getContext(), R.attr.color_alerts_notification_red, null, false, 6, null), 0F, null, false, null, Paint.Style.FILL, null, 94, null);
        mediumPaint = new ChartPaint(ContextUtilsKt.resolveColor(getContext(), R.attr.color_alerts_notification_yellow, null, false, 6, null), 0F, null, false, null, Paint.Style.FILL, null, 94, null);
        lowPaint = new ChartPaint(ContextUtilsKt.resolveColor(getContext(), R.attr.color_alerts_notification_green, null, false, 6, null), 0F, null, false, null, Paint.Style.FILL, null, 94, null);

        highDividerColor = ContextUtilsKt.resolveColor(getContext(), R.attr.color_chart_TradingAlertHighDividerColor, null, false, 6, null);
        mediumDividerColor = ContextUtilsKt.resolveColor(getContext(), R.attr.color_chart_TradingAlertMediumDividerColor, null, false, 6, null);
        lowDividerColor = ContextUtilsKt.resolveColor(getContext(), R.attr.color_chart_TradingAlertLowDividerColor, null, false, 6, null);

        // Passed to AlertLayoutBuilder, which invokes it with itself as receiver. Each setter gets
        // a Function0 rather than a value, so the builder pulls current height, radius, paints and
        // padding whenever it asks, and selection or priority changes show up without rebuilding
        // the block.
        class BlockConfigurator implements Function1 {
            BlockConfigurator() {
            }

            public void configure(@NonNull AlertLayoutBuilder receiver) {
                receiver.setHeight((Function0) new Function0() {
                    public final Float getLabelHeight() {
                        return AlertRenderer.this.getLabelHeight();
                    }

                    public Object invoke() {
                        return getLabelHeight();
                    }
                });

                receiver.setCornerRadius((Function0) new Function0() {
                    public final Float getCornerRadius() {
                        return AlertRenderer.this.getCornerRadius();
                    }

                    public Object invoke() {
                        return getCornerRadius();
                    }
                });

                // Re-evaluated per call, so the background switches between priority and neutral
                // paint as selection changes.
                receiver.setBackgroundPaint((Function0) new Function0() {
                    public final ChartPaint getPaint() {
                        return AlertRenderer.this.getPaint();
                    }

                    public  Object invoke() {
                        return getPaint();
                    }
                });

                receiver.setBorderPaint((Function0) new Function0() {
                    public final ChartPaint getBorderPaint() {
                        return AlertRenderer.this.getBorderPaint();
                    }

                    public Object invoke() {
                        return getBorderPaint();
                    }
                });

                // -1 as an ARGB int is 0xFFFFFFFF, opaque white; unlike the other settings this
                // one never depends on state.
                receiver.setTextColor((Function0) new Function0() {
                    public final Integer getTextColor() {
                        return -1;
                    }

                    public Object invoke() {
                        return getTextColor();
                    }
                });

                receiver.setPadding((Function0) new Function0() {
                    public final Float getPadding() {
                        return AlertRenderer.this.getPadding();
                    }

                    public Object invoke() {
                        return getPadding();
                    }
                });

                // A tap on the label body itself goes to onLabelClick; the two icon blocks below
                // set their own click handlers.
                receiver.setOnClick((Function0) new Function0() {
                    public final void refresh() {
                        AlertRenderer.this.onLabelClick();
                    }

                    public Object invoke() {
                        refresh();
                        return Unit.INSTANCE;
                    }
                });



                // First image block: the alert icon plus the alert's text. The text paint is read
                // once, now, through getTextPaint, while the label string is pulled lazily through
                // getLabel each time.
                receiver.imageBlock((Function1<? super ImageBlock, Unit>) new Function1() {
                    public final void configure(@NonNull ImageBlock imageBlock) {
                        imageBlock.setDrawable((Function0) new Function0() {
                            public final Drawable getAlertIcon() {
                                return AlertRenderer.this.getAlertIcon();
                            }

                            public Object invoke() {
                                return getAlertIcon();
                            }
                        });

                        imageBlock.setSize((Function0) new Function0() {
                            public final Float getIconSize() {
                                return AlertRenderer.this.getIconSize();
                            }

                            public Object invoke() {
                                return getIconSize();
                            }
                        });

                        imageBlock.setPadding((Function0) new Function0() {
                            public final Float getPadding() {
                                return AlertRenderer.this.getPadding();
                            }

                            public Object invoke() {
                                return getPadding();
                            }
                        });

                        imageBlock.setText(AlertRenderer.this.getTextPaint(), (Function0) new Function0() {
                            public final String getLabel() {
                                return AlertRenderer.this.getLabel();
                            }

                            public Object invoke() {
                                return getLabel();
                            }
                        });
                    }

                    public Object invoke(Object o) {
                        this.configure((ImageBlock) o);
                        return Unit.INSTANCE;
                    }
                });

                // Second image block, drawing editIcon. It is shown only while isHighlighted is
                // true, and a tap calls notifyChartListener, which passes the alert's id to the
                // chart listener's onEditAlert.
                receiver.imageBlock((Function1<? super ImageBlock, Unit>) new Function1() {
                    public final void configure(@NonNull ImageBlock imageBlock) {
                        imageBlock.setDrawable((Function0) new Function0() {
                            public final Drawable getEditIcon() {
                                return editIcon;
                            }

                            public Object invoke() {
                                return getEditIcon();
                            }
                        });

                        imageBlock.setSize((Function0) new Function0() {
                            public final Float getIconSize() {
                                return AlertRenderer.this.getIconSize();
                            }

                            public Object invoke() {
                                return getIconSize();
                            }
                        });

                        imageBlock.setPadding((Function0) new Function0() {
                            public final Float getPadding() {
                                return AlertRenderer.this.getPadding();
                            }

                            public Object invoke() {
                                return getPadding();
                            }
                        });

                        imageBlock.setVisible((Function0) new Function0() {
                            public final Boolean isHighlighted() {
                                return AlertRenderer.this.isHighlighted();
                            }

                            public Object invoke() {
                                return isHighlighted();
                            }
                        });

                        imageBlock.setOnClick((Function0) new Function0() {
                            public final void notifyChartListener() {
                                AlertRenderer.this.notifyChartListener();
                            }

                            public Object invoke() {
                                notifyChartListener();
                                return Unit.INSTANCE;
                            }
                        });
                    }

                    public Object invoke(Object o) {
                        this.configure((ImageBlock) o);
                        return Unit.INSTANCE;
                    }
                });

                // Third image block, drawing closeIcon, also shown only while highlighted. A tap
                // calls openEditor, which hands the whole alert to the chart renderer's
                // handleAlert.
                receiver.imageBlock((Function1<? super ImageBlock, Unit>) new Function1() {
                    public final void configure(@NonNull ImageBlock imageBlock) {
                        imageBlock.setDrawable((Function0) new Function0() {
                            public final Drawable getCloseIcon() {
                                return closeIcon;
                            }

                            public Object invoke() {
                                return getCloseIcon();
                            }
                        });

                        imageBlock.setSize((Function0) new Function0() {
                            public final Float getIconSize() {
                                return AlertRenderer.this.getIconSize();
                            }

                            public Object invoke() {
                                return getIconSize();
                            }
                        });

                        imageBlock.setPadding((Function0) new Function0() {
                            public final Float getPadding() {
                                return AlertRenderer.this.getPadding();
                            }

                            public Object invoke() {
                                return getPadding();
                            }
                        });

                        imageBlock.setVisible((Function0) new Function0() {
                            public final Boolean isHighlighted() {
                                return AlertRenderer.this.isHighlighted();
                            }

                            public Object invoke() {
                                return isHighlighted();
                            }
                        });

                        imageBlock.setOnClick((Function0) new Function0() {
                            public final void openEditor() {
                                AlertRenderer.this.openEditor();
                            }

                            public Object invoke() {
                                openEditor();
                                return Unit.INSTANCE;
                            }
                        });
                    }

                    public Object invoke(Object o) {
                        this.configure((ImageBlock) o);
                        return Unit.INSTANCE;
                    }
                });
            }

            /**
             * Kotlin entry point: casts the receiver and returns Unit.INSTANCE, the value a Kotlin
             * Unit-returning function must produce.
             */
            public Object invoke(Object o) {
                this.configure((AlertLayoutBuilder) o);
                return Unit.INSTANCE;
            }
        }

        // The local class captures AlertRenderer.this, which is why every lambda above can reach
        // this renderer's methods and the icon fields.
        BlockConfigurator configurator = new BlockConfigurator();
        Function1<AlertLayoutBuilder, Unit> function = (Function1) configurator;
        this.block = new AlertLayoutBuilder(function);
    }

    /**
     * Walks renderer, chart and listener in turn; if any of them is null the tap does nothing and
     * raises no error.
     */
    private void notifyChartListener() {
        ChartRenderer chartRenderer = getRendererRef().get();
        if (chartRenderer != null) {
            ChartBase chart = chartRenderer.getChart();
            if (chart != null) {
                ChartBase.ChartListener listener = chart.getChartListener();
                if (listener != null) {
                    listener.onEditAlert(alert.getId());
                }
            }
        }
    }

    /**
     * If the renderer reference yields null, the tap is dropped.
     */
    private void openEditor() {
        ChartRenderer chartRenderer = getRendererRef().get();
        if (chartRenderer != null) {
            chartRenderer.handleAlert(alert);
        }
    }

    public final Alert getAlert() {
        return alert;
    }

    /** The price the alert's line stands at: the dragged price while it is dragged. */
    public final Double getPrice() {
        return getDisplayPrice();
    }

    /**
     * Returns without drawing when there is no window, plot rectangle, displayed price or scale.
     * The canvas is saved and clipped to the plot rectangle, and the restore sits in finally, so
     * the clip is undone even if drawing throws.
     */
    @Override
    public void draw(@NonNull Canvas canvas, @Nullable ChartRenderer window) {

        if (window == null) {
            return;
        }

        RectF plotRect = window.getPlotRect();
        if (plotRect == null) {
            return;
        }
        Double alertValue = getDisplayPrice();
        if (alertValue == null) {
            return;
        }
        double value = alertValue.doubleValue();
        ChartScale scale = window.getDataSet();
        if (scale == null) {
            return;
        }
        // The scale maps the price to a vertical pixel; the label block is drawn centered on that
        // row at getLabelX().
        float y = scale.toPixel(value);
        int saveCount = canvas.save();
        canvas.clipRect(plotRect);
        try {
            getBlock().draw(new PointF(getLabelX(), y), canvas);

            // Only when the chart view's test object is a ChartState does the alert report its
            // plot rectangle and label position to it; otherwise this step is skipped.
            ChartState state = getChartView().getTestObject() instanceof ChartState ? (ChartState) getChartView().getTestObject() : null;
            if (state != null) {
                state.addAlert(this, plotRect, new PointF(getLabelX(), y));
            }
            // The horizontal guide runs at y from the block's left edge to the left edge of the
            // price-scale layer, or to x = 0 when that layer or its bounds are null. The price
            // label then uses getColor, so it turns neutral while selected.
            if (isHighlighted()) {
                float lineStart;
                ChartLayer chartLayer = window.getPriceScaleRenderer();
                if (chartLayer != null) {
                    RectF layerBounds = chartLayer.getBounds();
                    if (layerBounds != null) {
                        lineStart = layerBounds.left;
                    } else {
                        lineStart = 0.0F;
                    }
                } else {
                    lineStart = 0.0F;
                }

                CanvasDrawer.drawLine(canvas, getLinePath(), getGuidePaint().getPaint(), getBlock().getLeft(), y, lineStart, y);
                drawPriceLabel(value, window, getColor());
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }

    }

    /**
     * No redraw is triggered here; the new alert appears on the next draw.
     */
    public final void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Widens min and max to include the displayed price, e.g. min 100 and max 110 with an alert at
     * 115 leaves max at 115 and min untouched. The offsets are keyed by price, so another item at
     * exactly the same price overwrites the entry. Nothing changes when no price is shown.
     */
    @Override
    public void updateRange(Accumulator min,  Accumulator max,  Map<Double, Float> topOffsets,  Map<Double, Float> bottomOffsets,ChartRenderer window) {
        Double value = this.getDisplayPrice();
        if (value != null) {
            double alertPrice = (double) value;
            if (alertPrice > max.getValue()) {
                max.setValue(alertPrice);
            }
            if (alertPrice < min.getValue()) {
                min.setValue(alertPrice);
            }
            topOffsets.put(alertPrice, getTopOffset());
            bottomOffsets.put(alertPrice, getBottomOffset());
        }
    }

    /**
     * Stores the flag before calling onSelectionChanged, so code run from that hook already sees
     * the new isSelected value.
     */
    @Override
    public void setSelected(boolean value) {
        this.selected = value;
        this.onSelectionChanged(value);
    }

    public final Drawable getAlertIcon() {
        return alertIcon;
    }

    /**
     * Selection wins over priority: a selected HIGH alert still gets the neutral paint.
     */
    public final ChartPaint getPaint() {
        if (!isSelected()) {
            if (alert.getPriority() == Priority.HIGH) {
                return highPaint;
            } else if (alert.getPriority() == Priority.MEDIUM) {
                return mediumPaint;
            } else if (alert.getPriority() == Priority.LOW) {
                return lowPaint;
            }
        }
        return neutralPaint;
    }

    /**
     * Dragging wins over priority: while dragged the divider always uses the neutral line color.
     */
    @Override
    public int getDividerColor() {
        if (!this.isDragged()) {
            if (alert.getPriority() == Priority.HIGH) {
                return highDividerColor;
            } else if (alert.getPriority() == Priority.MEDIUM) {
                return mediumDividerColor;
            } else if (alert.getPriority() == Priority.LOW) {
                return lowDividerColor;
            }
        }
        return this.getNeutralLineColor();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Starts from Alert.copyOf of the held alert and stamps MOB_CHART_VISUAL_TRADING as the client
     * panel. The price is the dragged price when a drag is in progress, otherwise the held alert's
     * price.
     */
    public Alert copyAlert() {
        Alert alert = Alert.copyOf(this.alert, (String)null, 1, (Object)null);
        alert.setClientPanel(ClientPanel.MOB_CHART_VISUAL_TRADING);
        Double draggedPrice = this.getDraggedPrice();
        alert.setPrice(draggedPrice != null ? (double)draggedPrice : this.alert.getPrice());
        SymbolInfo symbolInfo = this.alert.getSymbolInfo();
        PriceField field = alert.getPriceField();
        double quotePrice;
        // The price field must not be null, because a Java switch on a null enum throws
        // NullPointerException. LAST, BID and ASK all read from the quote returned by
        // getBidSide(); a missing symbol, missing quote or any other field leaves NaN.
        switch (field) {
            case LAST:
                if (symbolInfo != null) {
                    MarketQuote bidSide = symbolInfo.getBidSide();
                    if (bidSide != null) {
                        quotePrice = bidSide.getLast();
                    } else {
                        quotePrice = Double.NaN;
                    }
                } else {
                    quotePrice = Double.NaN;
                }
                break;
            case BID:
                if (symbolInfo != null) {
                    MarketQuote bidSide = symbolInfo.getBidSide();
                    if (bidSide != null) {
                        quotePrice = bidSide.getBid();
                    } else {
                        quotePrice = Double.NaN;
                    }
                } else {
                    quotePrice = Double.NaN;
                }
                break;
            case ASK:
                if (symbolInfo != null) {
                    MarketQuote bidSide = symbolInfo.getBidSide();
                    if (bidSide != null) {
                        quotePrice = bidSide.getAsk();
                    } else {
                        quotePrice = Double.NaN;
                    }
                } else {
                    quotePrice = Double.NaN;
                }
                break;
            default:
                quotePrice = Double.NaN;
                break;
        }

        double precision = quotePrice;
        // The trigger direction depends on where the current quote sits relative to the alert price.
        if (NumberChecks.isValid(precision)) {
            // Example: a quote of 99 under an alert at 100 gives MORE_EQUAL, and a quote of 101
            // gives LESS_EQUAL. A quote equal to the price also gives LESS_EQUAL. If
            // NumberChecks.isValid rejects the quote, the operator copied from the original is
            // kept.
            alert.setOperator(precision < alert.getPrice() ? ComparisonOperator.MORE_EQUAL : ComparisonOperator.LESS_EQUAL );
        }

        // Runs last, so it sees the final price, panel and operator set above.
        AlertExtensionsKt.normalize(alert);
        return alert;
    }

    /**
     * The held alert's stored price, ignoring any drag in progress; getPrice returns the displayed
     * price instead.
     */
    @Override
    public Double getAlertPrice() {
        return this.alert.getPrice();
    }

    /**
     * Used for the price label in draw. While selected it returns the neutral line color rather
     * than the neutral paint's color.
     */
    @Override
    public int getColor() {
        return isSelected() ? this.getNeutralLineColor() : this.getPaint().getColor();
    }

    @Override
    public AlertLayoutBuilder getBlock() {
        return this.block;
    }

    /**
     * Supplies the text for the first image block; the block pulls it lazily, so it follows
     * setAlert.
     */
    public final String getLabel() {
        return this.alert.getText();
    }
}
