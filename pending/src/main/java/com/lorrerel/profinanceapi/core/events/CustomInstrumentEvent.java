package com.lorrerel.profinanceapi.core.events;

/**
 * CustomInstrumentEvent.
 */
public final class CustomInstrumentEvent {

}
