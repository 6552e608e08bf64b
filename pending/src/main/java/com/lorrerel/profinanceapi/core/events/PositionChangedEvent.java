package com.lorrerel.profinanceapi.core.events;

/**
 * PositionChangedEvent.
 */
public final class PositionChangedEvent {

}
