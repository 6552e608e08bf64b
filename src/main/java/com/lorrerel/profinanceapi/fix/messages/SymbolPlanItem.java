package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 737.
 */
public final class SymbolPlanItem extends Element2 {

    public SymbolPlanItem() {
        setMessageType(737);
    }

    @Override
    public Element2 newInstance() {
        return new SymbolPlanItem();
    }

    public final Integer getCountryId() {
        return getFieldValue(FieldId.FIELD_COUNTRY_ID);
    }

    public final Integer getPortId() {
        return getFieldValue(FieldId.FIELD_PORT_ID);
    }
}
