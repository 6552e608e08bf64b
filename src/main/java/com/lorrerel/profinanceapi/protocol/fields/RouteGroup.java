/*
 * Group element 735 holding a single int route id field, set through setRouteId; newInstance gives
 * a fresh, empty 735 group of the same kind.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 735.
 */
public final class RouteGroup extends FieldGroup {

    public RouteGroup() {
        setMessageType(735);
    }

    @Override
    public FieldElement newInstance() {
        return new RouteGroup();
    }

    public final void setRouteId(int value) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, value);
    }
}
