/*
 * Carries one instrument list response message, which is final and so never changes after
 * construction.
 */
package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.c.assets.InstrumentListResponseMessage;

/**
 * InstrumentListEvent: carries the message it was posted for.
 */
public final class InstrumentListEvent {
    private final InstrumentListResponseMessage message;

    public InstrumentListEvent(InstrumentListResponseMessage message) {
        this.message = message;
    }

    public final InstrumentListResponseMessage getMessage() {
        return message;
    }

    /**
     * Returns the same object as getMessage, so the two getters are interchangeable.
     */
    public final InstrumentListResponseMessage getData() {
        return message;
    }
}
