package com.lorrerel.profinanceapi.manager.session;

import com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage;
import com.lorrerel.profinanceapi.trading.Order;

import java.math.BigDecimal;

/**
 * The trade listener used until the app supplies one: it ignores every event.
 */
public final class DefaultTradeEventListener implements TradeEventListener {
    @Override
    public void convert(Order order, BigDecimal previousAmount, int kind) {
    }

    @Override
    public void updateProduct(ProductUpdateMessage message) {
    }

    @Override
    public void reset() {
    }
}
