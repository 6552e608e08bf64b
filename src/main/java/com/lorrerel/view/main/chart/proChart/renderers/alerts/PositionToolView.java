package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.view.MotionEvent;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartRenderer;

import java.math.BigDecimal;

/**
 * Chart line for an open position, at its open price. Its stop-loss and take-profit orders hang on it as child lines
 * (StopLossRenderer, SecondaryLineRenderer), each holding its order; a child line dragged gives its order at the
 * dropped price.
 */
public class PositionToolView extends OrderToolView implements ChildLineRenderer {

    public PositionToolView(Position position, ChartRenderer chartRenderer) {
        super(position, chartRenderer);
        setPosition(position);
    }

    /** The position as last reported: its child lines follow its stop-loss and take-profit orders. */
    public final void setPosition(Position position) {
        setOrder(position);
        Order stop = position.getStopLossOrder();
        if (stop == null) setSlRenderer(null);
        else {
            if (getSlRenderer() == null) setSlRenderer(new StopLossRenderer(getChartRenderer(), this, stop));
            else getSlRenderer().setOrder(stop);
            // its limit price label (a stop-limit stop loss's), made or dropped by the line's own rule
            StopLossRenderer line = getSlRenderer();
            line.initChild(() -> new PriceLabelTool(getChartRenderer(), line, stop));
        }
        Order limit = position.getTakeProfitOrder();
        if (limit == null) setTpRenderer(null);
        else if (getTpRenderer() == null) setTpRenderer(new SecondaryLineRenderer(getChartRenderer(), this, limit));
        else getTpRenderer().setOrder(limit);
    }

    @Override
    public Double getPriceValue() {
        return getOrder() instanceof Position ? ((Position) getOrder()).getOpenPrice() : null;
    }

    /** A position stays at its open price: only its stop-loss and take-profit lines are dragged. */
    @Override
    public void handleDrag(MotionEvent event) {
    }

    /** The position's side, as an order line names its order's type. */
    @Override
    public String getOrderLabel() {
        MarketOperation position = getOrder();
        return ResourceStrings.instance.getString(position != null && position.isBuy() ? R.string.oe_buy : R.string.oe_sell);
    }

    /** The stop-loss or take-profit order whose line was dragged, at the price it was dropped at; null when none was. */
    @Override
    public MarketOperation findOrder() {
        for (TradeLineRenderer line : new TradeLineRenderer[]{getSlRenderer(), getTpRenderer()}) {
            if (line != null && line.isDragged() && line.getOrder() instanceof Order) {
                Order order = new Order((Order) line.getOrder());
                BigDecimal price = new BigDecimal(String.valueOf(line.getDraggedPrice()));
                order.setPrice(price);
                SymbolInfo symbol = getOrder() != null ? getOrder().getMarketInfo() : null;
                if (line == getSlRenderer() && AppSettings.INSTANCE.isUseStopLimit() && symbol != null) {
                    // a stop-limit stop loss (stop-limit for stop losses on): the dropped price its stop, its limit the
                    // limit offset in ticks beyond it, as StopLossRenderer.onEditEnd sets a position's
                    order.setMultiplier(4);
                    order.setCommissionAmount(price);
                    order.setPrice(stopLimitPrice(symbol, price, getOrder().isSell()));
                }
                return order;
            }
        }
        return null;
    }

    /** A stop-limit stop loss's limit: the settings' limit offset in ticks beyond its stop (below a buy's, above a sell's). */
    public static BigDecimal stopLimitPrice(SymbolInfo symbol, BigDecimal stop, boolean sell) {
        long offset = sell ? -AppSettings.INSTANCE.getLimitOffset() : AppSettings.INSTANCE.getLimitOffset();
        return symbol.convertTicksToPrice(BigDecimal.valueOf(symbol.convertPriceToTicks(stop).longValue() - offset));
    }
}
