/*
 * Record fixed to type 96 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 96.
 */
public final class Record96 extends Record {

    public Record96() {
        setMessageType(96);
    }
}
