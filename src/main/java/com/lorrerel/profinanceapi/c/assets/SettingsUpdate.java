/*
 * A type-662 request with an index, two ids and a source, each a number stored as a field value
 * and read back with 0 as the default when absent.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Updates a stored setting range.
 */
public final class SettingsUpdate extends Request {
    public SettingsUpdate() {
        setMessageType(662);
    }

    public final int getIndex() {
        // Reads any stored Number, so a value decoded as another numeric type still converts; an
        // unset index reads as 0, the same as index 0.
        return getUnnecessaryFieldValue(FieldId.FIELD_INDEX, (Number) 0).intValue();
    }

    public final void setIndex(int value) {
        setFieldValue(FieldId.FIELD_INDEX, value);
    }

    public final long getFirstId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_FIRST_ID, (Number) 0).longValue();
    }

    public final void setFirstId(long value) {
        setFieldValue(FieldId.FIELD_FIRST_ID, value);
    }

    public final long getSecondId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SECOND_ID, (Number) 0).longValue();
    }

    public final void setSecondId(long value) {
        setFieldValue(FieldId.FIELD_SECOND_ID, value);
    }

    public final int getSource() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SOURCE, (Number) 0).intValue();
    }

    public final void setSource(int value) {
        setFieldValue(FieldId.FIELD_SOURCE, value);
    }
}
