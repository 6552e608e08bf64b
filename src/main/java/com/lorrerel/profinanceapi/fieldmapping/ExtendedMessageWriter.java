/*
 * Writes a message only when it is a Request, which serializes itself with the given sequence
 * number. Any other message is skipped, with no exception and no bytes written.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.Request;

import org.jetbrains.annotations.NotNull;

import java.io.DataOutputStream;
import java.io.IOException;

public final class ExtendedMessageWriter implements MessageWriter {
    @Override
    public void write(@NotNull Message message, int messageSequence, @NotNull DataOutputStream out) throws IOException {
        if (!(message instanceof Request)) return;

        ((Request) message).write(out, messageSequence);
    }
}
