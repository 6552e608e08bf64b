package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Account;

/**
 * AccountChangedEvent: posted when the current account (or its asset group) changes; carries the
 * account.
 */
public final class AccountChangedEvent {
    private final Account account;

    public AccountChangedEvent(Account account) {
        this.account = account;
    }

    public final Account getAccount() {
        return account;
    }
}
