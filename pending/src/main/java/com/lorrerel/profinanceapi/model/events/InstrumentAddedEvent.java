package com.lorrerel.profinanceapi.model.events;

/**
 * InstrumentAddedEvent.
 */
public final class InstrumentAddedEvent {

}
