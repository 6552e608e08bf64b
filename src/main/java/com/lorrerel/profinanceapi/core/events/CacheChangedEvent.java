package com.lorrerel.profinanceapi.core.events;

/**
 * CacheChangedEvent.
 */
public final class CacheChangedEvent {

}
