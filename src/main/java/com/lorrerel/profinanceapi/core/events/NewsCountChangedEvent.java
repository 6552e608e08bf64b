package com.lorrerel.profinanceapi.core.events;

/**
 * NewsCountChangedEvent.
 */
public final class NewsCountChangedEvent {

}
