/*
 * Record fixed to type 126 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 126.
 */
public final class Record126 extends Record {

    public Record126() {
        setMessageType(126);
    }
}
