package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * A record RecordFactory builds from a field set by its TYPE; it keeps the fields it was read
 * from.
 */
public class Record extends Message {

    public final void read(FieldElement fieldSet) {
        copyFrom(fieldSet);
    }
}
