package com.lorrerel.profinanceapi.c.assets;

import java.util.Date;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 114.
 */
public final class DayPricesMessage extends Message {

    public DayPricesMessage() {
        setMessageType(114);
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getOpen() {
        return getFieldValue(FieldId.FIELD_OPEN);
    }

    public final Double getHigh() {
        return getFieldValue(FieldId.FIELD_HIGH);
    }

    public final Double getLow() {
        return getFieldValue(FieldId.FIELD_LOW);
    }

    public final Double getClose() {
        return getFieldValue(FieldId.FIELD_CLOSE);
    }

    public final Byte getType() {
        return getFieldValue(FieldId.FIELD_TYPE);
    }

    public final Double getUpperLimit() {
        return getFieldValue(FieldId.FIELD_UPPER_LIMIT);
    }

    public final Double getVolumeTotal() {
        return getFieldValue(FieldId.FIELD_VOLUME_TOTAL);
    }

    public final Short getSectorName() {
        return getFieldValue(FieldId.FIELD_SECTOR_NAME);
    }

    public final Long getUpdateCount() {
        return getFieldValue(FieldId.FIELD_UPDATE_COUNT);
    }

    public final Long getLastUpdateTime() {
        return getFieldValue(FieldId.FIELD_LAST_UPDATE_TIME);
    }

    public final Double getVwap() {
        return getFieldValue(FieldId.FIELD_VWAP);
    }

    public final Double getTurnover() {
        return getFieldValue(FieldId.FIELD_TURNOVER);
    }

    public final Double getLast() {
        return getFieldValue(FieldId.FIELD_LAST_PRICE);
    }

    public final Double getLastSize() {
        return getFieldValue(FieldId.FIELD_LAST_SIZE);
    }

    public final Double getPrevClose() {
        return getFieldValue(FieldId.FIELD_PREV_CLOSE);
    }

    public final Date getDate() {
        Long time = getFieldValue(FieldId.FIELD_DATE);
        return time == null ? null : new Date(time);
    }

    /** The instrument id the day's prices are for. */
    public final long getSourceKey() {
        Integer id = getInstrumentId();
        return id == null ? 0L : id.longValue();
    }

    private Double lowerLimit;

    public final Double getLowerLimit() {
        return lowerLimit;
    }

    public final void setLowerLimit(Double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }
}
