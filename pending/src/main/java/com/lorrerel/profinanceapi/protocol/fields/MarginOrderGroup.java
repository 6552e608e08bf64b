package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 715.
 */
public final class MarginOrderGroup extends FieldGroup {

    public MarginOrderGroup() {
        setMessageType(715);
    }

    @Override
    public Element2 newInstance() {
        return new MarginOrderGroup();
    }
}
