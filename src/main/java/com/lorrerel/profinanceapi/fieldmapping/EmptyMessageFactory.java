/*
 * Ignores every field of the record and returns a new EmptyMessage on each call, so no two callers
 * share an instance.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.EmptyMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

import org.jetbrains.annotations.NotNull;

public final class EmptyMessageFactory implements FieldsMapper {
    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        return new EmptyMessage();
    }
}
