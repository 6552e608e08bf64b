package com.lorrerel.profinanceapi.trading.web.items;

import com.lorrerel.profinanceapi.data.trading.links.ExtraLink;

/**
 * An Autochartist page, opened with a token signed by the link's secret: its mode (live or demo)
 * and broker as the link data gives them.
 */
public class AutochartistChartItem extends ExtraLink {
    private String secret = "";
    private String mode = "";
    private String broker = "";

    public final String getSecret() {
        return secret;
    }

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final String getMode() {
        return mode;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final String getBroker() {
        return broker;
    }

    public final void setBroker(String broker) {
        this.broker = broker;
    }
}
