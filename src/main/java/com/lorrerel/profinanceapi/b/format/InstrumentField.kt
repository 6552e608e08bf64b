/*
 * Maps instrument field labels and numeric codes to constants, returning NONE for any unknown
 * label or code instead of failing. Codes are indexes into the declaration order, so reordering or
 * inserting constants changes what existing codes mean.
 */
package com.lorrerel.profinanceapi.b.format

import java.util.Locale

enum class InstrumentField(val key: String) {
    NONE("null"),
    NORMAL_MARKET_SIZE("Normal market size"),
    TICKER_FOR_TC("Ticker for TC"),
    LATEST_HISTORICAL_SHORT_SWAP("Latest historical short swap"),
    LATEST_HISTORICAL_LONG_SWAP("Latest historical long swap"),
    HISTORICAL_SWAP_LAST_UPDATED_ON("Historical swap last updated on"),
    DISCLOSED_QTY("Disclosed qty"),
    ETB_INDICATOR("ETB indicator"),
    ETB_TRADE_ROUTE_ID("ETB Trade route ID"),
    TRADING_UNIT("Trading unit"),
    PRICE_QUOTE_UNIT("Price quote unit"),
    DELIVERY_UNIT("Delivery unit"),
    SPECIFICATION("Specification"),
    LOT_SIZE("Lot size"),
    TENDER_PERIOD_START_DATE("Tender period start date"),
    TENDER_PERIOD_END_DATE("Tender period end date"),
    LONG_TERM_ASM_FLAG("Long term ASM flag"),
    SHORT_TERM_ASM_FLAG("Short term ASM flag"),
    GSM_FLAG("GSM Flag"),
    ESM_FLAG("ESM Flag");

    companion object {
        /**
         * Built once from every key upper-cased with the default locale, and fromKey upper-cases
         * its input the same way, so "lot size" and "LOT SIZE" both find LOT_SIZE.
         */
        private val keyMap = values().associateBy { it.key.uppercase(Locale.getDefault()) }
        fun fromKey(key: String): InstrumentField {
            return keyMap[key.uppercase(Locale.getDefault())] ?: NONE
        }

        /** The field of this code (its ordinal in the list above); unknown codes fall back to NONE. */
        fun fromValue(code: Short?): InstrumentField = code?.let { values().getOrNull(it.toInt()) } ?: NONE
    }
}
