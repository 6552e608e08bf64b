/*
 * Record fixed to type 58 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 58.
 */
public final class Record58 extends Record {

    public Record58() {
        setMessageType(58);
    }
}
