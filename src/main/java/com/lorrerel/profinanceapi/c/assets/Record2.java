/*
 * Record fixed to type 2 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 2.
 */
public final class Record2 extends Record {

    public Record2() {
        setMessageType(2);
    }
}
