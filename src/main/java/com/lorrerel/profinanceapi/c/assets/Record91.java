/*
 * Record fixed to type 91 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 91.
 */
public final class Record91 extends Record {

    public Record91() {
        setMessageType(91);
    }
}
