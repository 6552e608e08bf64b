package com.lorrerel.profinanceapi;

/**
 * The trading API under the name some screens use for it: the one ServerApi.
 */
public final class TradingApi {
    public static final ServerApi INSTANCE = ServerApi.Instance;

    private TradingApi() {
    }
}
