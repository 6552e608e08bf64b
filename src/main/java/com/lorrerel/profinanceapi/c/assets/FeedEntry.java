/*
 * Message of type 511, set in the constructor, whose one accessor reads the tradable id field as a
 * Long.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 511.
 */
public final class FeedEntry extends Message {

    public FeedEntry() {
        setMessageType(511);
    }

    public final Long getTradableId() {
        return getFieldValue(FieldId.FIELD_TRADABLE_ID);
    }
}
