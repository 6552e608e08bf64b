/*
 * Message of type 417 that carries a list of name entries, typed in its constructor and read back
 * as a whole through getEntries.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.NameEntry;
import java.util.List;

/**
 * Protocol message, code 417.
 */
public final class NameListMessage extends Message {

    public NameListMessage() {
        setMessageType(417);
    }

    private List<NameEntry> entries;

    public final List<NameEntry> getEntries() {
        return entries;
    }
}
