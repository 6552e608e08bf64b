package com.lorrerel.core.cells

import com.lorrerel.profinanceapi.trading.SymbolInfo

/**
 * One strike row of an option chain: the underlying, the put and the call at that strike (either
 * may be missing) and the strike's formatted title. Rows built while a selection is open are not tradable. The fifth argument is read by
 * nothing.
 */
class OptionLeg(
    val underlying: SymbolInfo?,
    val put: SymbolInfo?,
    val call: SymbolInfo?,
    val title: String,
    @Suppress("UNUSED_PARAMETER") shown: Boolean = false,
    val isTradable: Boolean = true
) {

    /** A tradable row offers its bid side to tap (a sell). */
    val isBidEnabled: Boolean
        get() = isTradable

    /** A tradable row offers its ask side to tap (a buy). */
    val isAskEnabled: Boolean
        get() = isTradable

    /** The strike, read from the call, or from the put when there is no call. */
    val strike: Double?
        get() = (call ?: put)?.strikePrice

    companion object {
        /** The strike as a number, NaN when the row has none. */
        fun strikeToDouble(strike: Double?): Double = strike ?: Double.NaN

        /** The underlying's current price (its bid side's), NaN without an underlying. */
        fun underlyingPrice(underlying: SymbolInfo?): Double = underlying?.bidSide?.currentPrice() ?: Double.NaN
    }
}
