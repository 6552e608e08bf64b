/*
 * Record fixed to type 421, the code QuoteUpdateMessage also sets.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 421.
 */
public final class Record421 extends Record {

    public Record421() {
        setMessageType(421);
    }
}
