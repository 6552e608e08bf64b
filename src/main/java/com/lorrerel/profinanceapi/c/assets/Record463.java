/*
 * Record fixed to type 463 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 463.
 */
public final class Record463 extends Record {

    public Record463() {
        setMessageType(463);
    }
}
