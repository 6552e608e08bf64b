package com.lorrerel.profinanceapi.models.messages;

import com.lorrerel.profinanceapi.c.assets.ErrorInfo;

/**
 * Posted on the event bus when the server answers a request with an error.
 */
public final class ErrorEvent {
    private final ErrorInfo info;

    public ErrorEvent(ErrorInfo info) {
        this.info = info;
    }

    public final ErrorInfo getInfo() {
        return info;
    }

    public final ErrorInfo getError() {
        return info;
    }

    public final ErrorInfo error() {
        return info;
    }
}
