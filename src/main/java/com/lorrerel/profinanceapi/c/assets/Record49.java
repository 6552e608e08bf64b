/*
 * Record fixed to type 49 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 49.
 */
public final class Record49 extends Record {

    public Record49() {
        setMessageType(49);
    }
}
