/*
 * Record fixed to type 479 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 479.
 */
public final class Record479 extends Record {

    public Record479() {
        setMessageType(479);
    }
}
