/*
 * Carries the id of the updated product, set once when the event is built.
 */
package com.lorrerel.profinanceapi.model.events;

/**
 * ProductUpdatedEvent: a product was updated.
 */
public final class ProductUpdatedEvent {
    /**
     * A primitive, so it is never null.
     */
    private final int productId;

    public ProductUpdatedEvent(int productId) {
        this.productId = productId;
    }

    public final int getProductId() {
        return productId;
    }
}
