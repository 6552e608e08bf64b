/*
 * Immutable carrier of one BalanceMessage: the constructor stores the reference and the getter
 * returns that same reference.
 */
package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.c.assets.BalanceMessage;

/**
 * An account balance changed (code 86).
 */
public final class StatusMessage {
    private final BalanceMessage balance;

    public StatusMessage(BalanceMessage balance) {
        this.balance = balance;
    }

    public final BalanceMessage getBalance() {
        return balance;
    }
}
