/*
 * Holds one history response message, fixed at construction and read back through getResponse.
 */
package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.core.assets.Message404;

/**
 * Chart or tick history arrived (code 404).
 */
public final class HistoryEvent {
    private final Message404 response;

    public HistoryEvent(Message404 response) {
        this.response = response;
    }

    public final Message404 getResponse() {
        return response;
    }
}
