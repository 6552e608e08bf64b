package com.lorrerel.profinanceapi.manager.session;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.listeners.BaseListener;
import com.lorrerel.profinanceapi.trading.Order;

import java.math.BigDecimal;

/**
 * Hears what happens to orders and products of the session; the app hands one in through
 * ServerApi.init.
 */
public interface TradeEventListener extends BaseListener {
    /** An order changed; kind 0 sent, 1 changed, 2 sent again after a reconnect. */
    void convert(Order order, BigDecimal previousAmount, int kind);

    default void convert(Order order, BigDecimal previousAmount) {
        convert(order, previousAmount, 1);
    }

    void updateProduct(ProductUpdateMessage message);

    void reset();

    /** The accounts of the current session. */
    default RepositoryManager.Accounts getCurrentSession() {
        return ServerApi.Instance.getExecutor().getSession();
    }
}
