package com.lorrerel.profinanceapi.fix.fields;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * A field set as received: the codec reads each frame, and each group element of a type with no
 * registered class, into one.
 */
public class FieldSet extends FieldElement {
    private int sequence;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public FieldElement newInstance() {
        FieldSet set = new FieldSet();
        set.setMessageType(getMessageType());
        return set;
    }
}
