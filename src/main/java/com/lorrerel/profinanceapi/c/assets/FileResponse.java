/*
 * Message of type 408 holding a request id and a byte array as protocol fields, each read and
 * written through its own getter and setter.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * File reply (code 408) to a FileDownloadRequest: the request id and the file bytes.
 */
public final class FileResponse extends Message {
    public FileResponse() {
        setMessageType(408);
    }

    public final int getRequestId() {
        // Passes 0 as the default, so a reply with no request id reads as 0, and the stored number
        // is narrowed to int.
        return getUnnecessaryFieldValue(FieldId.FIELD_REQUEST_ID, (Number) 0).intValue();
    }

    public final void setRequestId(int value) {
        setFieldValue(FieldId.FIELD_REQUEST_ID, value);
    }

    public final byte[] getBytes() {
        return getFieldValue(FieldId.FIELD_BYTES);
    }

    public final void setBytes(byte[] value) {
        setFieldValue(FieldId.FIELD_BYTES, value);
    }
}
