package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 615.
 */
public final class DepthEntry extends Message {

    public DepthEntry() {
        setMessageType(615);
    }

    private String routeOrderTypes;

    public final String getRouteOrderTypes() {
        return routeOrderTypes;
    }

    public final void setRouteOrderTypes(String routeOrderTypes) {
        this.routeOrderTypes = routeOrderTypes;
    }

    private String allowedOrderTypes;

    public final String getAllowedOrderTypes() {
        return allowedOrderTypes;
    }

    public final void setAllowedOrderTypes(String allowedOrderTypes) {
        this.allowedOrderTypes = allowedOrderTypes;
    }
}
