package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.c.assets.ChangePasswordRequest;

/**
 * ChangePasswordEvent: the server answered a password change (with its status).
 */
public final class ChangePasswordEvent {
    private final ChangePasswordRequest message;

    public ChangePasswordEvent(ChangePasswordRequest message) {
        this.message = message;
    }

    public final ChangePasswordRequest getMessage() {
        return message;
    }
}
