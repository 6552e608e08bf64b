/*
 * Record fixed to type 480 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 480.
 */
public final class Record480 extends Record {

    public Record480() {
        setMessageType(480);
    }
}
