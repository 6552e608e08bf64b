/*
 * Draws and manages one price line tied to a parent TradeLineRenderer, and reads almost all of its
 * state from that parent's MarketOperation. Behaviour branches on whether the instance is a
 * StopLossRenderer or a SecondaryLineRenderer, and on getLevel, which flips direction when the
 * parent's order has side 0. When isCustomPlacement is false, drawing and range updates go to the
 * base class. Otherwise a lazily built label block is drawn a fixed distance from the parent's
 * price, but only when the matching eligibility check (getSellBackgroundColor or
 * getBuyDividerColor) passes. OrderRestrictionChecker results decide hasNoEntries and isActive,
 * and getPnLString formats the profit between the parent's current price and this line's price.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.TradingStatus;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;
import com.lorrerel.view.main.chart.proChart.renderers.label.LabelRenderer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PositionLineRenderer extends TradeLineRenderer {
    /**
     * Written by setActive; isActive computes its answer from order restrictions instead of
     * returning this value.
     */
    private boolean highlighted;
    /*.........................................................................................................................................*/
    public PositionLineRenderer(ChartRenderer renderer, OrderToolView parentToolView, MarketOperation order) {
        super(renderer);
        // The parent is stored as a reference object that is read through get(). Every later
        // access re-reads it and checks the result for null, because it can be empty at any time.
        setParent(ViewExtensionsKt.toWeakRef(parentToolView));
        setOrder(order);
        // The line starts visible; the draw path still returns early until the parent has a price
        // and an order.
        setVisible(true);
    }
    /*.........................................................................................................................................*/
    private boolean isPriceAllowed(Position position) {
        // Missing data never blocks: a null position or a position without market info counts as
        // allowed.
        if(position == null) {
            return true;
        }
        SymbolInfo symbol = position.getMarketInfo();
        if(symbol == null) {
            return true;
        }
        // The amount check runs only while the executor's settings are enabled; otherwise every
        // position passes. The limit is looked up from the symbol for the position's open time and
        // category.
        if(ServerApi.Instance.getExecutor().getSettings().isEnabled()) {
            BigDecimal priceLevel = symbol.getPriceLevel(position.getOpenTime(), position.getCategory());
            // Only an amount strictly above the level fails. With a level of 10, an amount of 10
            // gives compareTo 0 and passes, while an amount of 11 returns false.
            if(position.getAmount().compareTo(priceLevel) > 0) {
                return false;
            }
        }
        return true;
    }
    /*.........................................................................................................................................*/
    private final Lazy<AlertLayoutBuilder> innerRendererLazy = LazyKt.lazy(new Function0<AlertLayoutBuilder>() {
        @Override
        public AlertLayoutBuilder invoke() {
            return new AlertLayoutBuilder((AlertLayoutBuilder it) -> {
                // Width and height below both come from getButtonWidth, so the block is a square
                // whose corner radius is half its side.
                it.setCornerRadius(() -> getButtonWidth() / 2.0F);
                it.textBlock((LabelRenderer block) -> {
                    block.setFillPaintProvider(() -> getSelectedStyle());
                    block.setStrokePaintProvider(() -> getLinePaint());
                    block.setWidthProvider(() -> getButtonWidth());
                    block.setHeightProvider(() -> getButtonWidth());
                    block.setTextProvider(() -> getOrderLabel());
                    block.setBackgroundProvider(() -> getBorderPaint());
                    return Unit.INSTANCE;
                }); return Unit.INSTANCE;
            }); }}); /* built on first access */
    /**
     * Returns the single shared builder. getBlockView hands it out only when isCustomPlacement is
     * true.
     */
    private AlertLayoutBuilder getBuyBackgroundColor() {
        return innerRendererLazy.getValue(); }
    /*.........................................................................................................................................*/
    private boolean getSellBackgroundColor() {
        // Returns true only when every step passes. There must be an account, and the parent's
        // order must have a symbol and a category. Instrument settings must exist for that
        // category in the account's table. Options must not be allowed, and the registry account's
        // settings must be enabled. The account-type trade check must pass, and the delivery type
        // must not be PHYSICALLY. Finally, the position must not be PENDING_EXERCISE, the account
        // must not be liquidation-only, and isPriceAllowed must accept the amount. Any missing
        // piece returns false.
        Account account = getChartView().getAccount();
        if(account == null) {
            return false;
        }
        SymbolInfo symbol = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            symbol = getParent().get().getOrder().getMarketInfo();
            if(symbol == null) {
                return false;
            }
        }else {
            return false;
        }
        ProductType productType = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            productType = getParent().get().getOrder().getCategory();
            if(productType == null) {
                return false;
            }
        }else {
            return false;
        }
        boolean allowByAccountType;
        // The trade-type code passed on depends on the render type: render type 4 is checked as 4,
        // and every other render type as 2.
        if(this.getRenderType() == 4) {
            allowByAccountType = symbol.canTradeType(4, account);
        }else {
            allowByAccountType = symbol.canTradeType(2, account);
        }
        
        Map<ProductType, InstrumentSettings> pLTable = symbol.getPriceLevels(account.getAccountId());
        InstrumentSettings settings = pLTable != null ? pLTable.get(productType) : null;
        if(settings == null) {
            return false;
        }
        // Liquidation-only is detected by comparing the account's status byte with the
        // LIQUIDATION_ONLY ordinal.
        boolean isLiquidationOnly = account.getStatusCode() == (byte) TradingStatus.LIQUIDATION_ONLY.ordinal();
        // This stays null when the parent's order is not a Position; isPriceAllowed then returns
        // true.
        Position view = getParent() != null && getParent().get() != null && getParent().get().getOrder()instanceof Position ? (Position)getParent().get().getOrder() : null;
        
        // All success paths sit inside this branch, so an instrument that allows options always
        // yields false.
        if(!settings.isOptionsAllowed()) {
            Account registryAccount = ServerApi.Instance.getExecutor().getAccountRegistry().getAccountById(account.getAccountId());
            AccountSettings settings1 = registryAccount != null ? registryAccount.getSettings() : null;
            
            boolean accSettings = settings1 != null && settings1.isEnabled();
            if(accSettings && allowByAccountType && symbol.getInstrument().getDeliveryType() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal()) {
                // A non-Position order is never treated as pending exercise.
                boolean closedPending = getParent() != null && getParent().get() != null && getParent().get().getOrder()instanceof Position ? ((Position) getParent().get().getOrder()).getOrderStatus() == OrderStatus.PENDING_EXERCISE : false;
                if(!closedPending && !isLiquidationOnly && isPriceAllowed(view)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    /*.........................................................................................................................................*/
    private boolean getBuyDividerColor() {
        // Runs the same chain of checks as getSellBackgroundColor, but always checks trade type 3,
        // whatever the render type. draw and updateRange use it for SecondaryLineRenderer
        // instances.
        Account account = getChartView().getAccount();
        if(account == null) {
            return false;
        }
        SymbolInfo symbol = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            symbol = getParent().get().getOrder().getMarketInfo();
            if(symbol == null) {
                return false;
            }
        }else {
            return false;
        }
        ProductType productType = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            productType = getParent().get().getOrder().getCategory();
            if(productType == null) {
                return false;
            }
        }else {
            return false;
        }
        Map<ProductType, InstrumentSettings> pLTable = symbol.getPriceLevels(account.getAccountId());
        InstrumentSettings settings = pLTable != null ? pLTable.get(productType) : null;
        if(settings == null) {
            return false;
        }
        boolean allowByAccountType = symbol.canTradeType(3, account);
        boolean isLiquidationOnly = account.getStatusCode() == (byte) TradingStatus.LIQUIDATION_ONLY.ordinal();
        Position view = getParent() != null && getParent().get() != null && getParent().get().getOrder()instanceof Position ? (Position)getParent().get().getOrder() : null;
        
        if(!settings.isOptionsAllowed()) {

            Account registryAccount = ServerApi.Instance.getExecutor().getAccountRegistry().getAccountById(account.getAccountId());
            AccountSettings settings1 = registryAccount != null ? registryAccount.getSettings() : null;
            boolean accSettings = settings1 != null && settings1.isEnabled();
            if(accSettings && allowByAccountType && symbol.getInstrument().getDeliveryType() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal()) {
                boolean closedPending = getParent() != null && getParent().get() != null && getParent().get().getOrder()instanceof Position ? ((Position) getParent().get().getOrder()).getOrderStatus() == OrderStatus.PENDING_EXERCISE : false;
                if(!closedPending && !isLiquidationOnly && isPriceAllowed(view)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    /*.........................................................................................................................................*/
    @Override
    public float getLeftOffset() {
        // The label lines up horizontally with the parent's offset, or with the base offset once
        // the parent is gone. getOffsetX is added in both cases.
        return (getParent() != null && getParent().get() != null ? getParent().get().getLeftOffset() : super.getLeftOffset()) + getOffsetX();
    }
    /*........................................................................................................................................*/
    @Override
    public boolean hasVisibleSymbol() {
        // Reduce-only orders and lines without a current price report false before any bounds
        // check.
        if(getOrder() instanceof Order && ((Order) getOrder()).isReduceOnly()) {
            return false;
        }
        Double price = getCurrentPrice();
        if(price == null) {
            return false;
        }
        // A negative price returns true at once, without consulting the symbol's bounds.
        if (price < 0) {
            return true;
        } else {
            // If the renderer, its chart or the chart's symbol is gone, the method returns true
            // rather than false.
            ChartRenderer render = getRendererRef().get();
            if(render == null) {
                return true;
            }
            ChartBase view = render.getChart();
            if(view == null) {
                return true;
            }
            SymbolInfo symbol = view.getSymbol();
            if(symbol == null) {
                return true;
            }
            // Any restriction returned by the bounds check makes the result true.
            if(OrderRestrictionChecker.INSTANCE.checkPriceBounds(symbol, NumberChecks.toBigDecimal(price), getRenderType()) != null) {
                return true;
            } else {
                // Within bounds, the price is compared with getReferencePrice, and the direction
                // flips with the level and the line type. Example: the parent has side 0 (level 1)
                // and the reference is 100. A stop-loss at 105 gives true, since 105 >= 100, while
                // a take-profit at 105 gives false. If the reference is NaN, every comparison is
                // false.
                return getLevel() == 1 ? (this instanceof StopLossRenderer ? price >= getReferencePrice() : price <= getReferencePrice()) : (this instanceof StopLossRenderer ? price <= getReferencePrice() : price >= getReferencePrice());
            }
        }
    }
    /*........................................................................................................................................*/
    @Override
    public boolean hasNoEntries() {
        // Returns false whenever the symbol, the account, the position or a sub-order cannot be
        // found. It returns true only when the checker finds no restrictions for the relevant
        // order.
        SymbolInfo symbol = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            symbol = getParent().get().getOrder().getMarketInfo();
            if(symbol == null) {
                return false;
            }
        }else {
            return false;
        }
        Account account = null;
        if(getParent() != null && getParent().get() != null && getParent().get().getOrder()!= null) {
            // getInstrument on the parent's order supplies the Account that the restriction checks
            // need.
            account = getParent().get().getOrder().getInstrument();
            if(account == null) {
                return false;
            }
        }else {
            return false;
        }
        List<AlertQuote> restrict;
        if (getParent() != null && getParent().get() instanceof ChildLineRenderer) {
            Position position = getParent() != null && getParent().get() != null && getParent().get().getOrder() instanceof Position ? ((Position) getParent().get().getOrder()) : null;
            if(position == null) {
                return false;
            }
            // For a child parent, the position's orderA is checked when present, otherwise orderB.
            // A position with neither returns false.
            if(position.getOrderA() != null) {
                restrict = OrderRestrictionChecker.INSTANCE.getOrderRestrictions(position.getOrderA(), symbol, account, false);
            }else if(position.getOrderB() != null) {
                restrict = OrderRestrictionChecker.INSTANCE.getOrderRestrictions(position.getOrderB(), symbol, account, false);
            }else {
                return false;
            }
        }else {
            Order order = getParent() != null && getParent().get() != null && getParent().get().getOrder() instanceof Order ? ((Order) getParent().get().getOrder()) : null;
            if(order == null) {
                return false;
            }
            // A parent Order is checked as a product order, with its own category passed through.
            restrict = OrderRestrictionChecker.INSTANCE.getProductOrderRestrictions(order, symbol, account, true, order.getCategory(), false, false);
        }

        return restrict.isEmpty();
    }
    /*........................................................................................................................................*/
    @Override
    public void clearOrder() {
        // When this line owns an Order, the renderer is asked to remove it. Otherwise the parent's
        // Order is edited to drop this line's part, and the result is sent back through
        // updateOrder.
        final Order parentOrder = (getOrder() instanceof Order ? (Order)getOrder() : null);
        if(parentOrder != null) {
            ChartRenderer renderer = getRendererRef().get();
            if(renderer != null) {
                renderer.removeOrder(parentOrder);
            }
        }
        else {
            final Order order = getParent() != null  && getParent().get() != null && getParent().get().getOrder() instanceof Order ? (Order)getParent().get().getOrder() : null;
            if(order == null) {
                return;
            }
            // The edit goes to a copy, except inside a future tool, where the parent's Order
            // object itself is changed.
            Order nOrder = new Order(order);
            if(isNestedInFutureTool()) {
                nOrder = order;
            }

            boolean isStop = this instanceof StopLossRenderer;
            // Each line type clears only its own fields. A stop-loss clears the price mode, sort
            // index and period and resets firstId to -1. Every other line clears the protection
            // mode and linked order id and resets secondId to -1.
            if(isStop) {
                nOrder.setPriceMode(null);
                nOrder.setSortIndex(null);
                nOrder.setPeriod(null);
                nOrder.setFirstId(-1L);
            }else {
                nOrder.setProtectionMode(null);
                nOrder.setLinkedOrderId(null);
                nOrder.setSecondId(-1L);
            }

            setPrice(null);
            StopLossRenderer sView = isStop ? (StopLossRenderer)this : null;
            // StopLossRenderer's own getBuyBackgroundColor supplies a PriceLabelTool, and its
            // price is cleared along with this line's price.
            PriceLabelTool view = sView != null ? ((StopLossRenderer)this).getBuyBackgroundColor() : null;
            if(view != null) {
                view.setPrice(null);
            }
            ChartRenderer renderer = getRendererRef().get();
            if(renderer != null) {
                // The edited order reaches the chart only through this call. If the renderer
                // reference is empty, the copy is dropped.
                renderer.updateOrder(nOrder);
            }
        }
    }
    /*........................................................................................................................................*/
    public final String getPnLString(final Double price) {
        // Returns an empty string as soon as any input is missing: the parent order, its symbol,
        // its account, the parent's current price, a close price, or the computed profit.
        final MarketOperation order = getParent() != null && getParent().get() != null ? getParent().get().getOrder() : null;
        if(order == null) {
            return "";
        }
        else {
            SymbolInfo symbol = order.getMarketInfo();
            if(symbol == null) {
                return "";
            }
            Account account = order.getInstrument();
            if(account == null) {
                return "";
            }
            BigDecimal amount = order.getAmount();
            int side = order.getSide();
            Double tag = getParent() != null && getParent().get() != null ? getParent().get().getCurrentPrice() : null;
            if(tag == null) {
                return "";
            }
            else {
                // The entry price is the parent line's current price, not this line's price.
                double entryPrice = (tag).doubleValue();
                // A null argument falls back to this line's current price, which is how
                // getLabelText asks for the P&L.
                Double closePrice = price == null ? getCurrentPrice() : price;
                if(closePrice == null) {
                    return "";
                }
                else {
                    // The parent order's amount and side are passed so the profit sign follows the
                    // trade direction.
                    Double profit = OrderExtensionsKt.calculateOrderProfit(order, amount.doubleValue(), entryPrice, closePrice.doubleValue(), symbol, account, side);
                    if(profit == null) {
                        return "";
                    }
                    else {
                        // The decimal places come from the account's currency info, or 2 when it
                        // has none. With 2 places, a profit of 12.3456 is formatted to two
                        // decimals before CurrencyFormatter formats it for the order at
                        // DetailLevel.SIMPLE.
                        return CurrencyFormatter.format(
                                NumberExtensionsKt.formatNumber(
                                        profit.doubleValue(),
                                        account.getCurrencyInfo() != null ? account.getCurrencyInfo().getDecimalPlaces() : 2, null),
                                order,
                                DetailLevel.SIMPLE
                        );
                    }
                }
            }
        }
    }
    /*.........................................................................................................................................*/
    @Override
    public void draw(Canvas canvas, ChartRenderer renderer) {
        ChartScale dataSet;
        TradeLineRenderer callerView = getParent() != null ? getParent().get() : null;
        Double price = callerView != null ? callerView.getPrice() : null;
        MarketOperation order = callerView != null ? callerView.getOrder() : null;
        // Nothing is drawn until the parent exists and has both a price and an order.
        if(callerView == null || price == null || order == null) return;
        float center = Float.NaN;
        // The connector gap is the parent block's height plus 10 pixels.
        float gap = callerView.getBlockView().getHeight() + 10;
        // The connector's source is the parent price in pixels, or 0 when no scale is available.
        float source = renderer != null && (dataSet = renderer.getDataSet()) != null ? dataSet.toPixel(price) : 0.0f;
        boolean child = !isCustomPlacement();
        // In base placement the connector centre is the secondary price in pixels, and stays NaN
        // when that price or the scale is missing; the base class draws the line itself.
        if(child) {
            Double value = getSecondaryPrice();
            if(value != null) {
                Float pixel = renderer != null && (dataSet = renderer.getDataSet()) != null ? dataSet.toPixel(value) : null;
                if(pixel != null) {
                    center = pixel.floatValue();
                }
            }
            super.draw(canvas, renderer);
        }else if(this instanceof StopLossRenderer && getSellBackgroundColor() || this instanceof SecondaryLineRenderer && getBuyDividerColor()) {
            Double price1 = callerView.getPrice();
            if(price1 == null) {
                return;
            }
            Float pixel = renderer != null && (dataSet = renderer.getDataSet()) != null ? dataSet.toPixel(price1) : null;
            if(renderer == null || pixel == null) {
                return;
            }
            // On an Android canvas y grows downward, so subtracting getOffsetY puts the block
            // above the parent price. Example: the parent has side 0 (level 1), its price is at
            // pixel 300 and the offset is 40. A take-profit is placed at 260 and a stop-loss at
            // 340.
            boolean isReversed = (getLevel() == 1) ? !(this instanceof StopLossRenderer) : (this instanceof StopLossRenderer);
            center = isReversed ? (pixel.floatValue() - getOffsetY()) : (pixel.floatValue() + getOffsetY());
            float offset = center;
            getBlockView().draw(new PointF(getLeftOffset(), offset), canvas);
        }else {
            return;
        }
        // Joins this block's centre to the parent price's pixel, leaving the gap for the parent's
        // block.
        drawConnector(canvas, getLineColor(), center, gap, source);
    }
    /*........................................................................................................................................*/
    @Override
    public void updateRange(Accumulator min, Accumulator max, Map<Double, Float> topOffsets, Map<Double, Float> bottomOffsets, ChartRenderer window) {
        boolean child;
        TradeLineRenderer callerView;
        child = !isCustomPlacement();
        // In base placement the range comes from the base class. In custom placement only the
        // vertical room for the drawn block is recorded, keyed by the parent's price.
        if (child) {
            super.updateRange(min, max, topOffsets, bottomOffsets, window);
        }else {
            Double price;
            if ((this instanceof StopLossRenderer) && getSellBackgroundColor() && (callerView = getParent() != null ? getParent().get() : null) != null && (price = callerView.getPrice()) != null) {
                double value = price.doubleValue();
                // The side chosen here matches draw: at level 1 a stop-loss block sits below the
                // price, so it reserves bottom room. A later put with the same price replaces the
                // earlier entry.
                if (getLevel() == 1) {
                    bottomOffsets.put(value, getBottomOffset() + getOffsetY());
                } else {
                    topOffsets.put(value, getTopOffset() + getOffsetY());
                }
            }
            if ((this instanceof SecondaryLineRenderer) && getBuyDividerColor() && (callerView = getParent() != null ? getParent().get() : null) != null && (price = callerView.getPrice()) != null) {
                double value = price.doubleValue();
                // A secondary line takes the opposite side from a stop-loss: at level 1 it is
                // drawn above the price, so it reserves top room.
                if (getLevel() == 1) {
                    topOffsets.put(value, getTopOffset() + getOffsetY());
                } else {
                    bottomOffsets.put(value, getBottomOffset() + getOffsetY());
                }
            }
        }
    }
    /*........................................................................................................................................*/
    @Override
    public void propagateVisibility(boolean visible) {
        super.propagateVisibility(visible);
        // Selection is passed up only to an OrderToolView parent that is not a ChildLineRenderer.
        if (!((Object) (getParent() != null ? getParent().get() : null) instanceof OrderToolView)) return;
        boolean isChild = (getParent() != null ? getParent().get() : null) instanceof ChildLineRenderer;
        if (isChild) return;
        // If the parent's hovered state already equals the new visibility, its selection is left
        // as it is; otherwise the parent is selected when this line becomes visible.
        boolean isHovered = (getParent() != null ? getParent().get() : null) != null && getParent().get().isHovered() == visible;
        if (isHovered) return;
        if ((getParent() != null ? getParent().get() : null) != null) {
            getParent().get().setSelected(visible);
        }
    }
    /*........................................................................................................................................*/
    @Override
    public void setActive(boolean active) {
        highlighted = active;
    }
    /*........................................................................................................................................*/
    @Override
    public boolean isActive() {
        List<AlertQuote> restrict;
        // Follows the same pattern as hasNoEntries, returning true only when the checker finds no
        // restrictions. Any missing parent, symbol, account or order returns false.
        final TradeLineRenderer callerView = (getParent() != null ? getParent().get() : null);
        if (callerView == null) return false;
        final SymbolInfo symbol = callerView.getOrder() != null ? callerView.getOrder().getMarketInfo() : null;
        if (symbol == null) return false;
        Account account = callerView.getOrder() != null ? callerView.getOrder().getInstrument() : null;
        if (account == null) return false;
        if (callerView instanceof ChildLineRenderer) {
            boolean pending = isCustomPlacement();
            MarketOperation marketOperation = ((ChildLineRenderer)callerView).getOrder();
            // In custom placement, a child's position is checked as a market operation in its own
            // category. Otherwise its orderA, or else its orderB, is checked as a product order.
            if (pending) {
                final Position position = marketOperation instanceof Position ? (Position)marketOperation : null;
                if(position == null) {
                    return false;
                }
                restrict = OrderRestrictionChecker.INSTANCE.getMarketOperationRestrictions(symbol, account, position, 1, true, position.getCategory(), false);
            } else {
                final Position position = marketOperation instanceof Position ? (Position)marketOperation : null;
                if(position == null) {
                    return false;
                }
                Order st;
                if (position.getOrderA() != null) {
                    st = position.getOrderA();
                } else if (position.getOrderB() != null) {
                    st = position.getOrderB();
                } else {
                    return false;
                }
                restrict = OrderRestrictionChecker.INSTANCE.getProductOrderRestrictions(st, symbol, account, true, st.getCategory(), false, false);
            }
        } else {
            // Non-child parents count only when they are OrderToolView instances holding an Order.
            MarketOperation marketOperation = callerView instanceof OrderToolView ? ((OrderToolView)callerView).getOrder() : null;
            final Order order = marketOperation instanceof Order ? (Order)marketOperation : null;
            if(order == null) {
                return false;
            }
            restrict = OrderRestrictionChecker.INSTANCE.getProductOrderRestrictions(order, symbol, account, true, order.getCategory(), false, false);
        }

        return restrict.isEmpty();
    }

    @Override
    public Double getPriceValue() {
        MarketOperation order;
        // When the parent holds a Position, the price comes from this line's own order.
        if((getParent() != null ? getParent().get() : null) != null && ((getParent() != null ? getParent().get() : null).getOrder()) instanceof Position) {
            if (this instanceof StopLossRenderer && getOrder() != null && getOrder().getMultiplier() == 4 && getOrder() instanceof Order && !((Order) getOrder()).isReduceOnly()) {
                Order stopOrder = (Order) getOrder();
                // a stop-limit's stop: its reports set it as the stop price
                return stopOrder.getStopPrice() != null ? stopOrder.getStopPrice().doubleValue() : null;
            }
            // the stop-loss or take-profit order's price: its reports set it and its requests send it
            order = getOrder();
            return order != null && order.getPrice() != null ? order.getPrice().doubleValue() : null;
        }
        // When the parent holds an Order, the price comes from that Order's stop-loss field for a
        // StopLossRenderer or its take-profit field for a SecondaryLineRenderer. Any other case
        // yields null.
        MarketOperation marketOperation = getParent() != null && getParent().get() != null ? getParent().get().getOrder() : null;
        Order order1 = marketOperation instanceof Order ? (Order)marketOperation : null;
        if (order1 == null) return null;
        if (this instanceof StopLossRenderer) {
            BigDecimal stopLoss = order1.getStopLossPrice();
            return stopLoss != null ? Double.valueOf(stopLoss.doubleValue()) : null;
        }
        if (this instanceof SecondaryLineRenderer) {
            BigDecimal takeProfit = order1.getTakeProfitPrice();
            return takeProfit != null ? Double.valueOf(takeProfit.doubleValue()) : null;
        }
        return null;
    }
    /*........................................................................................................................................*/
    @Override
    public AlertLayoutBuilder getBlockView() {
        // Custom placement uses the lazily built block; otherwise the base block is used.
        return isCustomPlacement() ? getBuyBackgroundColor() : super.getBlockView();
    }
    /*........................................................................................................................................*/
    @Override
    public int getLevel() {
        MarketOperation op;
        TradeLineRenderer view = getParent() != null ? getParent().get() : null;
        // Level 1 only when the parent's order has side 0. A missing parent or order gives 0.
        return view != null && (op = view.getOrder()) != null && op.getSide() == 0 ? 1 : 0;
    }
    /*........................................................................................................................................*/
    @Override
    public boolean isCustomPlacement() {
        // The checks run in order: a line that owns an order, or whose parent Order already links
        // this line's type, is never custom-placed. Failing those, the answer depends only on
        // whether a child renderer exists. Example: a stop-loss whose parent Order has a
        // stopLossLink returns false.
        MarketOperation marketOperation = getParent() != null && getParent().get() != null ? getParent().get().getOrder() : null;
        Order order = marketOperation instanceof Order ? (Order)marketOperation : null;
        if (getOrder() != null) return false;
        if(order != null && this instanceof StopLossRenderer && order.getStopLossLink() != null) return false;
        if(order != null && this instanceof SecondaryLineRenderer && order.getTakeProfitLink() != null) return false;
        return getChildRenderer() == null;
    }
    /*........................................................................................................................................*/
    public final OrderSide getLineWidth() {
        OrderSide laneWidh;
        // A stop-loss reads the secondary trigger and falls back to getAltPricingModel; every
        // other line reads the primary trigger and falls back to getPricingModel. The result is
        // null when there is no parent order, and may still be null after the fallback.
        MarketOperation object = getParent() != null && getParent().get() != null ? getParent().get().getOrder() : null;
        if(object == null) {
            laneWidh = null;
        }else if(this instanceof StopLossRenderer) {
            laneWidh = object.getSecondaryTrigger();
            if(laneWidh == null) {
                laneWidh = OrderExtensionsKt.getAltPricingModel(object);
            }
        }else {
            laneWidh = object.getPrimaryTrigger();
            if(laneWidh == null) {
                laneWidh = OrderExtensionsKt.getPricingModel(object);
            }
        }
        return laneWidh;
    }
    /*........................................................................................................................................*/
    public final double getReferencePrice() {
        SymbolInfo symbol;
        // Returns 0.0 when the parent, its order or its symbol is missing. It starts from the
        // parent's current price, or NaN when that price is null.
        TradeLineRenderer parent = getParent() != null ? getParent().get() : null;
        if(parent == null) {
            return 0.0;
        }else {
            MarketOperation order = parent.getOrder();
            if(order == null) {
                return 0.0;
            }else {
                SymbolInfo symbolInfo = order.getMarketInfo();
                if(symbolInfo == null) {
                    return 0.0;
                }else {
                    symbol = symbolInfo;
                    Double tag = getParent() != null && getParent().get() != null ? getParent().get().getCurrentPrice() : null;
                    double direction = tag != null ? tag.doubleValue() : Double.NaN;
                    // Only ChildLineRenderer parents switch to a live quote. ASK and BID take that
                    // side of the quote. With neither, side 1 takes the ask and side 0 the bid,
                    // and any other side keeps the parent's price. A result that is still NaN
                    // falls back to the last price.
                    if(getParent() != null && getParent().get() instanceof ChildLineRenderer) {
                        OrderSide laneWidth = this.getLineWidth();
                        if(laneWidth == OrderSide.ASK) {
                            direction = symbol.getQuote().getAskValue();
                        }else if(laneWidth == OrderSide.BID) {
                            direction = symbol.getQuote().getBidValue();
                        }else if(getParent() != null && getParent().get() != null && getParent().get().getOrder() != null && getParent().get().getOrder().getSide() == 1) {
                            direction = symbol.getQuote().getAskValue();
                        }else if(getParent() != null && getParent().get() != null && getParent().get().getOrder() != null && getParent().get().getOrder().getSide() == 0) {
                            direction = symbol.getQuote().getBidValue();
                        }

                        if (Double.isNaN(direction)) {
                            direction = symbol.getQuote().getLastValue();
                        }
                    }
                    return direction;
                }
            }
        }
    }
    /*.........................................................................................................................................*/
    @Override
    public String getLabelText() {
        String label = this.getPnLString((Double)null);
        // The P&L is shown only when hasVisibleSymbol is false and the P&L string is not empty;
        // otherwise the fallback label is used.
        return !this.hasVisibleSymbol() && ((CharSequence)label).length() != 0 ? label : this.getFallbackLabel();
    }
    /** The label's text beside its type (SL, TP) when no P&L is shown: its order's quantity, as an order line shows it. */
    private String getFallbackLabel() {
        return getSymbolLabel();
    }
    /*........................................................................................................................................*/
    public static String getPnLString(PositionLineRenderer pump, Double price, int n, Object root) {
        // A non-null root always throws. When bit 0 of n is set, the given price is ignored and
        // null is passed, so the line's current price is used: n = 1 drops the price, while n = 0
        // keeps it.
        if (root != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPnLString");
        }
        return pump.getPnLString((n & 1) != 0 ? null : price);
    }

}
