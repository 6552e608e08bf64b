/*
 * Message with code 464 holding an array of boxed long ids, empty by default; setIds keeps the
 * array it is given and getIds returns that same array.
 */
package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 464.
 */
public final class PendingIds extends Message {

    public PendingIds() {
        setMessageType(464);
    }

    private Long[] ids = new Long[0];

    public final Long[] getIds() {
        return ids;
    }

    public final void setIds(Long[] ids) {
        this.ids = ids;
    }
}
