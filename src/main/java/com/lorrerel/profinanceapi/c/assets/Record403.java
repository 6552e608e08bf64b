/*
 * Record fixed to type 403 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 403.
 */
public final class Record403 extends Record {

    public Record403() {
        setMessageType(403);
    }
}
