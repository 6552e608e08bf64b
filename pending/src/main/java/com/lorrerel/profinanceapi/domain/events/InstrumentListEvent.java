package com.lorrerel.profinanceapi.domain.events;

/**
 * InstrumentListEvent.
 */
public final class InstrumentListEvent {

}
