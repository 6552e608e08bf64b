/*
 * Computes whether a product's checkbox is checked by looking the product up by key in ServerApi's
 * cached product map on each call.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.view.main.products.ProductStatus;

final class ProductCheckedSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    final OrderFilter product;

    ProductCheckedSupplier(OrderFilter product) {
        super(0);
        this.product = product;
    }

    public final Boolean get() {
        OrderFilter current = ServerApi.Instance.getExecutor().getCache().getProductsById().get(product.getMaxCount());
        // A product missing from the cache reads as unchecked, and only the ACTIVE status reads as
        // checked.
        return current != null
                && ProductStatus.Companion.fromProduct(current) == ProductStatus.ACTIVE;
    }

    @Override
    public Boolean invoke() {
        return get();
    }
}
