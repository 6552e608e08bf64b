package com.lorrerel.profinanceapi.model.events;

/**
 * AccountIndexEvent: posted when the account at an index has been (re)loaded; carries the account's index.
 */
public final class AccountIndexEvent {
    private final int index;

    public AccountIndexEvent(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
