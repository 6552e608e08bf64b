/*
 * Describes each column of a dividend table as an enum entry that pairs a title string resource,
 * key and value view ids and a text color attribute with a sort rule for DividendRecord lists. A
 * caller can turn a stored column name back into an entry through fromName, then ask that entry
 * for a comparator in the chosen direction and sort records with it. Every entry overrides the one
 * abstract getComparator in the same shape and differs only in which record property it reads.
 * Entries carry no mutable state.
 */
package com.lorrerel.core.symbolinfo

import com.lorrerel.profinanceapi.trading.DividendRecord
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.velocity.R

/**
 * strResId is the column title string, keyResId and valueResId are view ids for the label and
 * value cells, and defaultColorResId is a theme attribute; no entry below passes a fourth
 * argument, so each one uses color_primary_text.
 */
enum class DividendField(val strResId: Int,
                         val keyResId: Int,
                         val valueResId: Int,
                         val defaultColorResId: Int = R.attr.color_primary_text) {
    /**
     * Sorts on the instrument's bracketedName; because instrument is nullable, a record without
     * one yields a null key, which compareBy places before any non-null name.
     */
    FULL_SYMBOL_NAME(
        R.string.investing_symbol,
        R.id.investing_id_dividend_symbol_key,
        R.id.investing_id_dividend_symbol_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.instrument?.bracketedName }
                // Example: names "A", "B" and a missing instrument sort as B, A, missing here, and
                // as missing, A, B under DOWN.
                SortDirection.UP -> compareByDescending<DividendRecord> { it.instrument?.bracketedName }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    /**
     * Same null handling as FULL_SYMBOL_NAME, but keyed on the instrument's displayName.
     */
    DESCRIPTION(
            R.string.investing_description,
            R.id.investing_id_dividend_description_key,
            R.id.investing_id_dividend_description_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.instrument?.displayName }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.instrument?.displayName }
                else -> compareBy<DividendRecord> { it.value }
            }
        }

    },
    /**
     * Orders by perShare using that property's natural ordering, so the property's type decides
     * whether the sort is numeric or textual.
     */
    PER_SHARE(
            R.string.investing_per_share,
            R.id.investing_id_dividend_per_share_key,
            R.id.investing_id_dividend_per_share_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.perShare }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.perShare }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    /**
     * Each date column sorts by its own property's natural ordering, so the result is
     * chronological only if that type orders chronologically.
     */
    EX_DIV_DATE(
        R.string.investing_ex_div_date,
        R.id.investing_id_dividend_ex_div_date_key,
        R.id.investing_id_dividend_ex_div_date_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.exDivDate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.exDivDate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    /**
     * Keyed on exchange; equal exchanges keep their input order when the list is sorted with a
     * stable sort such as Kotlin's sortedWith.
     */
    EXCHANGE(
        R.string.investing_exchange_name,
        R.id.investing_id_dividend_exchange_key,
        R.id.investing_id_dividend_exchange_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.exchange }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.exchange }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    ANNOUNCEMENT_DATE(
        R.string.investing_announcement_date,
        R.id.investing_id_dividend_announcement_date_key,
        R.id.investing_id_dividend_announcement_date_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.announcementDate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.announcementDate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    DECLARATION_DATE(
        R.string.investing_declaration_date,
        R.id.investing_id_dividend_declaration_date_key,
        R.id.investing_id_dividend_declaration_date_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.declarationDate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.declarationDate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    RECORD_DATE(
        R.string.investing_record_date,
        R.id.investing_id_dividend_record_date_key,
        R.id.investing_id_dividend_record_date_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.recordDate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.recordDate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    PAYMENT_DATE(
        R.string.investing_payment_date,
        R.id.investing_id_dividend_payment_date_key,
        R.id.investing_id_dividend_payment_date_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.paymentDate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.paymentDate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    },
    /**
     * The semicolon after this last entry ends the constant list and is needed before the abstract
     * member that follows.
     */
    TAXATION_DETAIL_RATE(
        R.string.investing_taxation_detail_rate,
        R.id.investing_id_dividend_taxation_detail_rate_key,
        R.id.investing_id_dividend_taxation_detail_rate_value
    ) {
        override fun getComparator(sort: SortDirection): Comparator<DividendRecord> {
            return when (sort) {
                SortDirection.DOWN -> compareBy<DividendRecord> { it.taxationDetailRate }
                SortDirection.UP -> compareByDescending<DividendRecord> { it.taxationDetailRate }
                else -> compareBy<DividendRecord> { it.value }
            }
        }
    };


    // DOWN orders by the field ascending, UP descending, any other direction by the record's value
    abstract fun getComparator(sort: SortDirection = SortDirection.DOWN): Comparator<DividendRecord>

    companion object {
        // Scans values() in declaration order and matches the exact, case-sensitive constant name,
        // so "PER_SHARE" returns PER_SHARE while "per_share" or an empty string returns null
        // instead of throwing as valueOf would.
        fun fromName(name: String): DividendField? {
            // values() builds a new array on each call, so every lookup walks all ten entries at
            // worst.
            for (o in values()) {
                if (o.name == name) {
                    return o
                }
            }
            // Reached only when no constant name equals the input; callers must handle the null.
            return null
        }
    }
}
