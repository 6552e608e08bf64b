/*
 * Record fixed to type 460 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 460.
 */
public final class Record460 extends Record {

    public Record460() {
        setMessageType(460);
    }
}
