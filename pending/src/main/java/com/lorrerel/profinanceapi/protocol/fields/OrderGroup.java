package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 724.
 */
public final class OrderGroup extends FieldGroup {

    public OrderGroup() {
        setMessageType(724);
    }

    @Override
    public Element2 newInstance() {
        return new OrderGroup();
    }
}
