/*
 * Record fixed to type 473 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 473.
 */
public final class Record473 extends Record {

    public Record473() {
        setMessageType(473);
    }
}
