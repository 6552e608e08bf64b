/*
 * Record fixed to type 65 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 65.
 */
public final class Record65 extends Record {

    public Record65() {
        setMessageType(65);
    }
}
