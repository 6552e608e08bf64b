package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 105.
 */
public final class ItemMessage extends Message {

    public ItemMessage() {
        setMessageType(105);
    }
}
