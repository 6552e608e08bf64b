/*
 * Immutable event holding one CustomInstrumentType, set at construction and read back by getType;
 * a null type is stored as given.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.core.types.CustomInstrumentType;

/**
 * CustomInstrumentEvent: carries the type it was posted for.
 */
public final class CustomInstrumentEvent {
    private final CustomInstrumentType type;

    public CustomInstrumentEvent(CustomInstrumentType type) {
        this.type = type;
    }

    public final CustomInstrumentType getType() {
        return type;
    }
}
