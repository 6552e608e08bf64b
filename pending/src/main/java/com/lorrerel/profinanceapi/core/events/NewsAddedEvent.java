package com.lorrerel.profinanceapi.core.events;

/**
 * NewsAddedEvent.
 */
public final class NewsAddedEvent {

}
