package com.lorrerel.profinanceapi.model.cache;

/**
 * AccountCache.
 */
public final class AccountCache {

    /** The account of this id, from the session's accounts. */
    public final com.lorrerel.profinanceapi.trading.Account getAccount(int id) {
        return com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getAccounts().get(id);
    }

}
