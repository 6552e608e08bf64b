/*
 * Computes whether a product's checkbox is enabled from the live server connection and the
 * product's current cached entry.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.OrderFilter;

final class ProductEnabledSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    final OrderFilter product;

    ProductEnabledSupplier(OrderFilter product) {
        super(0);
        this.product = product;
    }

    public final Boolean get() {
        // While disconnected every product checkbox is disabled, before the cache is consulted.
        if (!ServerApi.Instance.getConnection().isConnected()) {
            return false;
        }
        OrderFilter current = ServerApi.Instance.getExecutor().getCache().getProductsById().get(product.getMaxCount());
        // A product missing from the cache or marked locked is disabled.
        return current != null && !current.isLocked();
    }

    @Override
    public Boolean invoke() {
        return get();
    }
}
