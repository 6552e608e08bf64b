/*
 * Wraps a group element of message type 63 that holds an id and a child group 11 of key/value
 * entries. getKey and getValue return the same results as getId and getValues, so the element can
 * be read like a map entry of id to values.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group 63 element of an instrument type: a price level id with its key/value pairs (group 11).
 */
public final class PriceLevelDto extends FieldElement {
    public PriceLevelDto() {
        setMessageType(63);
    }

    @Override
    public FieldElement newInstance() {
        return new PriceLevelDto();
    }

    public final long getId() {
        // The default is cast to Number so that longValue() converts whatever numeric type the
        // field holds, and an absent id is read as 0.
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).longValue();
    }

    public final void setId(long value) {
        setFieldValue(FieldId.FIELD_ID, value);
    }

    public final Map<String, String> getValues() {
        Map<String, String> values = new LinkedHashMap<>();
        List<FieldElement> entries = getGroups(11);
        // Without a group 11 the result is an empty map rather than null.
        if (entries != null) {
            for (FieldElement entry : entries) {
                // The LinkedHashMap keeps the entries in group order, and a repeated key keeps the
                // later entry's value.
                values.put(entry.getFieldValue(FieldId.FIELD_KEY), entry.getFieldValue(FieldId.FIELD_VALUE));
            }
        }
        return values;
    }

    public final long getKey() {
        return getId();
    }

    public final Map<String, String> getValue() {
        return getValues();
    }

    /** The level's name. */
    public final String getLimit() {
        return getFieldValue(FieldId.FIELD_NAME);
    }
}
