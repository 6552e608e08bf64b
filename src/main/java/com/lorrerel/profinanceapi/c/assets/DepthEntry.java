package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 615: an instrument's trading details (SymbolInfo.getDepthEntry), kept by
 * instrument id: the order types its route takes and the instrument allows (";"-separated type codes).
 */
public final class DepthEntry extends Message {

    public DepthEntry() {
        setMessageType(615);
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final String getRouteOrderTypes() {
        return getFieldValue(FieldId.FIELD_ROUTE_ORDER_TYPES);
    }

    public final void setRouteOrderTypes(String routeOrderTypes) {
        setFieldValue(FieldId.FIELD_ROUTE_ORDER_TYPES, routeOrderTypes);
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

    public final String getAllowedOrderTypes() {
        return getFieldValue(FieldId.FIELD_ALLOWED_ORDER_TYPES);
    }

    public final void setAllowedOrderTypes(String allowedOrderTypes) {
        setFieldValue(FieldId.FIELD_ALLOWED_ORDER_TYPES, allowedOrderTypes);
    }
}
