/*
 * Record fixed to type 418 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 418.
 */
public final class Record418 extends Record {

    public Record418() {
        setMessageType(418);
    }
}
