/*
 * Writes only the message's type code, narrowed to a short, through the codec held by FieldId. The
 * sequence number is not written.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.jetbrains.annotations.NotNull;

import java.io.DataOutputStream;
import java.io.IOException;

public final class TypeCodeWriter implements MessageWriter {

    @Override
    public void write(@NotNull Message message, int messageSequence, @NotNull DataOutputStream out) throws IOException {
        // The cast keeps the low 16 bits of the type code.
        FieldId.codec.writeShort(out, (short) message.getTypeCode());
    }

}
