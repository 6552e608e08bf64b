package com.lorrerel.profinanceapi.model.commission;

/** The operations a commission interval charges: any, buy, sell or short; opening or closing. */
public enum CommissionOperation {
    ALL,
    BUY,
    SELL,
    SHORT,
    OPEN,
    CLOSE
}
