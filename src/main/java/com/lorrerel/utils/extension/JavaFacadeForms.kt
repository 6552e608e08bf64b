package com.lorrerel.utils.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.profinanceapi.b.format.RankingType
import com.lorrerel.utils.ThreadUtilsKt
import com.skydoves.balloon.Balloon
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * The extension forms Kotlin callers import of functions the Java facades (FragmentKt,
 * ContextUtilsKt, DrawableUtilsKt, ListUtilsKt, RecyclerViewExtensionsKt, DialogUtilsKt, DateUtilsKt,
 * StringExtensionsKt)
 * declare as statics; each hands on to its static. The small view helpers after them are written
 * from their Kotlin callers.
 */

fun <T : ViewBinding> Fragment.viewBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.viewBinding(this, binder)

fun Context.resolveAttributeData(attributeId: Int): Int =
    ContextUtilsKt.resolveAttributeData(this, attributeId, TypedValue(), true)

fun Drawable.setTintColor(color: Int) = DrawableUtilsKt.setTintColor(this, color)

/** The plain form of Int.dpToPx that the colour picker calls. */
fun dpToPx(value: Int): Float = value.dpToPx()

fun <T : ViewBinding> Fragment.autoClearedBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(this, binder)

@JvmName("autoClearedBindingOf")
fun <T : ViewBinding> autoClearedBinding(fragment: Fragment, binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(fragment, binder)

fun <T : ViewBinding> Fragment.autoClearedValue(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(this, binder)

@JvmName("autoClearedValueOf")
fun <T : ViewBinding> autoClearedValue(fragment: Fragment, binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(fragment, binder)

fun <T : ViewBinding> Fragment.fragmentBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(this, binder)

fun FragmentManager.addFragment(fragment: Fragment, id: Int, addToBackstack: Boolean = false, tag: String = "") =
    FragmentKt.addFragment(this, fragment, id, addToBackstack, tag)

fun FragmentManager.replaceFragment(fragment: Fragment, id: Int, addToBackstack: Boolean = false, tag: String = "") =
    FragmentKt.replaceFragment(this, fragment, id, addToBackstack, tag)

@JvmName("replaceFragmentIn")
fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, id: Int, addToBackstack: Boolean = false, tag: String = "") =
    FragmentKt.replaceFragment(fragmentManager, fragment, id, addToBackstack, tag)

@JvmName("addFragmentTo")
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int,
                wrapWithBackStack: Boolean, tag: String?) =
    FragmentKt.addFragment(fragmentManager, fragment, containerId, wrapWithBackStack, tag)

fun removeFragmentAllowingStateLoss(fragmentManager: FragmentManager, tag: String) =
    FragmentKt.removeFragmentAllowingStateLoss(fragmentManager, tag)

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = FragmentKt.hideKeyboard(activity)

fun Activity.hideKeyboard() = FragmentKt.hideKeyboard(this)

fun hideKeyboard(view: View) = ViewExtensions.hideKeyboard(view)

fun <T> MutableList<T>.addIfNotNull(item: T?) {
    if (item != null) add(item)
}

@JvmName("addIfNotNullTo")
fun <T> addIfNotNull(list: MutableList<T>, item: T?) = list.addIfNotNull(item)

fun <T> MutableList<T>.replaceAllItems(newList: List<T>) = ListUtilsKt.replaceAllItems(this, newList)

@JvmName("replaceAllItemsOf")
fun <T> replaceAllItems(list: MutableList<T>, newList: List<T>) = ListUtilsKt.replaceAllItems(list, newList)

fun RecyclerView.notifyVisibleItemsChanged(payload: Any) = RecyclerViewExtensionsKt.notifyVisibleItemsChanged(this, payload)

fun RecyclerView.notifyAllItemsChanged(payload: Any) = RecyclerViewExtensionsKt.notifyAllRangeChanged(this, payload)

fun RecyclerView.refreshVisibleItems() = RecyclerViewExtensionsKt.refreshVisibleItems(this)

fun RecyclerView.scrollToEdge(toTop: Boolean = false) = RecyclerViewExtensionsKt.scrollToEdge(this, toTop)

/** Scrolls smoothly until the item at the position is at the top. */
fun RecyclerView.scrollToItem(position: Int) = RecyclerViewExtensionsKt.scrollToPosition(this, position)

/** Jumps to the item at the index, with no animation. */
fun RecyclerView.scrollToIndex(index: Int) = scrollToPosition(index)

fun setDialogSize(dialog: Dialog, isTablet: Boolean, landscapeHeight: Int? = null, portraitHeight: Int? = null) =
    DialogUtilsKt.setDialogSize(dialog, isTablet, landscapeHeight, portraitHeight)

/** Sizes the dialog's window to the width, its height following the content. */
fun Dialog.setDialogSize(width: Int) {
    window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The width of a dialog that fills the screen from side to side. */
fun dialogFullWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

fun Date.formatDateTime(dateStyle: DateStyle, timeStyle: DateStyle, locale: Locale? = null, timeZone: TimeZone? = null): String =
    DateUtilsKt.formatDateTime(this, dateStyle, timeStyle, locale, timeZone)

fun Date.formatDateTime(pattern: DatePattern, locale: Locale? = null, timeZone: TimeZone? = null): String =
    DateUtilsKt.formatWithPattern(this, pattern, locale, timeZone)

fun runOnMainThread(action: () -> Unit) = ThreadUtilsKt.runOnMainThread(action)

fun RankingType.toInvestingItem(): SliderItem = EnumLabelsKt.toInvestingItem(this)

fun Context.getColorByAttr(attributeId: Int): Int = resolveAttributeData(attributeId)

fun Context.getColorFromAttr(attributeId: Int): Int = resolveAttributeData(attributeId)

fun String.isValidUrl(): Boolean = StringExtensionsKt.isValidUrl(this)

/** A balloon with the text, as the tooltips of ViewExtensions.showTooltip build it; the caller shows it. */
fun View.createBalloon(text: String): Balloon =
    Balloon.Builder(context).setText(text).setAutoDismissDuration(3000L).build()

fun View.setTooltip(text: String) = ViewExtensions.showTooltip(this, text, null)

/** The drawable at the end of the text; null clears it. */
fun TextView.setEndDrawable(drawableRes: Int?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes ?: 0, 0)
}

fun TextView.clearEndDrawable() = setEndDrawable(null)

fun TextView.setRightDrawable(drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
}

/** Shows the start of the text that equals the part in the size of the dimension; the rest keeps the view's size. */
fun TextView.setPartialSizeText(part: String, sizeRes: Int) {
    val full = text?.toString() ?: return
    if (part.isEmpty() || !full.startsWith(part)) return
    val spannable = SpannableString(full)
    spannable.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(sizeRes)), 0, part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}

/** Runs the action once the list update just handed to an adapter has been laid out (posted to the main thread). */
fun runAfterUpdate(action: () -> Unit) = postOnUiThread(action)

/** formatAbbreviated called with the value as its first argument. */
fun formatAbbreviated(value: Double, decimalPlaces: Int): String = value.formatAbbreviated(decimalPlaces)

/** The width of a screen shown as a dialog: most of a phone's width, a smaller share of a tablet's. */
fun Fragment.defaultDialogWidth(): Int {
    val screenWidth = resources.displayMetrics.widthPixels
    return (screenWidth * if (isTablet(requireContext())) 0.6 else 0.9).toInt()
}
