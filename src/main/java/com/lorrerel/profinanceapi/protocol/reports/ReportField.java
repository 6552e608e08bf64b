/*
 * Report columns whose id is the ordinal: ACCOUNT is 0 and VALUE_DATE is 12, so reordering
 * constants changes their ids.
 */
package com.lorrerel.profinanceapi.protocol.reports;

/**
 * ReportField.
 */
public enum ReportField {
    ACCOUNT,
    ACCOUNT_OPERATION_ID,
    AMOUNT,
    CLOSE_PRICE,
    CREATE_DATE,
    CROSS_PRICE,
    CURRENCY,
    OPEN_DATE,
    OPEN_PRICE,
    OPERATION_TYPE,
    QUANTITY,
    TRADABLE_ID,
    VALUE_DATE;

    public final int getId() {
        return ordinal();
    }
}
