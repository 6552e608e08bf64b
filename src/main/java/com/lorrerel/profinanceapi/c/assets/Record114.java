/*
 * Record fixed to type 114 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 114.
 */
public final class Record114 extends Record {

    public Record114() {
        setMessageType(114);
    }
}
