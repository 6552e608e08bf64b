/*
 * Request of type 440 carrying the old password, the new one and a confirmation, each written to
 * its own field. The class itself never compares them.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 440; its fields travel as described on FieldId.
 */
public final class PasswordChangeRequest extends Request {

    public PasswordChangeRequest() {
        setMessageType(440);
    }

    public final void setOldPassword(String value) {
        setFieldValue(FieldId.FIELD_OLD_PASSWORD, value);
    }

    public final void setNewPassword(String value) {
        setFieldValue(FieldId.FIELD_NEW_PASSWORD, value);
    }

    public final void setConfirmPassword(String value) {
        setFieldValue(FieldId.FIELD_CONFIRM_PASSWORD, value);
    }
}
