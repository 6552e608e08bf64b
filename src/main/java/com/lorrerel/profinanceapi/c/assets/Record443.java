/*
 * Record fixed to type 443 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 443.
 */
public final class Record443 extends Record {

    public Record443() {
        setMessageType(443);
    }
}
