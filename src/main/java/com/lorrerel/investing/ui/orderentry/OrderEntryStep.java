package com.lorrerel.investing.ui.orderentry;

/**
 * The step of the investing order wizard that is open: the quantity (shares or cash) or the limit
 * price. The order sheet's texts and estimates depend on it.
 */
public enum OrderEntryStep {
    STEP_QUANTITY,
    STEP_PRICE
}
