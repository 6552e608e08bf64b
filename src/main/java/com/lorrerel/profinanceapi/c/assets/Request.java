package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message the client sends. The message writers put its type code first; write adds the
 * sequence number and the fields (frame layout on {@link FieldId}).
 */
public class Request extends Message {
    public Request() {
    }

    public Request(int code) {
        super(code);
    }

    public void write(DataOutputStream out, int messageSequence) throws IOException {
        out.writeInt(messageSequence);
        FieldId.codec.writeBody(out, this);
    }

    /** The id the reply to this request carries back. */
    public int getRequestId() {
        Number id = getFieldValue(FieldId.FIELD_REQUEST_ID);
        return id == null ? 0 : id.intValue();
    }

    public void setRequestId(int requestId) {
        setFieldValue(FieldId.FIELD_REQUEST_ID, requestId);
    }

    public final void addParam(FieldGroup group) {
        addElement(group);
    }
}
