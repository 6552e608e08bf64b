package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes one part of an outgoing frame.
 */
public interface MessageWriter {
    void write(Message message, int messageSequence, DataOutputStream out) throws IOException;
}
