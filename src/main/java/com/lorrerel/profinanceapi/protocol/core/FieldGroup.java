package com.lorrerel.profinanceapi.protocol.core;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * A group element a request carries as a parameter (request.addParam).
 */
public class FieldGroup extends Element2 {
    public FieldGroup() {
    }

    public FieldGroup(int type) {
        setMessageType(type);
    }
}
