package com.lorrerel.profinanceapi.events;

/**
 * ItemUpdateEvent.
 */
public final class ItemUpdateEvent {

}
