/*
 * Wraps the server's password change answer, typed as a request message, for subscribers to read.
 */
package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.c.assets.PasswordChangeRequest;

/**
 * The server answered a password change (code 440).
 */
public final class PasswordChangeEvent {
    private final PasswordChangeRequest request;

    public PasswordChangeEvent(PasswordChangeRequest request) {
        this.request = request;
    }

    /**
     * Returns the constructor's message as it was given.
     */
    public final PasswordChangeRequest getRequest() {
        return request;
    }
}
