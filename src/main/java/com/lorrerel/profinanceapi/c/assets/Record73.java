/*
 * Record fixed to type 73 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 73.
 */
public final class Record73 extends Record {

    public Record73() {
        setMessageType(73);
    }
}
