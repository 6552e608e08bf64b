/*
 * Builds a type-665 request with a subscription id and a status.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 665; its fields travel as described on FieldId.
 */
public final class SubscriptionRequest extends Request {

    public SubscriptionRequest() {
        setMessageType(665);
    }

    public final void setSubscriptionId(long value) {
        setFieldValue(FieldId.FIELD_SUBSCRIPTION_ID, value);
    }

    public final void setStatus(SubscriptionStatus value) {
        // The status travels as its enum ordinal narrowed to a byte, so reordering
        // SubscriptionStatus changes the stored value; a null status stores null.
        setFieldValue(FieldId.FIELD_STATUS, value == null ? null : (byte) value.ordinal());
    }
}
