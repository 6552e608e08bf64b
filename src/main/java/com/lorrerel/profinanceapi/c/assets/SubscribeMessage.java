/*
 * A type-601 request holding a snapshot flag, a full-subscription flag and a comma-separated list
 * of ids. Both flags read false when absent, and setFieldIds builds the list text from an int
 * array.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Subscription request a node gets after logon: which data to stream, with a MarketDataRequest element.
 */
public final class SubscribeMessage extends Request {
    public SubscribeMessage() {
        setMessageType(601);
    }

    public final boolean isSnapshot() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SNAPSHOT, false);
    }

    public final void setSnapshot(boolean value) {
        setFieldValue(FieldId.FIELD_SNAPSHOT, value);
    }

    public final boolean isFullSubscription() {
        return getUnnecessaryFieldValue(FieldId.FIELD_FULL_SUBSCRIPTION, false);
    }

    public final void setFullSubscription(boolean value) {
        setFieldValue(FieldId.FIELD_FULL_SUBSCRIPTION, value);
    }

    public final String getFieldIdList() {
        return getFieldValue(FieldId.FIELD_FIELD_ID_LIST);
    }

    public final void setFieldIdList(String value) {
        setFieldValue(FieldId.FIELD_FIELD_ID_LIST, value);
    }

    /** The message codes to stream, sent as a comma list. */
    public final void setFieldIds(int[] fieldIds) {
        // Joins the ids with commas: {3, 7, 12} becomes "3,7,12", and an empty array stores an
        // empty string rather than leaving the field unset.
        StringBuilder text = new StringBuilder();
        for (int id : fieldIds) {
            // Skips the comma before the first id; every int appends at least one character, so
            // the length test is enough.
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        setFieldIdList(text.toString());
    }
}
