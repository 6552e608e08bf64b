/*
 * Record fixed to type 464 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 464.
 */
public final class Record464 extends Record {

    public Record464() {
        setMessageType(464);
    }
}
