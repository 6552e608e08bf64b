/*
 * Wraps one plan item's fields: the country and port ids as nullable Integers, and a value offset
 * with the unit that says how it applies.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 737.
 */
public final class SymbolPlanItem extends FieldElement {

    public SymbolPlanItem() {
        setMessageType(737);
    }

    @Override
    public FieldElement newInstance() {
        return new SymbolPlanItem();
    }

    public final Integer getCountryId() {
        // Null when the field is absent, with no default put in its place.
        return getFieldValue(FieldId.FIELD_COUNTRY_ID);
    }

    public final Integer getPortId() {
        return getFieldValue(FieldId.FIELD_PORT_ID);
    }

    /** How the item's offset is applied to a rate (ValueUnit's ordinal); FIXED when absent. */
    public final com.lorrerel.utils.enums.ValueUnit getValueUnit() {
        Byte unit = getFieldValue(FieldId.FIELD_VALUE_UNIT);
        // The stored byte indexes ValueUnit.values(), so a byte of 1 gives the second constant.
        return unit == null ? com.lorrerel.utils.enums.ValueUnit.FIXED : com.lorrerel.utils.enums.ValueUnit.values()[unit];
    }

    public final double getValueOffset() {
        // An absent offset reads as 0.0.
        return getUnnecessaryFieldValue(FieldId.FIELD_VALUE_OFFSET, 0.0);
    }
}
