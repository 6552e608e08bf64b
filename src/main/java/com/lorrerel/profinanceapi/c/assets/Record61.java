/*
 * Record fixed to type 61 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 61.
 */
public final class Record61 extends Record {

    public Record61() {
        setMessageType(61);
    }
}
