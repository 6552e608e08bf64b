/*
 * Record fixed to type 453 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 453.
 */
public final class Record453 extends Record {

    public Record453() {
        setMessageType(453);
    }
}
