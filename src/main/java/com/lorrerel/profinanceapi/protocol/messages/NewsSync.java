/*
 * Message with code 467 that exposes its notification records through getRecords as an Iterable.
 */
package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.NotificationRecord;

/**
 * Protocol message, code 467.
 */
public final class NewsSync extends Message {

    public NewsSync() {
        setMessageType(467);
    }

    private Iterable<NotificationRecord> records;

    public final Iterable<NotificationRecord> getRecords() {
        return records;
    }
}
