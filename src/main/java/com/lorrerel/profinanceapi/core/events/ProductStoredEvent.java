/*
 * Immutable event carrying only the primitive id of the stored product, so the id cannot be null.
 */
package com.lorrerel.profinanceapi.core.events;

/**
 * ProductStoredEvent: a product was stored.
 */
public final class ProductStoredEvent {
    private final int productId;

    public ProductStoredEvent(int productId) {
        this.productId = productId;
    }

    public final int getProductId() {
        return productId;
    }
}
