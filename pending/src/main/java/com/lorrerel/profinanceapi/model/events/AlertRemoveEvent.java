package com.lorrerel.profinanceapi.model.events;

/**
 * AlertRemoveEvent.
 */
public final class AlertRemoveEvent {

}
