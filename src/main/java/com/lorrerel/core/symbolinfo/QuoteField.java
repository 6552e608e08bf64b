/*
 * Defines the quote rows as enum constants, each holding four Android resource ids: a string for
 * the row title, view ids for the key and value cells, and a theme attribute for the value's
 * default colour. Every constant here passes color_primary_text as that attribute. The nested
 * Companion offers fromName, which finds a constant from its name string by scanning values() in
 * declaration order.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Quote rows: title string, key and value view ids, and default value color attribute. Titles differ, since the option master keeps its fields in a set sorted by title.
 */
public enum QuoteField {
    /**
     * Declaration order fixes each constant's ordinal and the order values() returns, which is the
     * order fromName checks. Moving a constant changes its ordinal but not what fromName returns
     * for its name.
     */
    BID(R.string.bid,
            R.id.id_quote_bid_key,
            R.id.id_quote_bid_value,
            R.attr.color_primary_text),

    ASK(R.string.ask,
            R.id.id_quote_ask_key,
            R.id.id_quote_ask_value,
            R.attr.color_primary_text),

    /**
     * The title comes from the si_ strings rather than the qi_ ones, while the view ids still
     * follow the id_quote_<name>_key and id_quote_<name>_value pattern.
     */
    LAST(R.string.si_last,
            R.id.id_quote_last_key,
            R.id.id_quote_last_value,
            R.attr.color_primary_text),

    CHANGE(R.string.qi_change,
            R.id.id_quote_change_key,
            R.id.id_quote_change_value,
            R.attr.color_primary_text),

    CHANGE_PERCENT(R.string.qi_change_percent,
            R.id.id_quote_change_percent_key,
            R.id.id_quote_change_percent_value,
            R.attr.color_primary_text),

    /**
     * The title comes from an acc_ string instead of a qi_ one, but the view ids keep the
     * id_quote_ pattern.
     */
    AVAILABLE_FUNDS(R.string.acc_available_funds,
            R.id.id_quote_available_funds_key,
            R.id.id_quote_available_funds_value,
            R.attr.color_primary_text),

    HIGH(R.string.qi_high,
            R.id.id_quote_high_key,
            R.id.id_quote_high_value,
            R.attr.color_primary_text),

    LOW(R.string.qi_low,
            R.id.id_quote_low_key,
            R.id.id_quote_low_value,
            R.attr.color_primary_text),

    OPEN(R.string.qi_open,
            R.id.id_quote_open_key,
            R.id.id_quote_open_value,
            R.attr.color_primary_text),

    PREV_CLOSE(R.string.qi_prev_close,
            R.id.id_quote_prev_close_key,
            R.id.id_quote_prev_close_value,
            R.attr.color_primary_text),

    FIFTY_TWO_WH(R.string.qi_fifty_two_wh,
            R.id.id_quote_fifty_two_wh_key,
            R.id.id_quote_fifty_two_wh_value,
            R.attr.color_primary_text),

    FIFTY_TWO_WL(R.string.qi_fifty_two_wl,
            R.id.id_quote_fifty_two_wl_key,
            R.id.id_quote_fifty_two_wl_value,
            R.attr.color_primary_text),

    TICKS(R.string.qi_ticks,
            R.id.id_quote_ticks_key,
            R.id.id_quote_ticks_value,
            R.attr.color_primary_text),

    /**
     * The value view id ends in _value_value because the row's own name already ends in "value"
     * before the suffix is added.
     */
    TRADED_VALUE(R.string.qi_traded_value,
            R.id.id_quote_traded_value_key,
            R.id.id_quote_traded_value_value,
            R.attr.color_primary_text),

    INDICATIVE_AUCTION_PRICE(R.string.qi_indicative_auction_price,
            R.id.id_quote_indicative_auction_price_key,
            R.id.id_quote_indicative_auction_price_value,
            R.attr.color_primary_text),

    FUNDING(R.string.qi_funding,
            R.id.id_quote_funding_key,
            R.id.id_quote_funding_value,
            R.attr.color_primary_text),

    PREV_SETTLEMENT_PRICE(R.string.qi_prev_settlement_price,
            R.id.id_quote_prev_settlement_price_key,
            R.id.id_quote_prev_settlement_price_value,
            R.attr.color_primary_text),

    REMAINING_QTY(R.string.qi_remaining_qty,
            R.id.id_quote_remaining_qty_key,
            R.id.id_quote_remaining_qty_value,
            R.attr.color_primary_text),

    REMAINING_QTY_SIDE(R.string.qi_remaining_qty_side,
            R.id.id_quote_remaining_qty_side_key,
            R.id.id_quote_remaining_qty_side_value,
            R.attr.color_primary_text),

    SETTLEMENT_PRICE(R.string.qi_settlement_price,
            R.id.id_quote_settlement_price_key,
            R.id.id_quote_settlement_price_value,
            R.attr.color_primary_text),

    AUCTION_END_TIME(R.string.qi_auction_end_time,
            R.id.id_quote_auction_end_time_key,
            R.id.id_quote_auction_end_time_value,
            R.attr.color_primary_text),

