package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 654; its fields travel as described on FieldId.
 */
public final class ProductDocumentsRequest extends Request {

    public ProductDocumentsRequest() {
        setMessageType(654);
    }
}
