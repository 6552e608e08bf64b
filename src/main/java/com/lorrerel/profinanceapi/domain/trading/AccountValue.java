package com.lorrerel.profinanceapi.domain.trading;

/**
 * One value of an account, under its AccountValueKey.
 */
public final class AccountValue {
    private final double value;

    public AccountValue(double value) {
        this.value = value;
    }

    public final double value() {
        return value;
    }
}