    OFF_EXCH_VOLUME(R.string.qi_off_exch_volume,
            R.id.id_quote_off_exch_volume_key,
            R.id.id_quote_off_exch_volume_value,
            R.attr.color_primary_text),

    OFF_EXCH_VALUE(R.string.qi_off_exch_value,
            R.id.id_quote_off_exch_value_key,
            R.id.id_quote_off_exch_value_value,
            R.attr.color_primary_text),

    COUNTDOWN(R.string.qi_countdown,
            R.id.id_quote_countdown_key,
            R.id.id_quote_countdown_value,
            R.attr.color_primary_text),

    /**
     * RHO, DELTA, GAMMA, VEGA and THETA use the same title string and the same key and value view
     * ids as the like-named QuoteInfoField constants.
     */
    RHO(R.string.qi_rho,
            R.id.id_quote_rho_key,
            R.id.id_quote_rho_value,
            R.attr.color_primary_text),

    /**
     * The title is si_strike_price, but the view ids use just "strike", so they do not follow the
     * constant's name.
     */
    STRIKE(R.string.si_strike_price,
            R.id.id_quote_strike_key,
            R.id.id_quote_strike_value,
            R.attr.color_primary_text),

    DELTA(R.string.qi_delta,
            R.id.id_quote_delta_key,
            R.id.id_quote_delta_value,
            R.attr.color_primary_text),

    GAMMA(R.string.qi_gamma,
            R.id.id_quote_gamma_key,
            R.id.id_quote_gamma_value,
            R.attr.color_primary_text),

    VEGA(R.string.qi_vega,
            R.id.id_quote_vega_key,
            R.id.id_quote_vega_value,
            R.attr.color_primary_text),

    THETA(R.string.qi_theta,
            R.id.id_quote_theta_key,
            R.id.id_quote_theta_value,
            R.attr.color_primary_text),

    IV(R.string.qi_iv,
            R.id.id_quote_iv_key,
            R.id.id_quote_iv_value,
            R.attr.color_primary_text),

    SPREAD(R.string.qi_spread,
            R.id.id_quote_spread_key,
            R.id.id_quote_spread_value,
            R.attr.color_primary_text),

    DPR(R.string.qi_dpr,
            R.id.id_quote_dpr_key,
            R.id.id_quote_dpr_value,
            R.attr.color_primary_text),

    VOLUME(R.string.qi_volume,
            R.id.id_quote_volume_key,
            R.id.id_quote_volume_value,
            R.attr.color_primary_text),

    OI(R.string.qi_oi,
            R.id.id_quote_oi_key,
            R.id.id_quote_oi_value,
            R.attr.color_primary_text),

    SIZE_ASK(R.string.qi_size_ask,
            R.id.id_quote_size_ask_key,
            R.id.id_quote_size_ask_value,
            R.attr.color_primary_text),

    SIZE_BID(R.string.qi_size_bid,
            R.id.id_quote_size_bid_key,
            R.id.id_quote_size_bid_value,
            R.attr.color_primary_text),

    SIZE_LAST(R.string.qi_size_last,
            R.id.id_quote_size_last_key,
            R.id.id_quote_size_last_value,
            R.attr.color_primary_text),

    VENUE_ASK(R.string.qi_venue_ask,
            R.id.id_quote_venue_ask_key,
            R.id.id_quote_venue_ask_value,
            R.attr.color_primary_text),

    VENUE_BID(R.string.qi_venue_bid,
            R.id.id_quote_venue_bid_key,
            R.id.id_quote_venue_bid_value,
            R.attr.color_primary_text),

    VENUE_LAST(R.string.qi_venue_last,
            R.id.id_quote_venue_last_key,
            R.id.id_quote_venue_last_value,
            R.attr.color_primary_text);

    /**
     * This is the single Companion instance, built through the marker constructor, so callers
     * reach the lookup as QuoteField.Companion.fromName.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * These ids are plain ints fixed at build time. The enum stores them and never resolves them
     * itself.
     */
    private final int strResId;
    private final int keyResId;
    private final int valueResId;
    /**
     * This holds an R.attr id, not a colour, so a caller must resolve it against the current theme
     * before painting with it.
     */
    private final int defaultColorResId;

    QuoteField(int strResId, int keyResId, int valueResId, int defaultColorResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
        this.defaultColorResId = defaultColorResId;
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

    public final int getDefaultColorResId() {
        return this.defaultColorResId;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The marker parameter is never read; it only selects this overload, which delegates to
         * the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Exact, case-sensitive match on the constant name; null when nothing matches.
         */
        public final QuoteField fromName(String name) {
            // A null name is rejected with an exception here, before the scan, so a null input
            // never reaches the loop or returns null.
            Intrinsics.checkNotNullParameter(name, "name");
            // Each call scans a fresh values() array of the 41 constants from the start, so the
            // cost grows with the constant's position.
            for (QuoteField field : QuoteField.values()) {
                // areEqual does a null-safe equals, and name() is never null, so this is plain
                // string equality. For example, "IV" passes 30 constants and matches the 31st,
                // while "Iv" matches none.
                if (Intrinsics.areEqual(field.name(), name)) {
                    return field;
                }
            }
            // This is reached only after all 41 names fail to match, so callers must check the
            // result for null.
            return null;
        }
    }
}
