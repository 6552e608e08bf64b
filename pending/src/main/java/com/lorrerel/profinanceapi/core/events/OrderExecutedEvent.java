package com.lorrerel.profinanceapi.core.events;

/**
 * OrderExecutedEvent.
 */
public final class OrderExecutedEvent {

}
