package com.lorrerel.utils.extension

import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lorrerel.utils.HapticType
import com.lorrerel.utils.theme.ThemeManager

/*
 * The view helpers the investing screens (trading idea, MAM summary, video list) import, written
 * from their Kotlin callers.
 */

/** The binding of the fragment's view, cleared with the view (as autoClearedBinding). */
fun <T : ViewBinding> Fragment.autoClearedValueBindingViewLifecycle(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(this, binder)

/** Gives the dialog's window its width and height (the height wraps its content unless given). */
fun Dialog.setCommonLayout(width: Int, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
    window?.setLayout(width, height)
}

/** Colours the status bar in the theme's status bar colour. */
fun Window.applyStatusBarWithColor() {
    statusBarColor = ThemeManager.instance.colorTheme.statusBarColor
}

/** The image's tint: one colour in every state. */
var ImageView.tint: Int
    get() = imageTintList?.defaultColor ?: 0
    set(value) = ContextUtilsKt.setTint(this, value)

/** Takes the drawable at the end of the text away. */
fun TextView.clearDrawableEnd() {
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3])
}

/**
 * Runs the action once, when the view is laid out and about to be drawn; its result is the
 * pre-draw answer (false skips that frame).
 */
fun View.onLayout(action: () -> Boolean) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            return action()
        }
    })
}

fun View.performHaptic(type: HapticType) = ContextUtilsKt.performHapticFeedback(this, type)

/** Shows the text's leading integer part in the given dimension's size. */
fun TextView.applyIntegerPartSize(integerPart: String, sizeRes: Int) {
    val current = text?.toString() ?: return
    val end = minOf(integerPart.length, current.length)
    val spannable = SpannableString(current)
    spannable.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(sizeRes)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}

/** A short toast with the text, in the view's context. */
fun View.showToast(text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
