package com.lorrerel.profinanceapi.model.event;

/**
 * InstrumentAddedEvent2.
 */
public final class InstrumentAddedEvent2 {

}
