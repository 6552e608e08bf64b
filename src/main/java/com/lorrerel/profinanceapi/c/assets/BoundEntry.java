package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 605: a trading system the user can subscribe to for trading ideas.
 */
public final class BoundEntry extends Message {

    public BoundEntry() {
        setMessageType(605);
    }

    /** The trading system's id. */
    public final Long getId() {
        Number id = getFieldValue(FieldId.FIELD_ID);
        return id == null ? null : id.longValue();
    }

    /** The user's subscription status with this system. */
    public final SubscriptionStatus getStatus() {
        return SubscriptionStatus.fromValue(getFieldValue(FieldId.FIELD_STATUS));
    }

    /** The risk disclosure the user confirms before the system's ideas are shown. */
    public final String getRiskDisclosure() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }
}
