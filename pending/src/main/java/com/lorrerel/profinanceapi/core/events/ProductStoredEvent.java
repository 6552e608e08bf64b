package com.lorrerel.profinanceapi.core.events;

/**
 * ProductStoredEvent.
 */
public final class ProductStoredEvent {

}
