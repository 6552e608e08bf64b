package com.lorrerel.profinanceapi.core.events;

/**
 * NewsUpdatedEvent.
 */
public final class NewsUpdatedEvent {

}
