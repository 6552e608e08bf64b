/*
 * Builds a type-661 request from optional filters, each set as its own field value, plus any
 * number of route elements added one per addRoute call. setRouteId puts a single route id at the
 * top level, whereas addRoute nests each id inside a new group element of code 105.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 661; its fields travel as described on FieldId.
 */
public final class RoutesRequest extends Request {

    public RoutesRequest() {
        setMessageType(661);
    }

    /**
     * Takes a boxed Long, so null can be handed to the field store as it is.
     */
    public final void setStartId(Long value) {
        setFieldValue(FieldId.FIELD_START_ID, value);
    }

    public final void setEndId(Long value) {
        setFieldValue(FieldId.FIELD_END_ID, value);
    }

    public final void setActive(boolean value) {
        setFieldValue(FieldId.FIELD_ACTIVE, value);
    }

    public final void setNote(String value) {
        setFieldValue(FieldId.FIELD_NOTE, value);
    }

    public final void setClosed(boolean value) {
        setFieldValue(FieldId.FIELD_CLOSED, value);
    }

    public final void setSkip(boolean value) {
        setFieldValue(FieldId.FIELD_SKIP, value);
    }

    public final void setFilter(String value) {
        setFieldValue(FieldId.FIELD_FILTER, value);
    }

    public final void setSymbol(String value) {
        setFieldValue(FieldId.FIELD_SYMBOL, value);
    }

    public final void setTitle(String value) {
        setFieldValue(FieldId.FIELD_TITLE, value);
    }

    public final void setPriority(int value) {
        setFieldValue(FieldId.FIELD_PRIORITY, value);
    }

    public final void setRouteId(int value) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, value);
    }

    /** Adds a route to the request, as an element carrying the route id. */
    public final void addRoute(int routeId) {
        // A fresh group is made on each call, so adding the same id twice gives two elements.
        com.lorrerel.profinanceapi.protocol.core.FieldGroup route = new com.lorrerel.profinanceapi.protocol.core.FieldGroup(105);
        route.setFieldValue(FieldId.FIELD_ROUTE_ID, routeId);
        addElement(route);
    }
}
