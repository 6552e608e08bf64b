package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 764.
 */
public final class ButtonItem extends Element2 {

    public ButtonItem() {
        setMessageType(764);
    }

    /** The word shown on the button. */
    public final String getLabel() {
        return getUnnecessaryFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_LABEL, "");
    }

    @Override
    public Element2 newInstance() {
        return new ButtonItem();
    }
}
