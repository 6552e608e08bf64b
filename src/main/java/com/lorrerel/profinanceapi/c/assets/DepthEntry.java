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

    private boolean onlyCloseOrders;

    /** Whether the route takes only orders that close a position. */
    public final boolean isOnlyCloseOrders() {
        return onlyCloseOrders;
    }

    public final void setOnlyCloseOrders(boolean onlyCloseOrders) {
        this.onlyCloseOrders = onlyCloseOrders;
    }

    private String sessionStatus;

    /** The trading session's status text as the server names it. */
    public final String getSessionStatus() {
        return sessionStatus;
    }

    public final void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    private String allowedOrderTypes;

    public final String getAllowedOrderTypes() {
        return allowedOrderTypes;
    }

    public final void setAllowedOrderTypes(String allowedOrderTypes) {
        this.allowedOrderTypes = allowedOrderTypes;
    }
}
