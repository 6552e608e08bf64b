package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * A record RecordFactory builds from a field set by its TYPE; it keeps the fields it was read
 * from.
 */
public class Record extends Message {

    public final void read(Element2 fieldSet) {
        copyFrom(fieldSet);
    }
}
