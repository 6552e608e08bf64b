/*
 * Builds a request of message type 619 that carries a password, a session id and a broker code.
 * All three are written as wire fields, and the class has no getters.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 619; its fields travel as described on FieldId.
 */
public final class ExtResourceRequest extends Request {

    public ExtResourceRequest() {
        setMessageType(619);
    }

    public final void setPassword(String value) {
        setFieldValue(FieldId.FIELD_PASSWORD, value);
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    public final void setBroker(Broker broker) {
        // The broker's key is narrowed to a single byte: a key of 5 is sent as 5, but a key of 200
        // would become -56.
        setFieldValue(FieldId.FIELD_BROKER, (byte) broker.getKey());
    }
}
