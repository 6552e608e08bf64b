/*
 * Record fixed to type 85 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 85.
 */
public final class Record85 extends Record {

    public Record85() {
        setMessageType(85);
    }
}
