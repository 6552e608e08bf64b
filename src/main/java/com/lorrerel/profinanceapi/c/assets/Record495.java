/*
 * Record fixed to type 495 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 495.
 */
public final class Record495 extends Record {

    public Record495() {
        setMessageType(495);
    }
}
