package com.lorrerel.profinanceapi.core.events;

/**
 * OrderChangedEvent.
 */
public final class OrderChangedEvent {

}
