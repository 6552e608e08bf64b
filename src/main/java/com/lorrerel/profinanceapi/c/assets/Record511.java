/*
 * Record fixed to type 511 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 511.
 */
public final class Record511 extends Record {

    public Record511() {
        setMessageType(511);
    }
}
