package com.lorrerel.profinanceapi.domain.events;

/**
 * Quote3Event.
 */
public final class Quote3Event {

}
