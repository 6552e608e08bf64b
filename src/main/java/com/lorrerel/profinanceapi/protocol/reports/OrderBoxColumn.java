/*
 * Order box columns whose id is the ordinal: OB_ACCOUNT is 0 and OB_TYPE is 20, so reordering or
 * inserting a constant shifts the ids of all constants after it.
 */
package com.lorrerel.profinanceapi.protocol.reports;

/**
 * OrderBoxColumn.
 */
public enum OrderBoxColumn {
    OB_ACCOUNT,
    OB_BOUGHT,
    OB_DATETIME,
    OB_DISCLOSED_QTY,
    OB_EVENT,
    OB_EXCHANGE,
    OB_EXTERNAL_ORDER_ID,
    OB_LEVERAGE,
    OB_ORDER_ID,
    OB_PRICE,
    OB_PRODUCT_TYPE,
    OB_QUANTITY,
    OB_ROUTE,
    OB_SIDE,
    OB_SOLD,
    OB_STOP_PRICE,
    OB_SYMBOL,
    OB_SYMBOL_TYPE,
    OB_TIF,
    OB_TRADABLE_ID,
    OB_TYPE;

    public final int getId() {
        return ordinal();
    }
}
