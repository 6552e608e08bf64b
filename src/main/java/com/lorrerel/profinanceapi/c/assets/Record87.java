/*
 * Record fixed to type 87 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 87.
 */
public final class Record87 extends Record {

    public Record87() {
        setMessageType(87);
    }
}
