package com.lorrerel.profinanceapi.data.events;

/**
 * QuoteUpdatedEvent.
 */
public final class QuoteUpdatedEvent {

}
