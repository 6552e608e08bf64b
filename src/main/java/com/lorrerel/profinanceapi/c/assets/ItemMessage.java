/*
 * Wraps a type 105 route message as typed accessors over its fields, where each getter reads the
 * same FieldId that its setter writes. Numeric getters read the field as a Number and narrow it to
 * the return type, and they pass null through rather than turning it into zero. Two derived
 * getters parse string fields: getIds splits FIELD_ID_LIST on commas into integers, and getMatrix
 * splits FIELD_MATRIX_ROWS on ';' into rows of booleans. Both build a new result on every call.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.List;

/**
 * Route (code 105): id, name, flags and the nodes that serve it (ids); fields left out keep their cached value.
 */
public final class ItemMessage extends Message {
    public ItemMessage() {
        setMessageType(105);
    }

    public final Integer getId() {
        // Reading as Number lets the field hold any numeric wrapper, and intValue then narrows it,
        // so a stored Long of 2^32 + 5 comes back as 5.
        Number value = getFieldValue(FieldId.FIELD_ROUTE_ID);
        return value == null ? null : value.intValue();
    }

    public final void setId(Integer value) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, value);
    }

    public final String getText() {
        return getFieldValue(FieldId.FIELD_TEXT);
    }

    public final void setText(String value) {
        setFieldValue(FieldId.FIELD_TEXT, value);
    }

    public final Integer getBits() {
        Number value = getFieldValue(FieldId.FIELD_BITS);
        return value == null ? null : value.intValue();
    }

    public final void setBits(Integer value) {
        setFieldValue(FieldId.FIELD_BITS, value);
    }

    public final Byte getFlags() {
        Number value = getFieldValue(FieldId.FIELD_ROUTE_FLAGS);
        // byteValue keeps only the low 8 bits, so a stored 200 comes back as -56.
        return value == null ? null : value.byteValue();
    }

    public final void setFlags(Byte value) {
        setFieldValue(FieldId.FIELD_ROUTE_FLAGS, value);
    }

    public final Boolean getReady() {
        // A null from getFieldValue is returned as is, so callers see three states: true, false or
        // null.
        return getFieldValue(FieldId.FIELD_READY);
    }

    public final void setReady(Boolean value) {
        setFieldValue(FieldId.FIELD_READY, value);
    }

    public final Boolean getActive() {
        return getFieldValue(FieldId.FIELD_ACTIVE);
    }

    public final void setActive(Boolean value) {
        setFieldValue(FieldId.FIELD_ACTIVE, value);
    }

    public final Boolean getValid() {
        return getFieldValue(FieldId.FIELD_VALID);
    }

    public final void setValid(Boolean value) {
        setFieldValue(FieldId.FIELD_VALID, value);
    }

    public final Boolean getPending() {
        return getFieldValue(FieldId.FIELD_PENDING);
    }

    public final void setPending(Boolean value) {
        setFieldValue(FieldId.FIELD_PENDING, value);
    }

    public final Boolean getClosed() {
        return getFieldValue(FieldId.FIELD_CLOSED);
    }

    public final void setClosed(Boolean value) {
        setFieldValue(FieldId.FIELD_CLOSED, value);
    }

    public final Boolean getHidden() {
        return getFieldValue(FieldId.FIELD_HIDDEN);
    }

    public final void setHidden(Boolean value) {
        setFieldValue(FieldId.FIELD_HIDDEN, value);
    }

    public final Integer getIndex() {
        Number value = getFieldValue(FieldId.FIELD_INDEX);
        return value == null ? null : value.intValue();
    }

    public final void setIndex(Integer value) {
        setFieldValue(FieldId.FIELD_INDEX, value);
    }

    public final Boolean getSent() {
        return getFieldValue(FieldId.FIELD_SENT);
    }

    public final void setSent(Boolean value) {
        setFieldValue(FieldId.FIELD_SENT, value);
    }

    public final Integer getMode() {
        Number value = getFieldValue(FieldId.FIELD_ROUTE_MODE);
        return value == null ? null : value.intValue();
    }

    public final void setMode(Integer value) {
        setFieldValue(FieldId.FIELD_ROUTE_MODE, value);
    }

    public final Integer getKind() {
        Number value = getFieldValue(FieldId.FIELD_KIND);
        return value == null ? null : value.intValue();
    }

    public final void setKind(Integer value) {
        setFieldValue(FieldId.FIELD_KIND, value);
    }

    public final Boolean getDone() {
        return getFieldValue(FieldId.FIELD_DONE);
    }

    public final void setDone(Boolean value) {
        setFieldValue(FieldId.FIELD_DONE, value);
    }

    public final Double getPrice() {
        Number value = getFieldValue(FieldId.FIELD_PRICE);
        // Uses the same conversion with doubleValue, so an integer-typed field holding 5 is
        // returned as 5.0.
        return value == null ? null : value.doubleValue();
    }

    public final void setPrice(Double value) {
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final String getIdList() {
        return getFieldValue(FieldId.FIELD_ID_LIST);
    }

    public final void setIdList(String value) {
        setFieldValue(FieldId.FIELD_ID_LIST, value);
    }

    public final String getMatrixRows() {
        return getFieldValue(FieldId.FIELD_MATRIX_ROWS);
    }

    public final void setMatrixRows(String value) {
        setFieldValue(FieldId.FIELD_MATRIX_ROWS, value);
    }

    /** Ids of the nodes serving this route, sent as a comma list. */
    public final List<Integer> getIds() {
        // Returns null when the list field yields null. An empty string gives an empty list,
        // because its only part is blank.
        String list = getIdList();
        if (list == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        // Blank parts are skipped and the rest are trimmed before parsing, so "4, ,7 " gives [4,
        // 7]. A non-numeric part makes Integer.parseInt throw NumberFormatException.
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }

    /** The route's matrix, sent as rows of 0/1 separated by ';'. */
    public final boolean[][] getMatrix() {
        String rows = getMatrixRows();
        if (rows == null) {
            return null;
        }
        // String.split drops trailing empty strings, so "10;" gives one row, while ";10" keeps an
        // empty first row.
        String[] parts = rows.split(";");
        boolean[][] matrix = new boolean[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            // Each row takes its own length, so the result can be ragged: "101;01" gives
            // [[true,false,true],[false,true]].
            matrix[i] = new boolean[parts[i].length()];
            for (int j = 0; j < parts[i].length(); j++) {
                // Only the character '1' counts as true; '0' and any other character read as
                // false.
                matrix[i][j] = parts[i].charAt(j) == '1';
            }
        }
        return matrix;
    }
}
