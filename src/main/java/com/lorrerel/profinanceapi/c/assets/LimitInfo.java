/*
 * Type 415 message that exposes FIELD_ID and a map of plan items keyed by an integer type.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 415.
 */
public final class LimitInfo extends Message {

    public LimitInfo() {
        setMessageType(415);
    }

    /**
     * A ConcurrentHashMap allows concurrent updates but rejects null keys and values. getItems
     * hands out this live map, so callers fill it directly.
     */
    private final java.util.Map<Integer, com.lorrerel.profinanceapi.fix.messages.RatePlanItem> items = new java.util.concurrent.ConcurrentHashMap<>();

    /** The plan's items by type (-1 the default). */
    public final java.util.Map<Integer, com.lorrerel.profinanceapi.fix.messages.RatePlanItem> getItems() {
        return items;
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
