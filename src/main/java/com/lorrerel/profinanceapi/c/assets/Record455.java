/*
 * Record fixed to type 455 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 455.
 */
public final class Record455 extends Record {

    public Record455() {
        setMessageType(455);
    }
}
