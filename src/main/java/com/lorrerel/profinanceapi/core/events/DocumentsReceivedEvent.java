/*
 * Immutable event pairing a request id with the product documents received for it; both references
 * are stored as passed, and this class makes no copy of the list.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.ProductDocument;
import java.util.List;

/**
 * DocumentsReceivedEvent: the documents of a product request arrived.
 */
public final class DocumentsReceivedEvent {
    /**
     * Boxed Integer, so an event can carry a null request id.
     */
    private final Integer requestId;
    private final List<ProductDocument> documents;

    public DocumentsReceivedEvent(Integer requestId, List<ProductDocument> documents) {
        this.requestId = requestId;
        this.documents = documents;
    }

    public final Integer getRequestId() {
        return requestId;
    }

    public final List<ProductDocument> getDocuments() {
        return documents;
    }
}
