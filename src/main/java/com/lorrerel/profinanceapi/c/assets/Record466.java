/*
 * Record fixed to type 466 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 466.
 */
public final class Record466 extends Record {

    public Record466() {
        setMessageType(466);
    }
}
