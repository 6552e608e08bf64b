package com.lorrerel.profinanceapi.trading;

import java.util.List;

/**
 * Asset.
 */
public final class Asset {

    private double balance;

    public final double getBalance() {
        return balance;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    private List children;

    public final List getChildren() {
        return children;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
