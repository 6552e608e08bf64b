package com.lorrerel.profinanceapi.fix.messages;

/**
 * Funds available for options in one asset (an account's option funds, one row each in the account summary and the risk rows).
 */
public final class AccountFeeItem {
    private final String name;
    private final double value;

    public AccountFeeItem(String name, double value) {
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
