/*
 * Record fixed to type 130 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 130.
 */
public final class Record130 extends Record {

    public Record130() {
        setMessageType(130);
    }
}
