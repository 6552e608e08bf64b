package com.lorrerel.profinanceapi.c.assets;

/**
 * A message whose fields are not used.
 */
public final class EmptyMessage extends Message {


    public EmptyMessage() {
        setMessageType(620);
    }
}
