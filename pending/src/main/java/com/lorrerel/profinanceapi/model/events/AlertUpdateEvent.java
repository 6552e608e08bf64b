package com.lorrerel.profinanceapi.model.events;

/**
 * AlertUpdateEvent.
 */
public final class AlertUpdateEvent {

}
