/*
 * Request of type 654 with a target id, a match mode and any number of document elements. The id
 * and mode are stored as plain numbers and turned back into int and MatchMode when read.
 * addDocument appends one element per call.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.MatchMode;
import com.lorrerel.profinanceapi.fix.messages.DocumentField;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Subscribes to, or cancels, product documents (DocumentField elements).
 */
public final class ProductDocumentsRequest extends Request {
    public ProductDocumentsRequest() {
        setMessageType(654);
    }

    public final int getId() {
        // Reads 0 when no target id has been set.
        return getUnnecessaryFieldValue(FieldId.FIELD_TARGET_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_TARGET_ID, value);
    }

    public final MatchMode getMatchMode() {
        Number mode = getFieldValue(FieldId.FIELD_MATCH_MODE);
        // The stored number is used as an index into MatchMode.values(), so a value outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        return mode == null ? null : MatchMode.values()[mode.intValue()];
    }

    public final void setMatchMode(MatchMode mode) {
        // Stores the mode's ordinal as a byte, which getMatchMode reads back: a mode with ordinal
        // 1 is kept as 1 and maps back to values()[1]. A null mode throws NullPointerException.
        setFieldValue(FieldId.FIELD_MATCH_MODE, (byte) mode.ordinal());
    }

    public final void addDocument(DocumentField document) {
        addElement(document);
    }
}
