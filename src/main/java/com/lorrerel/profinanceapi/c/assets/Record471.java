/*
 * Record fixed to type 471 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 471.
 */
public final class Record471 extends Record {

    public Record471() {
        setMessageType(471);
    }
}
