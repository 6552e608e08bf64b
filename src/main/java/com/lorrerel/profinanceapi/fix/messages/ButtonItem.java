package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * Group element, type 764.
 */
public final class ButtonItem extends FieldElement {

    public ButtonItem() {
        setMessageType(764);
    }

    /** The word shown on the button. */
    public final String getLabel() {
        return getUnnecessaryFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_LABEL, "");
    }

    /** The answer sent back when the button is pressed. */
    public final String getValue() {
        return getUnnecessaryFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_VALUE, "");
    }

    /** The page the button opens, if any. */
    public final String getUrl() {
        return getFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_LINK);
    }

    @Override
    public FieldElement newInstance() {
        return new ButtonItem();
    }
}
