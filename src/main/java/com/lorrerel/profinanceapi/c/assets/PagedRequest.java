/*
 * Request of type 649 that names a session and selects a page through a limit and an index. Each
 * setter writes its own field, independent of the others.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 649; its fields travel as described on FieldId.
 */
public final class PagedRequest extends Request {

    public PagedRequest() {
        setMessageType(649);
    }


    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    public final void setLimit(int value) {
        setFieldValue(FieldId.FIELD_LIMIT, value);
    }

    public final void setIndex(int value) {
        setFieldValue(FieldId.FIELD_INDEX, value);
    }
}
