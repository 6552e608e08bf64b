/*
 * Record fixed to type 127 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 127.
 */
public final class Record127 extends Record {

    public Record127() {
        setMessageType(127);
    }
}
