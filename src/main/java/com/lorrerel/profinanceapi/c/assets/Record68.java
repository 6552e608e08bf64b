/*
 * Record fixed to type 68 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 68.
 */
public final class Record68 extends Record {

    public Record68() {
        setMessageType(68);
    }
}
