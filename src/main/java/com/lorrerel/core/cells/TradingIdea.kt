package com.lorrerel.core.cells

import android.graphics.Bitmap
import com.lorrerel.profinanceapi.trading.SymbolInfo
import java.util.Date

/**
 * One trading idea as the ideas list shows it, made from its signal and the signal's symbol by
 * TradingIdeaFactory. The list counts down to expiryDate; markExpired ends the idea at once.
 */
class TradingIdea(
    val id: Long,
    val symbolInfo: SymbolInfo?,
    val title: String,
    val subtitle: String,
    val description: String,
    val price: String,
    expiryDate: Date,
    val symbolName: String,
    val symbolImage: Bitmap?,
    val typeIcon: Int,
    val typeIconId: Int,
    val symbolColorAttr: Int,
) {
    var expiryDate: Date = expiryDate
        private set

    /** New ideas are unread. */
    var isUnread: Boolean = true

    // The investing ideas screens' names for the same values.

    val symbol: SymbolInfo? get() = symbolInfo

    /** The author's comment (the list's subtitle). */
    val comment: String get() = subtitle

    val expirationDate: Date get() = expiryDate

    /** The arrow of the idea's side. */
    val sideIcon: Int get() = typeIcon

    val sideViewId: Int get() = typeIconId

    val isNew: Boolean get() = isUnread

    /** The server expired the idea: it stays listed, its countdown shows it expired. */
    fun markExpired() {
        val now = Date()
        if (expiryDate.after(now)) {
            expiryDate = now
        }
    }
}
