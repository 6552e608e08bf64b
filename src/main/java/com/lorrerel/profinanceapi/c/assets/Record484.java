/*
 * Record fixed to type 484 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 484.
 */
public final class Record484 extends Record {

    public Record484() {
        setMessageType(484);
    }
}
