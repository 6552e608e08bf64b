package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.c.assets.AccountMessage;

/**
 * AccountStatusEvent: the state of an account changed.
 */
public final class AccountStatusEvent {
    private final AccountMessage message;

    public AccountStatusEvent(AccountMessage message) {
        this.message = message;
    }

    public final AccountMessage getMessage() {
        return message;
    }
}
