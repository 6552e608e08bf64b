/*
 * Builds a request with message type 600. Each setter stores one value under its FieldId through
 * setFieldValue, covering the group, level, account type, time range and account id. There are no
 * getters, so the values are only read from the stored fields.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 600; its fields travel as described on FieldId.
 */
public final class AccountTypeRequest extends Request {

    public AccountTypeRequest() {
        // The type code is set here, so the request is typed before any field is added.
        setMessageType(600);
    }


    public final void setGroupId(Long value) {
        setFieldValue(FieldId.FIELD_GROUP_ID, value);
    }

    public final void setLevel(Integer value) {
        setFieldValue(FieldId.FIELD_LEVEL, value);
    }

    /**
     * Takes a primitive byte, so an account type is always supplied when this setter is called.
     */
    public final void setAccountType(byte value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_TYPE, value);
    }

    /**
     * The boxed Long lets callers pass null for the start of the range; setFieldValue handles it.
     */
    public final void setFrom(Long value) {
        setFieldValue(FieldId.FIELD_FROM, value);
    }

    public final void setTo(Long value) {
        setFieldValue(FieldId.FIELD_TO, value);
    }

    /**
     * A primitive int, unlike the boxed group id, so a value is always passed.
     */
    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, value);
    }
}
