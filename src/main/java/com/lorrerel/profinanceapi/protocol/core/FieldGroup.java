package com.lorrerel.profinanceapi.protocol.core;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * A group element a request carries as a parameter (request.addParam).
 */
public class FieldGroup extends FieldElement {
    public FieldGroup() {
    }

    public FieldGroup(int type) {
        setMessageType(type);
    }
}
