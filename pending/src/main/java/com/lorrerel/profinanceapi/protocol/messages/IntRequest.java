package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Request;

/**
 * Request message, code 630; its fields travel as described on FieldId.
 */
public final class IntRequest extends Request {

    public IntRequest() {
        setMessageType(630);
    }
}
