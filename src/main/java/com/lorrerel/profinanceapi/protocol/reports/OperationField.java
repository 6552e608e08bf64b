/*
 * Operation report columns whose id is the ordinal: ACCOUNT_ID is 0 and TRADABLE_INSTRUMENT_NAME
 * is 11, so reordering or inserting constants changes every later id.
 */
package com.lorrerel.profinanceapi.protocol.reports;

/**
 * OperationField.
 */
public enum OperationField {
    ACCOUNT_ID,
    ACCOUNT_OPERATION_ID,
    AMOUNT,
    CLOSE_PRICE,
    CREATE_DATE,
    CURRENCY_NAME,
    OPEN_PRICE,
    OPERATION_TYPE_NAME,
    QUANTITY,
    SIDE,
    TRADABLE_ID,
    TRADABLE_INSTRUMENT_NAME;

    public final int getId() {
        return ordinal();
    }
}
