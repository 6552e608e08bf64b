/*
 * Record fixed to type 503 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 503.
 */
public final class Record503 extends Record {

    public Record503() {
        setMessageType(503);
    }
}
