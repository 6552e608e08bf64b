/*
 * Record fixed to type 105 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 105.
 */
public final class Record105 extends Record {

    public Record105() {
        setMessageType(105);
    }
}
