package com.lorrerel.core.cells

import android.graphics.Bitmap
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import java.text.DateFormat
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

    /** One idea per signal: a list rebuilt from the signals keeps its selection (TradingIdeasPresenter.reloadIdeas). */
    override fun equals(other: Any?) = other is TradingIdea && other.id == id

    override fun hashCode() = id.hashCode()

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

    /** When the idea was published (null while the signal carries no date). */
    var createdDate: Date? = null

    // The trading idea screen's names.

    val icon: Bitmap? get() = symbolImage

    /** The arrow of the idea's side. */
    val direction: Int get() = typeIcon

    /** The idea's headline, naming the order it proposes. */
    val orderTypeText: String get() = title

    val priceText: String get() = price

    val expirationText: String get() = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(expiryDate)

    val createdText: String get() = createdDate?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) } ?: ""

    val symbolId: SymbolId? get() = symbolInfo?.symbolId

    // The proposed order's texts, set from the signal by TradingIdeaFactory.

    /** The idea's author: the trading system that publishes it. */
    var authorName: String = ""

    var sideName: String = ""

    var orderTypeName: String = ""

    /** How long the proposed order stays valid: its time in force, and its expiry when it has one. */
    var validity: String = ""

    val creationDate: String get() = createdText

    val symbolDescription: String get() = symbolInfo?.getDescription() ?: ""

    // The investing ideas list's names.

    val avatar: Bitmap? get() = symbolImage

    val tradingSystem: String get() = authorName

    /** The proposed order, e.g. "Buy Limit". */
    val name: String get() = "$sideName $orderTypeName".trim()

    /** The server expired the idea: it stays listed, its countdown shows it expired. */
    fun markExpired() {
        val now = Date()
        if (expiryDate.after(now)) {
            expiryDate = now
        }
    }
}
