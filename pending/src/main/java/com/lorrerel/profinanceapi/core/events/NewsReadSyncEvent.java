package com.lorrerel.profinanceapi.core.events;

/**
 * NewsReadSyncEvent.
 */
public final class NewsReadSyncEvent {

}
