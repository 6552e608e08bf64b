package com.lorrerel.profinanceapi.pfix.assets;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.model.format.PasswordStatus;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * The server's answer (code 462) to both steps of password recovery: its status. It carries no
 * length limits, so a refused length is told with the app's own (8 and 128 characters).
 */
public final class ChangeRecoveryPasswordResponse extends Message {

    public ChangeRecoveryPasswordResponse() {
        super(462);
    }

    public final PasswordStatus status() {
        Number status = getUnnecessaryFieldValue(FieldId.FIELD_STATUS, (byte) 0);
        return PasswordStatus.fromKey(status.intValue());
    }

    public final int minPasswordLength() {
        return 8;
    }

    public final int maxPasswordLength() {
        return 128;
    }
}
