/*
 * Writes only Request messages, letting each one serialize itself with the supplied sequence
 * number. Other messages return at once, so nothing is written for them and no error is raised.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.Request;

import org.jetbrains.annotations.NotNull;

import java.io.DataOutputStream;
import java.io.IOException;

public final class FieldMessageWriter implements MessageWriter {

    @Override
    public void write(@NotNull Message message, int messageSequence, @NotNull DataOutputStream out) throws IOException {
        if (!(message instanceof Request)) return;

        ((Request) message).write(out, messageSequence);
    }

}
