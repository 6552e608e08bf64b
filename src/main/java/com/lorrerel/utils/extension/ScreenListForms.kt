package com.lorrerel.utils.extension

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Trade

/*
 * The extension forms the order and position screens import: Kotlin forms of ListUtilsKt's and
 * ListFiltersKt's statics (each hands on to its static), and the few view helpers those screens call.
 */

fun <T> List<T>.indexOfOrNull(item: T): Int? = ListUtilsKt.indexOfOrNull(this, item)

fun <T> MutableList<T>.insertFirst(item: T) = ListUtilsKt.insertFirst(this, item)

fun List<Order>.filterOrders(): List<Order> = ListFiltersKt.filterOrders(this)

fun List<Trade>.filterTrades(): List<Trade> = ListFiltersKt.filterTrades(this)

/** Runs [action] once the fragment's view has been laid out. */
fun Fragment.addContentCallback(action: () -> Unit) {
    requireView().post(action)
}

/** The nullable form: a null index (an item not in the list) leaves the list where it is. */
fun RecyclerView.scrollToItem(index: Int?) {
    if (index != null && index >= 0) scrollToItem(index as Int)
}

/** A warning line: bold orange text, readable on the light and the dark theme. */
fun TextView.applyWarningStyle(context: Context) {
    setTextColor(Color.rgb(0xE6, 0x7E, 0x22))
    setTypeface(typeface, android.graphics.Typeface.BOLD)
}

private val mainHandler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

/** Runs [action] on the main thread after the events being handled, where the presenter's view is drawn. */
fun com.lorrerel.mvp.BasePresenter<*>.postToView(action: () -> Unit) {
    mainHandler.post(action)
}

/** As postToView, a moment later (300 ms), once a screen change in progress has settled. */
fun com.lorrerel.mvp.BasePresenter<*>.postToViewDelayed(action: () -> Unit) {
    mainHandler.postDelayed(action, 300L)
}

fun tomorrow(date: java.util.Date): java.util.Date = DateUtilsKt.tomorrow(date)

fun String?.toBigDecimalOrZero(): java.math.BigDecimal = StringExtensionsKt.toBigDecimalOrZero(this)
