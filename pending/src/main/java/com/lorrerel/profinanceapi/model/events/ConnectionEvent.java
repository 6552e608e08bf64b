package com.lorrerel.profinanceapi.model.events;

/**
 * ConnectionEvent.
 */
public final class ConnectionEvent {

}
