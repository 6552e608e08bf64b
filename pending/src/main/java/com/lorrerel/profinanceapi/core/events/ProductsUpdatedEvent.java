package com.lorrerel.profinanceapi.core.events;

/**
 * ProductsUpdatedEvent.
 */
public final class ProductsUpdatedEvent {

}
