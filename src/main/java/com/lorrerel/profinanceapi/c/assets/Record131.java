/*
 * Record fixed to type 131 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 131.
 */
public final class Record131 extends Record {

    public Record131() {
        setMessageType(131);
    }
}
