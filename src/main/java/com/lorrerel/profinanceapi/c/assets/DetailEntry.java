/*
 * Declares message type 74 and adds no members; all behaviour comes from Message.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 74.
 */
public final class DetailEntry extends Message {

    public DetailEntry() {
        setMessageType(74);
    }
}
