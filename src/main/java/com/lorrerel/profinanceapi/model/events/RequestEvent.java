package com.lorrerel.profinanceapi.model.events;

/**
 * RequestEvent: posted when the server has answered a request; carries the id the request was
 * sent with, so a screen can tell its own answers from others'.
 */
public final class RequestEvent {
    private final int requestId;

    public RequestEvent(int requestId) {
        this.requestId = requestId;
    }

    public final int getRequestId() {
        return requestId;
    }
}
