/*
 * Builds a request with message type 602 that carries a target id and an alias text. Both are kept
 * as protocol fields rather than Java fields.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Sets an alias for an account or list.
 */
public final class AliasRequest extends Request {
    public AliasRequest() {
        // The type code is set here, so the request is typed before the target or alias is filled.
        setMessageType(602);
    }

    public final int getId() {
        // When no target id is stored, the default of 0 is returned, so an unset id reads as 0.
        return getUnnecessaryFieldValue(FieldId.FIELD_TARGET_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_TARGET_ID, value);
    }

    public final String getAlias() {
        // Returns null when no alias has been set.
        return getFieldValue(FieldId.FIELD_ALIAS);
    }

    public final void setAlias(String value) {
        setFieldValue(FieldId.FIELD_ALIAS, value);
    }
}
