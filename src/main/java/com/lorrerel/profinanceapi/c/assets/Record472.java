/*
 * Record fixed to type 472 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 472.
 */
public final class Record472 extends Record {

    public Record472() {
        setMessageType(472);
    }
}
