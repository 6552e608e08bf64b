package com.lorrerel.profinanceapi.models.messages;

/**
 * InstrumentRemovedEvent.
 */
public final class InstrumentRemovedEvent {

}
