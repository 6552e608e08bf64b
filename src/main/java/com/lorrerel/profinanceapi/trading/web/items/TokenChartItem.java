package com.lorrerel.profinanceapi.trading.web.items;

import com.lorrerel.profinanceapi.data.trading.links.ServiceLink;

/** A service page opened with a token (client, user, language, time) encrypted by the link's key. */
public final class TokenChartItem extends ServiceLink {
    private String key = "";
    private String clientId = "";

    /** The page's address without the token: the link's url. */
    public final String getBaseUrl() {
        return getUrl();
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getClientId() {
        return clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
