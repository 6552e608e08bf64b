/*
 * Record fixed to type 514 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 514.
 */
public final class Record514 extends Record {

    public Record514() {
        setMessageType(514);
    }
}
