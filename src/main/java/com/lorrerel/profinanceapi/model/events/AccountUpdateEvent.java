package com.lorrerel.profinanceapi.model.events;

/**
 * AccountUpdateEvent: posted when the figures of the account at an index have changed; carries the account's index.
 */
public final class AccountUpdateEvent {
    private final int index;

    public AccountUpdateEvent(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
