package com.lorrerel.utils.extension

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Trade

/*
 * The extension forms the order and position screens import: Kotlin forms of ListUtilsKt's and
 * ListFiltersKt's statics (each hands on to its static), and the few view helpers those screens call.
 */

fun <T> List<T>.indexOfOrNull(item: T): Int? = ListUtilsKt.indexOfOrNull(this, item)

fun <T> MutableList<T>.addIfNotNull(item: T?) {
    if (item != null) add(item)
}

fun <T> MutableList<T>.insertFirst(item: T) = ListUtilsKt.insertFirst(this, item)

fun <T> MutableList<T>.replaceAllItems(newList: List<T>) = ListUtilsKt.replaceAllItems(this, newList)

fun List<Order>.filterOrders(): List<Order> = ListFiltersKt.filterOrders(this)

fun List<Trade>.filterTrades(): List<Trade> = ListFiltersKt.filterTrades(this)

fun <T : ViewBinding> Fragment.fragmentBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.viewBinding(this, binder)

/** Runs [action] once the fragment's view has been laid out. */
fun Fragment.addContentCallback(action: () -> Unit) {
    requireView().post(action)
}

/** Scrolls the list to [index]; a null index (an item not in the list) leaves it where it is. */
fun RecyclerView.scrollToItem(index: Int?) {
    if (index != null && index >= 0) scrollToPosition(index)
}

/** A warning line: bold orange text, readable on the light and the dark theme. */
fun TextView.applyWarningStyle(context: Context) {
    setTextColor(Color.rgb(0xE6, 0x7E, 0x22))
    setTypeface(typeface, android.graphics.Typeface.BOLD)
}
