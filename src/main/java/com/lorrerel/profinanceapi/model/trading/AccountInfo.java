package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.c.assets.AccountMessage;

/**
 * The money figures of an account as its account records (code 88) carry them: balance, credit
 * and the open profit, with the equity they make together, in the account's currency.
 */
public final class AccountInfo {
    private double balance;
    private double credit;
    private double profit;
    private String currency;

    /** Takes the figures a record carries; a figure it leaves out keeps its last value. */
    public final void update(AccountMessage message) {
        if (message.getBalance() != null) {
            balance = message.getBalance();
        }
        if (message.getCredit() != null) {
            credit = message.getCredit();
        }
        if (message.getProfit() != null) {
            profit = message.getProfit();
        }
        if (message.getCurrency() != null) {
            currency = message.getCurrency();
        }
    }

    public final double getBalance() {
        return balance;
    }

    /** Balance plus credit plus the open profit. */
    public final double getEquity() {
        return balance + credit + profit;
    }

    public final String getCurrency() {
        return currency;
    }

    /** Amounts in the account's currency are shown with two decimals. */
    public final int getDecimalPlaces() {
        return 2;
    }
}
