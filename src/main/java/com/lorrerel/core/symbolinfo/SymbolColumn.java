/*
 * Describes the watchlist's sortable columns. Each constant carries its header title string, the
 * view ids of its key and value cells, and a way to build a comparator that sorts SymbolInfo rows
 * by that column. A screen picks a column and calls getComparator with the sort direction, then
 * sorts with the result only when it is not null. Companion.fromName restores a column from its
 * saved constant name.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.ColumnSortDirection;
import com.lorrerel.velocity.R;

import java.util.Comparator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watchlist columns: title string and key and value view ids.
 */
public enum SymbolColumn {
    FULL_SYMBOL_NAME(R.string.wl_symbol,
            R.id.id_watchlist_full_symbol_name_key,
            R.id.id_watchlist_full_symbol_name_value),

    CHANGE_PERCENT(R.string.wl_change_percent,
            R.id.id_watchlist_change_percent_key,
            R.id.id_watchlist_change_percent_value),

    DESCRIPTION(R.string.wl_description,
            R.id.id_watchlist_description_key,
            R.id.id_watchlist_description_value),

    BID(R.string.wl_bid,
            R.id.id_watchlist_bid_key,
            R.id.id_watchlist_bid_value),

    ASK(R.string.wl_ask,
            R.id.id_watchlist_ask_key,
            R.id.id_watchlist_ask_value),

    LAST(R.string.wl_last,
            R.id.id_watchlist_last_key,
            R.id.id_watchlist_last_value);

    public static final Companion Companion = new Companion(null);
    private final int strResId;
    /**
     * keyResId and valueResId are view ids (R.id) of the column's label and value cells, not
     * string resources like strResId.
     */
    private final int keyResId;
    private final int valueResId;

    SymbolColumn(int strResId, int keyResId, int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

    public final int getKeyResId() {
        return this.keyResId;
    }

    public final int getValueResId() {
        return this.valueResId;
    }

    /**
     * Orders symbols by this column's value: the name and the description alphabetically, the
     * change and the prices numerically. UP is ascending, DOWN descending; NONE gives no order
     * (null), so the list stays as it is.
     */
    public final Comparator<SymbolInfo> getComparator(ColumnSortDirection direction) {
        // The base comparator is always ascending; the direction is applied afterwards, so every
        // column shares one reversal rule.
        Comparator<SymbolInfo> comparator;
        switch (this) {
            case FULL_SYMBOL_NAME:
                // Case-insensitive, so "eurusd" and "EURUSD" compare equal and keep their relative
                // order under a stable sort.
                comparator = Comparator.comparing(SymbolInfo::getBracketedName, String.CASE_INSENSITIVE_ORDER);
                break;
            case DESCRIPTION:
                // A missing display name sorts as the empty string, so symbols without one come
                // first in ascending order and last in descending order.
                comparator = Comparator.comparing(symbol -> symbol.getDisplayName() == null ? "" : symbol.getDisplayName(), String.CASE_INSENSITIVE_ORDER);
                break;
            case CHANGE_PERCENT:
                // comparingDouble follows Double.compare, so a NaN sorts after every number in
                // ascending order, for example 1.2, 3.5, NaN; the same holds for the bid, ask and
                // last cases.
                comparator = Comparator.comparingDouble(symbol -> symbol.getQuote().getChangePercent());
                break;
            case BID:
                comparator = Comparator.comparingDouble(symbol -> symbol.getQuote().getBid());
                break;
            case ASK:
                comparator = Comparator.comparingDouble(symbol -> symbol.getQuote().getAsk());
                break;
            // default serves LAST, the only constant left. Any constant added later also lands
            // here and sorts by last price unless it gets its own case.
            default:
                comparator = Comparator.comparingDouble(symbol -> symbol.getQuote().getLast());
                break;
        }
        switch (direction) {
            case UP:
                return comparator;
            case DOWN:
                return comparator.reversed();
            // Any other direction, such as NONE, gives null, so callers must check for null before
            // sorting.
            default:
                return null;
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Exact, case-sensitive match on the constant name; null when nothing matches.
         */
        public final SymbolColumn fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Same exact-name lookup as in RiskType: a name in the wrong case gives null, never an
            // exception.
            for (SymbolColumn field : SymbolColumn.values()) {
                if (Intrinsics.areEqual(field.name(), name)) {
                    return field;
                }
            }
            return null;
        }
    }
}
