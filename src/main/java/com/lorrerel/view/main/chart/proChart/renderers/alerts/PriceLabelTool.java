/*
 * Draws a label tool that hangs off a parent position line on a price chart and joins it to that
 * line with a connector. Its price comes either from its own order or, through two levels of weak
 * parent references, from the root trade item, and it may be derived in ticks from the parent's
 * current price. Two lazily built layouts hold the label content: a compact one used while no
 * price is known and nothing is dragged, and a detailed one with an icon and P&L text otherwise.
 * getBlockView picks between the two layouts on every call. Their providers are callbacks, so they
 * read the tool's current paints, sizes and texts when the layout asks, not at construction.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;
import com.lorrerel.view.main.chart.proChart.renderers.label.ImageBlock;
import com.lorrerel.view.main.chart.proChart.renderers.label.LabelRenderer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public final class PriceLabelTool extends TradeLineRenderer {
    /**
     * Set to true in the constructor and reported by isFixed.
     */
    private final boolean fixed;
    /**
     * Compact layout with a single text block holding the order label, built on first access
     * through getBuyBackgroundColor.
     */
    private final Lazy priceBlock;
    /**
     * Detailed layout with an icon, the order label, the P&L text and a click handler, built on
     * first access through getSellBackgroundColor.
     */
    private final Lazy valueBlock;
    private boolean enabled;
    private boolean customLabel;

    /**
     * The parent is held only through a weak reference. Every method here that reads it checks for
     * a cleared reference and falls back to super, zero or null instead of failing.
     */
    public PriceLabelTool(ChartRenderer renderer, PositionLineRenderer parentToolView, MarketOperation marketOperation) {
        super(renderer);
        this.fixed = true;
        setOrder(marketOperation);
        setParent(ViewExtensionsKt.toWeakReference(parentToolView));
        this.setVisible(true);
        // Lazy delays building the layout until getBlockView first needs it, by which time the
        // constructor has already set the order and the parent.
        this.priceBlock = LazyKt.lazy(new Function0<AlertLayoutBuilder>() {

            @Override
            public AlertLayoutBuilder invoke() {
                return new AlertLayoutBuilder(new Function1<AlertLayoutBuilder, Unit>() {

                    @Override
                    public Unit invoke(AlertLayoutBuilder layout) {
                        // Outer padding is half the line width, so a 2px line insets the compact
                        // block by 1px.
                        layout.setPadding(new Function0<Float>() {

                            @Override
                            public Float invoke() {
                                return PriceLabelTool.this.getLineWidthValue() / 2.0F;
                            }
                        });
                        layout.textBlock(new Function1<LabelRenderer, Unit>() {

                            @Override
                            public Unit invoke(LabelRenderer textBlock) {
                                // The fill comes from the selected style and the stroke from the
                                // line paint, so the compact label is outlined in the line's
                                // paint.
                                textBlock.setFillPaintProvider(new Function0<ChartPaint>() {

                                    @Override
                                    public ChartPaint invoke() {
                                        return PriceLabelTool.this.getSelectedStyle();
                                    }
                                });
                                textBlock.setStrokePaintProvider(new Function0<ChartPaint>() {

                                    @Override
                                    public ChartPaint invoke() {
                                        return PriceLabelTool.this.getLinePaint();
                                    }
                                });
                                // Padding and margin both follow the current line width and are
                                // read again whenever the layout asks.
                                textBlock.setPaddingProvider(new Function0<Float>() {

                                    @Override
                                    public Float invoke() {
                                        return PriceLabelTool.this.getLineWidthValue();
                                    }
                                });
                                textBlock.setMarginProvider(new Function0<Float>() {

                                    @Override
                                    public Float invoke() {
                                        return PriceLabelTool.this.getLineWidthValue();
                                    }
                                });
                                // This is the same text as the icon caption in the detailed block,
                                // so the type label reads the same whichever block is shown.
                                textBlock.setTextProvider(new Function0<String>() {

                                    @Override
                                    public String invoke() {
                                        return PriceLabelTool.this.getOrderLabel();
                                    }
                                });
                                textBlock.setBackgroundProvider(new Function0<ChartPaint>() {

                                    @Override
                                    public ChartPaint invoke() {
                                        return PriceLabelTool.this.getBackgroundPaint();
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        this.valueBlock = LazyKt.lazy(new Function0<AlertLayoutBuilder>() {

            @Override
            public AlertLayoutBuilder invoke() {
                return new AlertLayoutBuilder(new Function1<AlertLayoutBuilder, Unit>() {

                    @Override
                    public Unit invoke(AlertLayoutBuilder layout) {
                        // Top offset and padding come from the inherited getters, so changes to
                        // them show up without rebuilding the layout.
                        layout.setTopOffset(new Function0<Float>() {

                            @Override
                            public Float invoke() {
                                return PriceLabelTool.this.getTopOffset();
                            }
                        });
                        layout.setPadding(new Function0<Float>() {

                            @Override
                            public Float invoke() {
                                return PriceLabelTool.this.getPadding();
                            }
                        });
                        layout.setBackgroundPaint(new Function0<ChartPaint>() {

                            @Override
                            public ChartPaint invoke() {
                                return PriceLabelTool.this.getBackgroundPaint();
                            }
                        });
                        layout.setBorderPaint(new Function0<ChartPaint>() {

                            @Override
                            public ChartPaint invoke() {
                                return PriceLabelTool.this.getLinePaint();
                            }
                        });
                        layout.setOnClick(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                PriceLabelTool.this.clearSelection();
                                return Unit.INSTANCE;
                            }
                        });
                        // The icon block draws the tool's icon with the order-type caption over
                        // the background paint.
                        layout.imageBlock(new Function1<ImageBlock, Unit>() {

                            @Override
                            public Unit invoke(ImageBlock imageBlock) {
                                imageBlock.setDrawable(new Function0<Drawable>() {

                                    @Override
                                    public Drawable invoke() {
                                        return PriceLabelTool.this.getIcon();
                                    }
                                });
                                // its word in the label's text style, as the other trade lines' labels draw theirs
                                imageBlock.setText(PriceLabelTool.this.getTextPaint(), new Function0<String>() {

                                    @Override
                                    public String invoke() {
                                        return PriceLabelTool.this.getOrderLabel();
                                    }
                                });
                                imageBlock.setPaint(new Function0<ChartPaint>() {

                                    @Override
                                    public ChartPaint invoke() {
                                        return PriceLabelTool.this.getBackgroundPaint();
                                    }
                                });
                                imageBlock.setSize(new Function0<Float>() {

                                    @Override
                                    public Float invoke() {
                                        return PriceLabelTool.this.getIconSize();
                                    }
                                });
                                // The radius is half the icon size, so a 24px icon gets a 12px
                                // corner radius.
                                imageBlock.setRadius(new Function0<Float>() {

                                    @Override
                                    public Float invoke() {
                                        return PriceLabelTool.this.getIconSize() / 2;
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
                        // The second text block shows getLabelText, which is the parent position's
                        // P&L when one is available and the default label otherwise.
                        layout.textBlock(new Function1<LabelRenderer, Unit>() {

                            @Override
                            public Unit invoke(LabelRenderer textBlock) {
                                textBlock.setTextProvider(new Function0<String>() {

                                    @Override
                                    public String invoke() {
                                        return PriceLabelTool.this.getLabelText();
                                    }
                                });
                                textBlock.setBackgroundProvider(new Function0<ChartPaint>() {

                                    @Override
                                    public ChartPaint invoke() {
                                        return PriceLabelTool.this.getBackgroundPaint();
                                    }
                                });
                                // This text block is enabled unconditionally; only its highlight
                                // follows the tool's state.
                                textBlock.setEnabledProvider(new Function0<Boolean>() {

                                    @Override
                                    public Boolean invoke() {
                                        return true;
                                    }
                                });
                                textBlock.setHighlightProvider(new Function0<Boolean>() {

                                    @Override
                                    public Boolean invoke() {
                                        return PriceLabelTool.this.isHighlighted();
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * When bit value 4 of mask is set, the operation argument is replaced with null. The tool then
     * has no own order, and getPriceValue resolves its price through its parents.
     */
    public PriceLabelTool(ChartRenderer renderer, PositionLineRenderer parentToolView, MarketOperation marketOperation, int mask, DefaultConstructorMarker marker) {
        this(renderer, parentToolView, (mask & 4) != 0 ? null : marketOperation);
    }

    /**
     * Returns the compact layout, creating it on the first call; getBlockView uses it while no
     * price is known and none is dragged.
     */
    private final AlertLayoutBuilder getBuyBackgroundColor() {
        return (AlertLayoutBuilder)this.priceBlock.getValue();
    }

    /**
     * Returns the detailed layout, creating it on the first call; getBlockView uses it once a
     * price exists or a drag is in progress.
     */
    private final AlertLayoutBuilder getSellBackgroundColor() {
        return (AlertLayoutBuilder)this.valueBlock.getValue();
    }

    /**
     * Places the label one block width to the right of the parent's x. For example, a parent x of
     * 500 and a block width of 120 give 620. The width comes from whichever layout getBlockView
     * currently returns, so x shifts when the layout switches.
     */
    @Override
    public float getX() {
        WeakReference<TradeLineRenderer> ref = this.getParent();
        TradeLineRenderer parent;
        float x;
        if (ref != null && (parent = ref.get()) != null) {
            x = parent.getX();
        } else {
            // Once the parent is cleared, the inherited x becomes the base instead.
            x = super.getX();
        }
        return x + this.getBlockView().getWidth();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Both layouts read this for the type caption, so changing it changes the compact text and the
     * detailed icon caption together.
     */
    @Override
    public String getOrderLabel() {
        return this.getStopLossLimitLabel();
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    /**
     * The method takes one of two paths, chosen by the same test getBlockView uses, so the drawing
     * always matches the layout that is measured.
     */
    @Override
    public void draw(Canvas canvas, ChartRenderer chart) {
        // Half the current block's width. It is added to the parent block's height to give the
        // connector's x.
        float offset = this.getBlockView().getWidth() / 2.0F;

        if (!isPriceMissing() | this.getDraggedPrice() != null) {
            WeakReference<TradeLineRenderer> ref = this.getParent();
            if (ref != null) {
                TradeLineRenderer tool = ref.get();
                if (tool != null) {
                    Double basePrice = tool.getPrice();
                    if (basePrice != null) {
                        double sourceBasePrice = basePrice.doubleValue();
                        ChartScale sourceScale;
                        float sourceAnchorY;
                        // With no chart or scale the source y falls back to 0. The target lookup
                        // below also needs the chart, so no connector is drawn in that case.
                        if (chart != null && (sourceScale = chart.getDataSet()) != null) {
                            sourceAnchorY = sourceScale.toPixel(sourceBasePrice);
                        } else {
                            sourceAnchorY = 0.0F;
                        }
                        float targetAnchorX = tool.getBlockView().getHeight() + offset;
                        Double targetPrice = this.getPrice();
                        if (targetPrice != null) {
                            double targetBasePrice = targetPrice.doubleValue();
                            if (chart != null) {
                                ChartScale targetScale = chart.getDataSet();
                                if (targetScale != null) {
                                    float targetAnchorY = targetScale.toPixel(targetBasePrice);
                                    // The connector is drawn before super.draw, so the tool's own
                                    // line and label paint over it.
                                    this.drawConnector(canvas, this.getLinePaint().getColor(), targetAnchorY, targetAnchorX, sourceAnchorY);
                                }
                            }
                        }
                    }
                }
            }
            // This runs even when the parent is gone or has no price, so the tool's own drawing
            // still appears, just without a connector.
            super.draw(canvas, chart);
        } else {
            // With no price and no drag, nothing is drawn unless the parent, its price and the
            // chart scale are all available. super.draw is not called on this path.
            WeakReference<TradeLineRenderer> ref = this.getParent();
            if (ref != null) {
                TradeLineRenderer tool = ref.get();
                if (tool != null) {
                    Double basePrice = tool.getPrice();
                    if (basePrice != null) {
                        double sourceBasePrice = basePrice;
                        float targetAnchorX = tool.getBlockView().getHeight() + offset;
                        if (chart != null) {
                            ChartScale scale = chart.getDataSet();
                            if (scale != null) {
                                float sourceAnchorY = scale.toPixel(sourceBasePrice);
                                // At level 1 the block sits above the parent's price, otherwise
                                // below it. For example, a parent price at y 300 with an offset of
                                // 40 gives 260 at level 1 and 340 at any other level.
                                float line = this.getLevel() == 1 ? sourceAnchorY - this.getOffsetY() : this.getOffsetY() + sourceAnchorY;
                                // The compact block is drawn at the tool's x and the shifted y,
                                // and the connector then links it back to the parent's price y.
                                this.getBlockView().draw(new PointF(this.getX(), line), canvas);
                                this.drawConnector(canvas, this.getLinePaint().getColor(), line, targetAnchorX, sourceAnchorY);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * draw and getBlockView pair this with getDraggedPrice, so a tool being dragged counts as
     * priced even while its price is null.
     */
    public final boolean isPriceMissing() {
        return this.getPrice() == null;
    }

    public final void setCustomLabel(boolean customLabel) {
        this.customLabel = customLabel;
    }

    @Override
    public boolean isFixed() {
        return this.fixed;
    }

    /**
     * Price resolution order: an own order with multiplier 4 (a stop-limit) gives its limit price directly.
     * Otherwise the price comes from the root order two levels up (this tool's parent's parent). A
     * stop limit fallback applies only when a root order exists but yielded no price.
     */
    @Override
    public Double getPriceValue() {
        // The own order counts only when its multiplier is 4; any other multiplier is dropped and
        // the price is resolved through the parents. When the own order counts and has no price,
        // null is returned with no fallback.
        MarketOperation ownOrder = this.getOrder();
        if (ownOrder != null) {
            if (ownOrder.getMultiplier() != 4) {
                ownOrder = null;
            }
            // a stop-limit's limit: its price, as its reports set it
            if (ownOrder != null) {
                return ownOrder.getPrice() != null ? ownOrder.getPrice().doubleValue() : null;
            }
        }

        WeakReference<TradeLineRenderer> ref = this.getParent();
        TradeLineRenderer linkedTool;
        WeakReference<TradeLineRenderer> linkedRef;
        TradeLineRenderer rootTool;
        MarketOperation rootOrder;
        // Both weak links must still be alive. If either is missing or cleared, rootOrder stays
        // null, no price is computed below, and the method returns null.
        if (ref != null && (linkedTool = ref.get()) != null && (linkedRef = linkedTool.getParent()) != null
                && (rootTool = linkedRef.get()) != null) {
            rootOrder = rootTool.getOrder();
        } else {
            rootOrder = null;
        }

        BigDecimal decimal;
        Double price;
        // For a position root, the price is the immediate parent's (its stop order's price, as its reports set it), not the root's.
        if (rootOrder instanceof Position) {
            WeakReference<TradeLineRenderer> parentRef = this.getParent();
            if (parentRef == null) {
                price = null;
            } else {
                TradeLineRenderer parent = parentRef.get();
                if (parent == null) {
                    price = null;
                } else {
                    MarketOperation parentOrder = parent.getOrder();
                    if (parentOrder == null) {
                        price = null;
                    } else {
                        decimal = parentOrder.getPrice();
                        if (decimal == null) {
                            price = null;
                        } else {
                            price = decimal.doubleValue();
                        }
                    }
                }
            }
        } else {
            Order order;
            if (rootOrder instanceof Order) {
                order = (Order) rootOrder;
            } else {
                order = null;
            }
            // A null price level yields no price here in any mode, which leaves the decision to
            // the stop limit fallback below.
            if (order == null || order.getPriceLevel() == null) {
                price = null;
            } else if (order.getPriceMode() == SlTpPriceType.PRICE) {
                decimal = order.getPriceLevel();
                if (decimal != null) {
                    price = decimal.doubleValue();
                } else {
                    price = null;
                }
            } else {
                WeakReference<TradeLineRenderer> parentRef = this.getParent();
                if (parentRef != null) {
                    TradeLineRenderer parent = parentRef.get();
                    if (parent != null) {
                        SymbolInfo si = order.getMarketInfo();
                        // Missing symbol info or a missing last price ends the method with null at
                        // once, skipping the fallback below.
                        if (si == null) {
                            return null;
                        }
                        Double lastPrice = parent.getCurrentPrice();
                        if (lastPrice == null) {
                            return null;
                        }
                        // For example, if priceToTicks gives 12345 for the last price and the
                        // level is 20, side 1 gives 12365 ticks and any other side gives 12325
                        // ticks, which are then converted back to a price. longValue drops any
                        // fractional part of the level.
                        long value = si.priceToTicks(lastPrice.doubleValue());
                        int side = order.getSide();
                        BigDecimal priceLevel = order.getPriceLevel();
                        // the price level is an offset in ticks from the last price, in the order's direction
                        BigDecimal qtyTicks = BigDecimal.valueOf(side == 1
                                ? value + (priceLevel != null ? priceLevel.longValue() : 0L)
                                : value - (priceLevel != null ? priceLevel.longValue() : 0L));
                        decimal = si.convertTicksToPrice(qtyTicks);
                        price = decimal.doubleValue();
                    } else {
                        price = null;
                    }
                } else {
                    price = null;
                }
            }
        }

        // The fallback applies only when a root order exists. Without one, the computed price is
        // returned, which may be null.
        if (rootOrder != null) {
            if (price != null) {
                rootOrder = null;
            }
            // without a computed price, fall back to the stop limit offset from the linked tool's last price
            if (rootOrder != null && AppSettings.INSTANCE.isUseStopLimit()) {
                WeakReference<TradeLineRenderer> parentRef = this.getParent();
                if (parentRef != null) {
                    TradeLineRenderer parent = parentRef.get();
                    if (parent != null) {
                        Double lastPrice = parent.getCurrentPrice();
                        if (lastPrice != null) {
                            double lastValue = lastPrice;
                            SymbolInfo si = rootOrder.getMarketInfo();
                            if (si == null) {
                                return null;
                            }
                            // At level 0 the offset is added, at any other level it is subtracted.
                            // For example, 12345 ticks with an offset of 10 give 12355 at level 0
                            // and 12335 otherwise.
                            BigDecimal qtyTicks = BigDecimal.valueOf(si.priceToTicks(lastValue) - (parent.getLevel() == 0
                                    ? -AppSettings.INSTANCE.getLimitOffset()
                                    : AppSettings.INSTANCE.getLimitOffset()));
                            return si.convertTicksToPrice(qtyTicks).doubleValue();
                        }
                    }
                }
                // This is reached only when price is already null, so it agrees with the computed
                // result. With the stop limit setting off, the null price falls through to the
                // return below instead.
                return null;
            }
        }
        return price;
    }

    // the detailed block is used once a price is known or set manually
    @Override
    public AlertLayoutBuilder getBlockView() {
        return !this.isPriceMissing() | this.getDraggedPrice() != null ? this.getSellBackgroundColor() : this.getBuyBackgroundColor();
    }

    /**
     * Mirrors the parent's level and defaults to 0 once the parent is gone. draw uses it to put
     * the compact block above or below the parent's price.
     */
    @Override
    public int getLevel() {
        WeakReference<TradeLineRenderer> ref = this.getParent();
        if (ref != null) {
            TradeLineRenderer parent = ref.get();
            if (parent != null) {
                return parent.getLevel();
            }
        }

        return 0;
    }

    /**
     * Shows the parent position's P&L at this tool's current price only when three things hold:
     * the parent is a PositionLineRenderer, its symbol is not visible, and the P&L string is
     * non-empty. Every other case, including a cleared parent, gets the default label.
     */
    @Override
    public String getLabelText() {
        WeakReference<TradeLineRenderer> ref = this.getParent();
        TradeLineRenderer linkedLine;
        if (ref != null) {
            linkedLine = ref.get();
        } else {
            linkedLine = null;
        }
        PositionLineRenderer positionLine = linkedLine instanceof PositionLineRenderer ? (PositionLineRenderer) linkedLine : null;
        String text;
        if (positionLine == null || (text = positionLine.getPnLString(this.getCurrentPrice())) == null) {
            text = "";
        }

        // The weak reference is read a second time. If it was cleared in between, symbolLine is
        // null, and a non-empty P&L text is still returned.
        ref = this.getParent();
        TradeLineRenderer symbolTool;
        if (ref != null) {
            symbolTool = ref.get();
        } else {
            symbolTool = null;
        }
        PositionLineRenderer symbolLine = symbolTool instanceof PositionLineRenderer ? (PositionLineRenderer) symbolTool : null;
        if (!(symbolLine != null && symbolLine.hasVisibleSymbol()) && text.length() != 0) {
            return text;
        }

        return this.getDefaultLabel();
    }

    /** The text beside the type (getOrderLabel) when no P&L is shown: its order's quantity, as the other trade lines show it. */
    private String getDefaultLabel() {
        return this.getSymbolLabel();
    }
}
