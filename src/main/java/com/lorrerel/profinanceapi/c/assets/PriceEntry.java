/*
 * Message of type 653 with no fields of its own beyond the type set in its constructor.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 653.
 */
public final class PriceEntry extends Message {

    public PriceEntry() {
        setMessageType(653);
    }
}
