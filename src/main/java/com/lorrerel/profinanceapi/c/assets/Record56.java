/*
 * Record fixed to type 56 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 56.
 */
public final class Record56 extends Record {

    public Record56() {
        setMessageType(56);
    }
}
