/*
 * Record fixed to type 51 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 51.
 */
public final class Record51 extends Record {

    public Record51() {
        setMessageType(51);
    }
}
