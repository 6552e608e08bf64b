package com.lorrerel.profinanceapi.model.cache;

/**
 * AccountCache.
 */
public final class AccountCache {

    /** The account of this id, from the session's accounts. */
    public final com.lorrerel.profinanceapi.trading.Account getAccount(int id) {
        return com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getAccounts().get(id);
    }

    /** The session's accounts. */
    public final java.util.List<com.lorrerel.profinanceapi.trading.Account> getAccounts() {
        return new java.util.ArrayList<>(com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getAccounts().values());
    }

    /** The accounts the portfolio UIs show: the session's accounts. */
    public final java.util.List<com.lorrerel.profinanceapi.trading.Account> getPortfolioAccounts() {
        return getAccounts();
    }

    /** The account whose margins the per-account margin type uses: the session's current account. */
    public final com.lorrerel.profinanceapi.trading.Account getPfsAccount() {
        return com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getAccountData().getCurrent();
    }

    public final com.lorrerel.profinanceapi.trading.Account getAccountById(int id) {
        return getAccount(id);
    }
}
