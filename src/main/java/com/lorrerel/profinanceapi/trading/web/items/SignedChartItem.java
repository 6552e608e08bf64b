package com.lorrerel.profinanceapi.trading.web.items;

/**
 * A research provider's page (Trading Central) opened with a token signed by the link's secret:
 * an Autochartist-style link (mode, broker) that also names the account.
 */
public final class SignedChartItem extends AutochartistChartItem {
    private String account = "";

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }
}
