package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.NewsRecord;
import java.util.List;

/**
 * Protocol message, code 52.
 */
public final class NewsBatch extends Message {

    public NewsBatch() {
        setMessageType(52);
    }

    /** The batch's news items (group 718); none when the batch holds no group. */
    public final List<NewsRecord> getRecords() {
        List<NewsRecord> records = getGroups(718);
        return records != null ? records : java.util.Collections.emptyList();
    }
}
