package com.lorrerel.profinanceapi.core.events;

/**
 * OrderRemovedEvent.
 */
public final class OrderRemovedEvent {

}
