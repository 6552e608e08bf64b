package com.lorrerel.profinanceapi.core.events;

/**
 * OrderAddedEvent.
 */
public final class OrderAddedEvent {

}
