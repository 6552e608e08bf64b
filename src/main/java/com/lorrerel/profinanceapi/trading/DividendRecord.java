package com.lorrerel.profinanceapi.trading;

/**
 * DividendRecord.
 */
public final class DividendRecord implements java.io.Serializable {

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

    // The record's instrument as the dividend calendar shows it, once the symbol is resolved.
    /** Not kept when the record is saved (the dialog's arguments); getSymbol resolves symbolId again. */
    private transient SymbolInfo symbol;

    private com.lorrerel.profinanceapi.model.symbol.SymbolId symbolId;

    private Double taxationDetailRate;

    /** The record's symbol: the one set, else the session's symbol of its resolved symbolId. */
    public final SymbolInfo getSymbol() {
        if (symbol == null && symbolId != null) {
            return com.lorrerel.profinanceapi.ServerApi.Instance.getExecutor().getDataCache().getSymbolsById().get(symbolId);
        }
        return symbol;
    }

    /**
     * The symbol name the server files the dividend under (the entry's comment text), matched
     * against the codes of the dividend conditions.
     */
    public final String getSymbolName() {
        return comment;
    }

    public final void setSymbol(SymbolInfo symbol) {
        this.symbol = symbol;
    }

    /** The details dialog's listing: the record's symbol. */
    public final SymbolInfo getSymbolInfo() {
        return getSymbol();
    }

    /** The calendar columns' name for the record's symbol. */
    public final SymbolInfo getInstrument() {
        return getSymbol();
    }

    public final com.lorrerel.profinanceapi.model.symbol.SymbolId getSymbolId() {
        return symbolId;
    }

    public final void setSymbolId(com.lorrerel.profinanceapi.model.symbol.SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    public final Integer getInstrumentId() {
        return instrumentId;
    }

    public final Double getAmount() {
        return amount;
    }

    /** The record's own name: the text the server files it under. */
    public final String getName() {
        return comment;
    }

    /** What the dividend is paid in: a currency, or "shares" for a stock dividend. */
    public final String getUnit() {
        return currency;
    }

    public final Double getAmountPerShare() {
        return amount;
    }

    /** The yield: the amount per share as a percentage of the symbol's last price; null while unknown. */
    public final Double getPercent() {
        SymbolInfo symbol = getSymbol();
        if (amount == null || symbol == null || "shares".equals(currency)) {
            return null;
        }
        double last = symbol.getBidSide().getLast();
        return Double.isNaN(last) || last == 0.0 ? null : Double.valueOf(amount / last * 100.0);
    }

    /** The dividend paid per share: the record's amount. */
    public final Double getPerShare() {
        return amount;
    }

    /** The value the calendar sorts by when no column is chosen: the amount. */
    public final Double getValue() {
        return amount;
    }

    public final java.util.Date getExDivDate() {
        return exDate;
    }

    /** When the dividend was announced: the record's creation date. */
    public final java.util.Date getAnnouncementDate() {
        return createdDate;
    }

    public final String getExchange() {
        SymbolInfo symbol = getSymbol();
        return symbol != null ? symbol.getInstrument().getExchange() : null;
    }

    public final Double getTaxationDetailRate() {
        return taxationDetailRate;
    }

    public final void setTaxationDetailRate(Double taxationDetailRate) {
        this.taxationDetailRate = taxationDetailRate;
    }

    public final String getCurrency() {
        return currency;
    }
}
