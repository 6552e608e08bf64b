package com.lorrerel.profinanceapi.model.events;

/**
 * AppEvent.
 */
public final class AppEvent {

}
