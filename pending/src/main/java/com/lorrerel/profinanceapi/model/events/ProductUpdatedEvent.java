package com.lorrerel.profinanceapi.model.events;

/**
 * ProductUpdatedEvent.
 */
public final class ProductUpdatedEvent {

}
