/*
 * Builds a BrandingResponse with a branding id read without a default, a name and description that
 * default to empty text, and a properties map filled from the key/value entries of group 11.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.BrandingResponse;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Factory for branding message
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_BRANDING_ID}
 * {@link FieldId#FIELD_NAME}
 * {@link FieldId#FIELD_DESCRIPTION}
 * {@link FieldId#FIELD_KEY}
 * {@link FieldId#FIELD_VALUE}
 */
public final class MapMessageFactory implements FieldsMapper {

    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        BrandingResponse message = new BrandingResponse();
        message.setBrandingId(fields.getFieldValue(FieldId.FIELD_BRANDING_ID));
        message.setName(fields.getUnnecessaryFieldValue(FieldId.FIELD_NAME, ""));
        message.setDescription(fields.getUnnecessaryFieldValue(FieldId.FIELD_DESCRIPTION, ""));

        // Group 11 comes back as a raw List; when it is absent, nothing is added to the
        // properties.
        List entries = fields.getGroup(11);
        if (entries != null) {
            for (FieldElement entry : (List<FieldElement>) entries) {
                // Both key and value are read without defaults, so each entry is expected to carry
                // both fields.
                String key = entry.getFieldValue(FieldId.FIELD_KEY);
                String value = entry.getFieldValue(FieldId.FIELD_VALUE);
                message.getProperties().put(key, value);
            }
        }

        return message;
    }
}
