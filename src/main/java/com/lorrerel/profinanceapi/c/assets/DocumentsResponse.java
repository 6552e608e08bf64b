/*
 * Reads a list of documents of message type 127 plus the id of the request it answers. The
 * document list is built once from the message's 707 group elements and then cached.
 */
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

    /** The documents to accept: as set, else the message's document elements (707). */
    public final List<DocumentField> getDocuments() {
        // Null only before the first call. Once built, the list is kept even when it is empty, so
        // later calls do not scan the groups again.
        if (documents == null) {
            documents = new java.util.ArrayList<>();
            for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
                if (element.getMessageType() == 707) {
                    DocumentField document = new DocumentField();
                    // Each group element is copied into a new DocumentField.
                    document.copyFrom(element);
                    documents.add(document);
                }
            }
        }
        return documents;
    }

    public final Integer getRequestId() {
        // Null when the message carries no request id.
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }
}
