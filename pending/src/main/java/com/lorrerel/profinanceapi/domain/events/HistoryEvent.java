package com.lorrerel.profinanceapi.domain.events;

/**
 * HistoryEvent.
 */
public final class HistoryEvent {

}
