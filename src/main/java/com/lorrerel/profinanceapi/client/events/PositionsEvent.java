package com.lorrerel.profinanceapi.client.events;

/**
 * PositionsEvent.
 */
public final class PositionsEvent {

}
