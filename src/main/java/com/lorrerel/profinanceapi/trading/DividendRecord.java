package com.lorrerel.profinanceapi.trading;

/**
 * DividendRecord.
 */
public final class DividendRecord {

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
}
