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

    private List<NewsRecord> records;

    public final List<NewsRecord> getRecords() {
        return records;
    }
}
