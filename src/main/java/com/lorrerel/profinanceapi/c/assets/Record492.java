/*
 * Record fixed to type 492 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 492.
 */
public final class Record492 extends Record {

    public Record492() {
        setMessageType(492);
    }
}
