package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * Builds the message of one code from the fields a frame carried.
 */
public interface FieldsMapper {
    Message create(FieldElement fields);
}
