package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 736.
 */
public final class RuleItem extends Element2 {

    public RuleItem() {
        setMessageType(736);
    }

    @Override
    public Element2 newInstance() {
        return new RuleItem();
    }

    public final Integer getGroupId() {
        return getFieldValue(FieldId.FIELD_GROUP_ID);
    }

    private Integer adapterId;

    public final Integer getAdapterId() {
        return adapterId;
    }

    public final void setAdapterId(Integer adapterId) {
        this.adapterId = adapterId;
    }
}
