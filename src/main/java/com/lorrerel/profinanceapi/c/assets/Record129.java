/*
 * Record fixed to type 129 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 129.
 */
public final class Record129 extends Record {

    public Record129() {
        setMessageType(129);
    }
}
