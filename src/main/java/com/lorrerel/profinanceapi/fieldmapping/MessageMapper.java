package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the mappers whose messages carry extra key/value data (group 11).
 */
public abstract class MessageMapper implements FieldsMapper {

    /** The key/value pairs of group 11, in the order received; empty when there are none. */
    protected final Map<String, String> parseExtraData(FieldElement fields) {
        Map<String, String> data = new LinkedHashMap<>();
        List<FieldElement> entries = fields.getGroups(11);
        if (entries != null) {
            for (FieldElement entry : entries) {
                data.put(entry.getFieldValue(FieldId.FIELD_KEY), entry.getFieldValue(FieldId.FIELD_VALUE));
            }
        }
        return data;
    }
}
