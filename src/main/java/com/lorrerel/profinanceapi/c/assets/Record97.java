/*
 * Record fixed to type 97 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 97.
 */
public final class Record97 extends Record {

    public Record97() {
        setMessageType(97);
    }
}
