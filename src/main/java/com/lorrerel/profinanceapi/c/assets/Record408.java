/*
 * Record fixed to type 408 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 408.
 */
public final class Record408 extends Record {

    public Record408() {
        setMessageType(408);
    }
}
