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

    /** The account record the event carries (its operation fields make a statement row). */
    public final AccountMessage getPayload() {
        return message;
    }
}
