package com.lorrerel.profinanceapi.domain.events;

/**
 * QuoteEvent.
 */
public final class QuoteEvent {

}
