package com.lorrerel.utils.enums

/**
 * Which price of a bar an indicator reads. Indicator settings keep the choice as its index in
 * values(); fromKey, fromValue, fromIndex and fromOrdinal all turn that index back, falling back
 * to close.
 */
enum class PriceType {
    open, high, low, close, typical, median, weight;

    companion object {
        @JvmStatic
        fun fromOrdinal(index: Int): PriceType = values().getOrElse(index) { close }

        @JvmStatic
        fun fromKey(index: Int): PriceType = fromOrdinal(index)

        @JvmStatic
        fun fromValue(index: Int): PriceType = fromOrdinal(index)

        @JvmStatic
        fun fromIndex(index: Int): PriceType = fromOrdinal(index)
    }
}
