package com.lorrerel.investing.ui.lookup.model;

import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

/**
 * The buttons a lookup or watchlist row shows when swiped: open the chart, the market depth or
 * the order entry of its symbol. Depth needs the symbol quoted, order entry its trading enabled.
 */
public enum SwipeItem {
    CHART(R.id.swipe_item_chart, R.string.swipe_item_chart, R.drawable.ic_chart_line),
    MARKET_DEPTH(R.id.swipe_item_market_depth, R.string.swipe_item_market_depth, R.drawable.ic_chart_histogram),
    ORDER_ENTRY(R.id.swipe_item_order_entry, R.string.swipe_item_order_entry, R.drawable.ic_trade_tools_order);

    private final int id;
    private final int text;
    private final int icon;

    SwipeItem(int id, int text, int icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }

    /** The button's view id. */
    public final int getId() {
        return id;
    }

    /** The button's label (a string resource). */
    public final int getText() {
        return text;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getBackground() {
        return R.drawable.investing_background_round;
    }

    public final boolean isVisible(SymbolInfo symbol) {
        switch (this) {
            case MARKET_DEPTH:
                return symbol.isQuotingEnabled();
            case ORDER_ENTRY:
                return symbol.isTradingEnabled();
            default:
                return true;
        }
    }
}
