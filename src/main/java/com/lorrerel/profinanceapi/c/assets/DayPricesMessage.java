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

    /** The route the day's prices are quoted on: the first part of the symbol id, as quotes key it. */
    public final Integer getInstrumentId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue();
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

    /** Which side the open/high/low/close belong to: 0 bid, 1 trade, 2 ask. */
    public final byte getType() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TYPE, (Number) 0).byteValue();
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

    /** -1 when none is sent. */
    public final long getUpdateCount() {
        return getUnnecessaryFieldValue(FieldId.FIELD_UPDATE_COUNT, (Number) (-1L)).longValue();
    }

    /** -1 when none is sent. */
    public final long getLastUpdateTime() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LAST_UPDATE_TIME, (Number) (-1L)).longValue();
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

    /** NaN when none is sent. */
    public final double getLastSize() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LAST_SIZE, (Number) Double.NaN).doubleValue();
    }

    public final Double getPrevClose() {
        return getFieldValue(FieldId.FIELD_PREV_CLOSE);
    }

    public final Date getDate() {
        Long time = getFieldValue(FieldId.FIELD_DATE);
        return time == null ? null : new Date(time);
    }

    /** The instrument id the day's prices are for (the symbol id's second part). */
    public final long getSourceKey() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue();
    }

    private Double lowerLimit;

    public final Double getLowerLimit() {
        return lowerLimit;
    }

    public final void setLowerLimit(Double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }
}
