package com.lorrerel.profinanceapi.c.assets;

/**
 * Handles messages of one code.
 */
public interface MessageProcessor {
    void handle(Message message);
}
