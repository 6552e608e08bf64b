@file:JvmName("ViewExtensionsKt")

package com.lorrerel.utils.extension

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import java.lang.ref.WeakReference

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** A tablet is a screen whose smallest width is at least 600dp. */
fun isTablet(context: Context? = null): Boolean =
    (context?.resources ?: Resources.getSystem()).configuration.smallestScreenWidthDp >= 600

fun isPhone(context: Context? = null): Boolean = !isTablet(context)

/** Two panes side by side: a tablet held in landscape. */
fun isDualPane(context: Context? = null): Boolean =
    isTablet(context) && (context?.resources ?: Resources.getSystem()).configuration.orientation ==
        Configuration.ORIENTATION_LANDSCAPE

fun ifTablet(action: () -> Unit) {
    if (isTablet()) action()
}

fun ifPhone(action: () -> Unit) {
    if (isPhone()) action()
}

/** Runs the action now when on the main thread, else posts it there. */
fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post { action() }
}

fun runAction(action: () -> Unit) = runOnUiThread(action)

fun execute(action: () -> Unit) = runOnUiThread(action)

/** Posts the action to the main thread, to run after what is queued now (layout, navigation). */
fun postOnUiThread(action: () -> Unit) {
    mainHandler.post { action() }
}

fun postAction(action: () -> Unit) = postOnUiThread(action)

fun runLater(action: () -> Unit) = postOnUiThread(action)

fun runWhenReady(action: () -> Unit) = postOnUiThread(action)

/** Sizes a menu whose items stand across the width, as a phone's menu strip lists them: the action runs once the strip is measured. */
fun postMeasure(action: () -> Unit) = ifPhone { postOnUiThread(action) }

/** Sizes a menu whose items stand down the height, as a tablet's side menu lists them: the action runs once the list is measured. */
fun postMeasureReversed(action: () -> Unit) = ifTablet { postOnUiThread(action) }

fun <T> runIfNotNull(value: T?, action: () -> Unit) {
    if (value != null) action()
}

fun <T> T.toWeakReference(): WeakReference<T> = WeakReference(this)

fun <T> weakRef(value: T): WeakReference<T> = WeakReference(value)

fun <T> toWeakRef(value: T): WeakReference<T> = WeakReference(value)

fun <T> weakReference(value: T): WeakReference<T> = WeakReference(value)

fun <T> T.asWeakReference(): WeakReference<T> = WeakReference(this)

fun <T> emptyItems(unused: Any? = null): List<T> = emptyList()

/** The key a list row's swipe state is kept under: the item's own hash. */
fun getSymbolKey(item: Any?): Int = item.hashCode()

fun getItemKey(item: Any?): Int = item.hashCode()

fun getSwipeKey(item: Any?): Int = item.hashCode()

fun stableId(item: Any?): Int = item.hashCode()

fun wrap(view: android.widget.TextView): android.widget.TextView = view

fun <T> toMutableValue(value: T): com.lorrerel.core.cells.MutableValue<T> = com.lorrerel.core.cells.MutableValue(value)

/** Shows the text in a balloon above the view; the configurer may change the balloon first. */
fun android.view.View.showMessage(text: String, configure: ((com.skydoves.balloon.Balloon.Builder) -> Unit)? = null) =
    ViewExtensions.showTooltip(this, text, configure)

/** What a chart layer calls to have its chart drawn again. */
fun createRenderCallback(window: com.lorrerel.view.main.chart.ChartRenderer): () -> Unit = { window.chart.redraw() }

/** Whether the rows' chart buttons show: every instrument's chart can be opened from its row. */
fun isChartEnabled(): Boolean = true

/** Whether list rows open by swiping; no setting of the app turns it on, so rows open by a tap (the lists lock drag). */
fun isSwipeEnabled(): Boolean = false

/** A text button styled as a link: its text is underlined. */
fun applyStyle(button: android.widget.Button) {
    button.paintFlags = button.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
}

/** Makes the view visible. */
fun show(view: android.view.View) {
    view.visibility = android.view.View.VISIBLE
}

/** A dialog's width: 60% of the screen on a tablet, the whole width on a phone. */
fun dialogWidth(context: Context? = null): Int {
    val width = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    return if (isTablet(context)) (width * 0.6f).toInt() else android.view.ViewGroup.LayoutParams.MATCH_PARENT
}

/**
 * Calls onClose at the first touch in the window outside this view, and returns the same close
 * call for the screen to run itself. Either way the window's touches go back to their own handler.
 */
fun View.attachCloseListener(window: Window, onClose: () -> Unit): () -> Unit {
    val original = window.callback
    lateinit var close: () -> Unit
    val watcher = object : WindowCallbackWrapper(original) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val bounds = Rect()
            if (event.actionMasked == MotionEvent.ACTION_DOWN && getGlobalVisibleRect(bounds)
                    && !bounds.contains(event.rawX.toInt(), event.rawY.toInt())) close()
            return super.dispatchTouchEvent(event)
        }
    }
    close = {
        if (window.callback === watcher) window.callback = original
        onClose()
    }
    window.callback = watcher
    return close
}

/**
 * A tap on a card: [onSelected] at once (the card pressed flat), then, once the press has shown,
 * [onClicked] for the tap's work and [onUnSelected] (the card raised again).
 */
fun setCardCallbacks(view: View, onSelected: () -> Unit, onClicked: () -> Unit, onUnSelected: () -> Unit) {
    onSelected()
    view.postDelayed({
        onClicked()
        onUnSelected()
    }, 100L)
}

/** Whether the card takes taps itself. */
fun androidx.cardview.widget.CardView.setCardEnabled(enabled: Boolean) {
    isEnabled = enabled
}
