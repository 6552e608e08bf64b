/*
 * Typed view over a code-477 message: construction stamps the type, id and name come from the
 * message's id and name fields, and items sit in a raw, untyped list field.
 */
package com.lorrerel.profinanceapi.fix.assets;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 477.
 */
public final class SymbolPlanMessage extends Message {

    public SymbolPlanMessage() {
        setMessageType(477);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    private List items;

    public final List getItems() {
        return items;
    }
}
