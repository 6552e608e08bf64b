package com.lorrerel.profinanceapi.fix.messages;

/**
 * Funds available for equities in one asset (an account's equity funds, one row each in the account summary and the risk rows).
 */
public final class AccountLimitItem {
    private final String name;
    private final double value;

    public AccountLimitItem(String name, double value) {
        this.name = name;
        this.value = value;
    }

    /** The asset's name, as orders name it. */
    public final String getName() {
        return name;
    }

    public final double getValue() {
        return value;
    }

    public final String name() {
        return name;
    }

    public final double value() {
        return value;
    }
}
