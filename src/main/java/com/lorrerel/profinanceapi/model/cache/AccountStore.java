/*
 * Holds the collection of accounts handed to setAccounts.
 */
package com.lorrerel.profinanceapi.model.cache;

import com.lorrerel.profinanceapi.trading.Account;
import java.util.Collection;

/**
 * AccountStore.
 */
public final class AccountStore {

    private Collection<Account> accounts;

    public final void setAccounts(Collection<Account> accounts) {
        // Stores the given reference as it is, not a copy.
        this.accounts = accounts;
    }
}
