/*
 * Record fixed to type 456 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 456.
 */
public final class Record456 extends Record {

    public Record456() {
        setMessageType(456);
    }
}
