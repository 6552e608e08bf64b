/*
 * Markup entry of group 27 with paired getters and setters over wire fields: instrument id, asset
 * type id, status, bid, ask and last markups, and expiry type. Every getter passes 0 as the
 * default to getUnnecessaryFieldValue and narrows the Number to the primitive its setter takes, so
 * reads return an int, a byte or a double and never null.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group 27 element of a markup plan: the markup of an instrument, an asset type or the default.
 */
public final class MarkupEntry extends FieldElement {
    public MarkupEntry() {
        setMessageType(27);
    }

    @Override
    public FieldElement newInstance() {
        return new MarkupEntry();
    }

    public final int getInstrumentId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, (Number) 0).intValue();
    }

    public final void setInstrumentId(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_ID, value);
    }

    public final int getAssetTypeId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ASSET_TYPE_ID, (Number) 0).intValue();
    }

    public final void setAssetTypeId(int value) {
        setFieldValue(FieldId.FIELD_ASSET_TYPE_ID, value);
    }

    public final byte getFixStatus() {
        // byteValue keeps only the low 8 bits, so a stored 300 reads as 44.
        return getUnnecessaryFieldValue(FieldId.FIELD_FIX_STATUS, (Number) 0).byteValue();
    }

    public final void setFixStatus(byte value) {
        setFieldValue(FieldId.FIELD_FIX_STATUS, value);
    }

    public final double getBidMarkup() {
        // Casting the default to Number lets an integer 0 serve as the default for a double field;
        // doubleValue turns it into 0.0.
        return getUnnecessaryFieldValue(FieldId.FIELD_BID_MARKUP, (Number) 0).doubleValue();
    }

    public final void setBidMarkup(double value) {
        setFieldValue(FieldId.FIELD_BID_MARKUP, value);
    }

    public final double getAskMarkup() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ASK_MARKUP, (Number) 0).doubleValue();
    }

    public final void setAskMarkup(double value) {
        setFieldValue(FieldId.FIELD_ASK_MARKUP, value);
    }

    public final double getLastMarkup() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LAST_MARKUP, (Number) 0).doubleValue();
    }

    public final void setLastMarkup(double value) {
        setFieldValue(FieldId.FIELD_LAST_MARKUP, value);
    }

    public final byte getExpiryType() {
        // The same low-8-bit narrowing as the status getter applies here.
        return getUnnecessaryFieldValue(FieldId.FIELD_EXPIRY_TYPE, (Number) 0).byteValue();
    }

    public final void setExpiryType(byte value) {
        setFieldValue(FieldId.FIELD_EXPIRY_TYPE, value);
    }
}
