package com.lorrerel.profinanceapi.model.symbol

/**
 * Identifies a symbol: the route it trades on and the instrument id on that route. Bracketed ids
 * stand for a continuous contract; subId tells its kind apart. The string form is
 * "routeId:instrumentId[:b:subId]".
 */
data class SymbolId @JvmOverloads constructor(
    val routeId: Int,
    val instrumentId: Long,
    val isBracketed: Boolean = false,
    val subId: Int = 0
) : java.io.Serializable {
    constructor(other: SymbolId) : this(other.routeId, other.instrumentId, other.isBracketed, other.subId)

    constructor(text: String) : this(parse(text))

    val tradableId: Long get() = instrumentId

    val accountId: Long get() = instrumentId

    val id: Long get() = instrumentId

    /** A continuous contract is asked for relative to the front month (its subId), others by id. */
    val isRelative: Boolean get() = isBracketed

    val relativeValue: Int get() = subId

    val value: Long get() = instrumentId

    /** The instrument id, as alert requests send it. */
    val symbolId: Long get() = instrumentId

    /** The symbol's name in the algorithm lists' settings: its string form. */
    val symbolName: String get() = toString()

    /** The route id, as alert requests send it (the index of the route). */
    val index: Int get() = routeId

    /** The instrument id the quote feed keys this symbol's prices by. */
    val sourceKey: Long get() = instrumentId

    fun matches(other: SymbolId?): Boolean =
        other != null && other.routeId == routeId && other.instrumentId == instrumentId

    override fun toString(): String =
        if (isBracketed) "$routeId:$instrumentId:b:$subId" else "$routeId:$instrumentId"

    companion object {
        private fun parse(text: String): SymbolId {
            val parts = text.split(":")
            return if (parts.size >= 4 && parts[2] == "b") {
                SymbolId(parts[0].toInt(), parts[1].toLong(), true, parts[3].toInt())
            } else {
                SymbolId(parts[0].toInt(), parts[1].toLong())
            }
        }

        /** A symbol id from a route and an instrument id, or null when either is missing. */
        @JvmStatic
        fun create(baseKey: Any?, quoteKey: Any?): SymbolId? =
            if (baseKey is Number && quoteKey is Number) SymbolId(baseKey.toInt(), quoteKey.toLong()) else null

        @JvmStatic
        fun of(routeId: Int?, instrumentId: Long?): SymbolId? =
            if (routeId == null || instrumentId == null) null else SymbolId(routeId, instrumentId)
    }
}
