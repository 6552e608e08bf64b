/*
 * Passes each record to the shared RecordFactory instance fetched from its companion on every call
 * and returns that message unchanged. This class holds no state of its own.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.RecordFactory;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

import org.jetbrains.annotations.NotNull;

public final class DelegatingMessageFactory implements FieldsMapper {

    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        return RecordFactory.Companion.getInstance().create(fields);
    }

}
