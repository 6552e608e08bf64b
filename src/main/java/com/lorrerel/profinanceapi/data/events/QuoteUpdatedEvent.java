/*
 * Wraps one quote update message so that subscribers receive it as an event.
 */
package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.c.assets.QuoteUpdateMessage;

/**
 * QuoteUpdatedEvent: carries the message it was posted for.
 */
public final class QuoteUpdatedEvent {
    private final QuoteUpdateMessage message;

    public QuoteUpdatedEvent(QuoteUpdateMessage message) {
        this.message = message;
    }

    /**
     * Returns the message given to the constructor; it never changes afterwards.
     */
    public final QuoteUpdateMessage getMessage() {
        return message;
    }
}
