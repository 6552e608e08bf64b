/*
 * Record fixed to type 121 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 121.
 */
public final class Record121 extends Record {

    public Record121() {
        setMessageType(121);
    }
}
