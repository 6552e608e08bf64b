/*
 * Request of type 762 that carries a file name as a protocol field, while the key is a plain Java
 * field on the object and is not written through setFieldValue.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 762; its fields travel as described on FieldId.
 */
public final class FileDownloadRequest extends Request {

    public FileDownloadRequest() {
        setMessageType(762);
    }


    public final void setFileName(String value) {
        setFieldValue(FieldId.FIELD_FILE_NAME, value);
    }

    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int key) {
        this.key = key;
    }
}
