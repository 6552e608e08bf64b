/*
 * Names the trade report's columns, each numbered by its place in the list.
 */
package com.lorrerel.profinanceapi.protocol.reports;

/**
 * TradeBoxColumn.
 */
public enum TradeBoxColumn {
    TR_ACCOUNT,
    TR_BOUGHT,
    TR_CROSS_PRICE,
    TR_EXCHANGE,
    TR_EXECUTION_VENUE,
    TR_EXEC_FEE,
    TR_EXPOSURE,
    TR_EXTERNAL_ID,
    TR_EXTERNAL_ORDER_ID,
    TR_LEVERAGE,
    TR_OPERATION,
    TR_ORDER_ID,
    TR_PRICE,
    TR_PRODUCT_TYPE,
    TR_PROFIT,
    TR_QUANTITY,
    TR_REBATES,
    TR_ROUTE,
    TR_SOLD,
    TR_SYMBOL,
    TR_SYMBOL_TYPE,
    TR_TIME,
    TR_TRADABLE_ID,
    TR_TRADE_ID,
    TR_TRADE_VOLUME,
    TR_TYPE;

    /**
     * The id is the ordinal, so TR_ACCOUNT is 0 and TR_PRICE is 12; inserting or reordering
     * constants shifts every later id.
     */
    public final int getId() {
        return ordinal();
    }
}
