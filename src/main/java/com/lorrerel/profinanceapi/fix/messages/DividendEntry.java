/*
 * Group element of type 726 for one dividend. Instrument id, amount, currency, status and comment
 * are read from the element's fields. The declaration, record, payment and created dates, the
 * frequency, the type and the adjusted flag are plain nullable fields set from outside. The
 * ex-date combines both sources: a value that was set wins, and otherwise the element's date field
 * is used.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 726: one dividend of an instrument (amount, currency, its dates, frequency and type).
 */
public final class DividendEntry extends FieldElement {

    public DividendEntry() {
        setMessageType(726);
    }

    @Override
    public FieldElement newInstance() {
        return new DividendEntry();
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getAmount() {
        return getFieldValue(FieldId.FIELD_AMOUNT);
    }

    public final String getCurrency() {
        return getFieldValue(FieldId.FIELD_CURRENCY);
    }

    public final Byte getStatus() {
        return getFieldValue(FieldId.FIELD_STATUS);
    }

    public final String getComment() {
        return getFieldValue(FieldId.FIELD_COMMENT);
    }

    /**
     * Dates are held as boxed Long values, so each stays null until set.
     */
    private Long declarationDate;

    public final Long getDeclarationDate() {
        return declarationDate;
    }

    public final void setDeclarationDate(Long declarationDate) {
        this.declarationDate = declarationDate;
    }

    /**
     * A null value makes getExDate fall back to the date field, and setExDate(null) brings that
     * fallback back.
     */
    private Long exDate;

    public final Long getExDate() {
        // For example, after setExDate(5L) this returns 5 whatever the date field holds; with
        // exDate null it returns the date field's value, which may itself be null.
        return exDate != null ? exDate : getFieldValue(FieldId.FIELD_DATE);
    }

    public final void setExDate(Long exDate) {
        this.exDate = exDate;
    }

    private Long recordDate;

    public final Long getRecordDate() {
        return recordDate;
    }

    public final void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    private Long paymentDate;

    public final Long getPaymentDate() {
        return paymentDate;
    }

    public final void setPaymentDate(Long paymentDate) {
        this.paymentDate = paymentDate;
    }

    private Long createdDate;

    public final Long getCreatedDate() {
        return createdDate;
    }

    public final void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    private Byte frequency;

    public final Byte getFrequency() {
        return frequency;
    }

    public final void setFrequency(Byte frequency) {
        this.frequency = frequency;
    }

    private Byte dividendType;

    public final Byte getDividendType() {
        return dividendType;
    }

    public final void setDividendType(Byte dividendType) {
        this.dividendType = dividendType;
    }

    /**
     * Boxed Boolean, so null stays distinct from false.
     */
    private Boolean adjusted;

    public final Boolean getAdjusted() {
        return adjusted;
    }

    public final void setAdjusted(Boolean adjusted) {
        this.adjusted = adjusted;
    }
}
