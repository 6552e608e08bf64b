/*
 * Record fixed to type 508 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 508.
 */
public final class Record508 extends Record {

    public Record508() {
        setMessageType(508);
    }
}
