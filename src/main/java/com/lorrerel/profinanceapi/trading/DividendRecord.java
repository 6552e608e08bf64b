package com.lorrerel.profinanceapi.trading;

/**
 * DividendRecord.
 */
public final class DividendRecord {

    public DividendRecord(double id) {
        this.id = id;
    }

    private Integer instrumentId;

    public final void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    private Double amount;

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    private String currency;

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    private Byte status;

    public final void setStatus(Byte status) {
        this.status = status;
    }

    private String comment;

    public final void setComment(String comment) {
        this.comment = comment;
    }

    private double id;

    public final double getId() {
        return id;
    }

    public final void setId(double id) {
        this.id = id;
    }

    private java.util.Date declarationDate;

    public final java.util.Date getDeclarationDate() {
        return declarationDate;
    }

    public final void setDeclarationDate(java.util.Date declarationDate) {
        this.declarationDate = declarationDate;
    }

    private java.util.Date exDate;

    public final java.util.Date getExDate() {
        return exDate;
    }

    public final void setExDate(java.util.Date exDate) {
        this.exDate = exDate;
    }

    private java.util.Date recordDate;

    public final java.util.Date getRecordDate() {
        return recordDate;
    }

    public final void setRecordDate(java.util.Date recordDate) {
        this.recordDate = recordDate;
    }

    private java.util.Date paymentDate;

    public final java.util.Date getPaymentDate() {
        return paymentDate;
    }

    public final void setPaymentDate(java.util.Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    private java.util.Date createdDate;

    public final java.util.Date getCreatedDate() {
        return createdDate;
    }

    public final void setCreatedDate(java.util.Date createdDate) {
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

    private Boolean adjusted;

    public final Boolean getAdjusted() {
        return adjusted;
    }

    public final void setAdjusted(Boolean adjusted) {
        this.adjusted = adjusted;
    }

    // What the dividend list's columns read and sort by.

    /** The session's symbol of the record's instrument, null when the session holds none. */
    public final SymbolInfo getInstrument() {
        if (instrumentId == null) {
            return null;
        }
        for (SymbolInfo symbol : com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getSymbols().values()) {
            Integer id = symbol.getInstrument().getInstrumentId();
            if (id != null && id.intValue() == instrumentId.intValue()) {
                return symbol;
            }
        }
        return null;
    }

    public final Integer getInstrumentId() {
        return instrumentId;
    }

    /** The dividend amount (per share). */
    public final Double getValue() {
        return amount;
    }

    public final Double getAmount() {
        return amount;
    }

    public final Double getPerShare() {
        return amount;
    }

    public final String getCurrency() {
        return currency;
    }

    public final Byte getStatus() {
        return status;
    }

    public final String getComment() {
        return comment;
    }

    public final java.util.Date getExDivDate() {
        return exDate;
    }

    public final java.util.Date getAnnouncementDate() {
        return createdDate;
    }

    /** The exchange of the record's symbol. */
    public final String getExchange() {
        SymbolInfo symbol = getInstrument();
        return symbol != null ? symbol.getInstrument().getExchange() : null;
    }

    private Double taxationDetailRate;

    public final Double getTaxationDetailRate() {
        return taxationDetailRate;
    }

    public final void setTaxationDetailRate(Double taxationDetailRate) {
        this.taxationDetailRate = taxationDetailRate;
    }
}
