package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.DocumentField;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 127.
 */
public final class DocumentsResponse extends Message {

    public DocumentsResponse() {
        setMessageType(127);
    }

    private List<DocumentField> documents;

    public final List<DocumentField> getDocuments() {
        return documents;
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }
}
