/*
 * Immutable event carrying a list of product requests as given; getUpdates and getProducts return
 * the same list reference, so either accessor sees identical content.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.ProductRequest;
import java.util.List;

/**
 * ProductsUpdatedEvent: subscription states of products changed.
 */
public final class ProductsUpdatedEvent {
    private final List<ProductRequest> updates;

    public ProductsUpdatedEvent(List<ProductRequest> updates) {
        this.updates = updates;
    }

    public final List<ProductRequest> getUpdates() {
        return updates;
    }

    public final List<ProductRequest> getProducts() {
        return updates;
    }
}
