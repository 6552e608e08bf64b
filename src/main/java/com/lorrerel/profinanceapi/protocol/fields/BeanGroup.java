package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;

/**
 * A quote subscription parameter of a BeansRequest.
 */
public class BeanGroup extends FieldGroup {
    public BeanGroup(int type) {
        super(type);
    }
}
