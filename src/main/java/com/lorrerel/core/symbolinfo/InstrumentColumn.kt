/*
 * Describes the instrument columns of a quote table and how each one sorts. Each constant holds
 * the Android resource IDs for its header text, its key and value views, and its default text
 * colour. Each constant also overrides getComparator to pick a sort direction. The matching
 * Comparator classes compare one InstrumentQuote field with Kotlin's compareValues. fromName turns
 * a stored constant name back into a column.
 */
package com.lorrerel.core.symbolinfo

import com.lorrerel.profinanceapi.trading.InstrumentQuote
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.velocity.R

/**
 * strResId is a string resource, keyResId and valueResId are view IDs, and defaultColorResId is a
 * theme attribute. Only TRADES passes its own colour; every other constant takes the
 * color_primary_text default.
 */
enum class InstrumentColumn (
    val strResId: Int,
    val keyResId: Int,
    val valueResId: Int,
    val defaultColorResId: Int = R.attr.color_primary_text,
) {
    FULL_SYMBOL_NAME(R.string.investing_symbol, R.id.investing_id_instrument_symbol_key, R.id.investing_id_instrument_symbol_value) {
        // DOWN maps to the Ascending comparator and UP to the Descending one. Any other
        // ColumnSortDirection value gives null, so callers must handle a null comparator as no sorting.
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> FullSymbolNameAscending()
            ColumnSortDirection.UP -> FullSymbolNameDescending()
            else -> null
        }
    },
    /**
     * The same DOWN/UP to Ascending/Descending mapping and null fallback hold for this and every
     * later constant.
     */
    DESCRIPTION(R.string.investing_description, R.id.investing_id_instrument_description_key, R.id.investing_id_instrument_description_value) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> DescriptionAscending()
            ColumnSortDirection.UP -> DescriptionDescending()
            else -> null
        }
    },
    CHANGE_PERCENT(R.string.investing_change, R.id.investing_id_instrument_change_key, R.id.investing_id_instrument_change_value) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> ChangePercentAscending()
            ColumnSortDirection.UP -> ChangePercentDescending()
            else -> null
        }
    },
    /**
     * This constant reuses the header string and both view IDs of CHANGE_PERCENT. Its comparators
     * also read changePercent(), so it orders quotes exactly as CHANGE_PERCENT does.
     */
    MARKET_CONSENSUS_CHANGE_PERCENT(R.string.investing_change, R.id.investing_id_instrument_change_key, R.id.investing_id_instrument_change_value) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> MarketConsensusChangePercentAscending()
            ColumnSortDirection.UP -> MarketConsensusChangePercentDescending()
            else -> null
        }
    },
    LAST(R.string.investing_last, R.id.investing_id_instrument_last_key, R.id.investing_id_instrument_last_value) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> LastAscending()
            ColumnSortDirection.UP -> LastDescending()
            else -> null
        }
    },
    /**
     * This is the only constant that overrides defaultColorResId, giving algorithm_trade_color in
     * place of the primary text colour.
     */
    TRADES(R.string.fragment_trades, R.id.investing_id_instrument_trades_key, R.id.investing_id_instrument_trades_value, R.attr.algorithm_trade_color) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> TradesAscending()
            ColumnSortDirection.UP -> TradesDescending()
            else -> null
        }
    },
    VOLUME(R.string.investing_volume, R.id.investing_id_instrument_volume_key, R.id.investing_id_instrument_volume_value) {
        override fun getComparator(sort: ColumnSortDirection): Comparator<InstrumentQuote>? = when (sort) {
            ColumnSortDirection.DOWN -> VolumeAscending()
            ColumnSortDirection.UP -> VolumeDescending()
            else -> null
        }
    },
    ;

    /**
     * Calling this with no argument uses DOWN, so it returns the constant's Ascending comparator.
     * Each call makes a new comparator, but the comparators hold no state, so sharing one is fine.
     */
    abstract fun getComparator(sort: ColumnSortDirection = ColumnSortDirection.DOWN): Comparator<InstrumentQuote>?

    class FullSymbolNameAscending : Comparator<InstrumentQuote> {
        // compareValues treats null as smaller than any value and two nulls as equal. A quote
        // whose symbolInfo() or bracketedName is null therefore sorts before named quotes, and
        // null-named quotes keep their relative order under a stable sort.
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.symbolInfo()?.bracketedName, second.symbolInfo()?.bracketedName)
        }
    }

    class FullSymbolNameDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            // The Descending comparators swap the arguments rather than negating the result, which
            // also moves nulls to the end. For example, names "B", null and "A" sort as "B", "A",
            // null.
            return compareValues(second.symbolInfo()?.bracketedName, first.symbolInfo()?.bracketedName)
        }
    }

    class DescriptionAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.symbolInfo()?.displayName, second.symbolInfo()?.displayName)
        }
    }

    class DescriptionDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.symbolInfo()?.displayName, first.symbolInfo()?.displayName)
        }
    }

    /**
     * This compares the quotes' changePercent() values, with nulls ordered as in the symbol
     * comparators.
     */
    class ChangePercentAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.changePercent(), second.changePercent())
        }
    }

    class ChangePercentDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.changePercent(), first.changePercent())
        }
    }

    /**
     * These read changePercent(), the same field as ChangePercentAscending, not a separate
     * consensus value.
     */
    class MarketConsensusChangePercentAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.changePercent(), second.changePercent())
        }
    }

    class MarketConsensusChangePercentDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.changePercent(), first.changePercent())
        }
    }

    /**
     * Quotes with no last() value come first here and last in LastDescending.
     */
    class LastAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.last(), second.last())
        }
    }

    class LastDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.last(), first.last())
        }
    }


    /**
     * This orders quotes by trades(). A quote with null trades sorts ahead of any quote with a
     * count, including zero.
     */
    class TradesAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.trades(), second.trades())
        }
    }

    class TradesDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.trades(), first.trades())
        }
    }

    /**
     * This orders quotes by volume(), with the same null-first rule as the other Ascending
     * comparators.
     */
    class VolumeAscending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(first.volume(), second.volume())
        }
    }

    class VolumeDescending : Comparator<InstrumentQuote> {
        override fun compare(first: InstrumentQuote, second: InstrumentQuote): Int {
            return compareValues(second.volume(), first.volume())
        }
    }

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, such as "LAST". It returns null for an
         * unknown or differently cased name instead of throwing as valueOf would.
         */
        fun fromName(name: String) = InstrumentColumn.values().firstOrNull { it.name == name }
    }

}
