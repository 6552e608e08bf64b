@file:JvmName("TextViewExtensionsKt")

package com.lorrerel.utils.extension

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Calls the listener with the new text after every change. */
fun TextView.onTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            listener(s?.toString() ?: "")
        }
    })
}

fun TextView.setOnTextChanged(listener: (String) -> Unit) = onTextChanged(listener)

fun TextView.onTextChange(listener: (String) -> Unit) = onTextChanged(listener)

fun TextView.afterTextChanged(listener: (String) -> Unit) = onTextChanged(listener)

fun TextView.applyBackground(drawable: Drawable?) {
    background = drawable
}

fun TextView.setTextColorRes(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.setTextColorResId(colorRes: Int) = setTextColorRes(colorRes)

fun TextView.applyTextColor(color: Int) {
    setTextColor(color)
}

fun TextView.applyColor(color: Int) {
    setTextColor(color)
}

fun TextView.setDrawableEnd(drawableRes: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)
}

fun TextView.setDrawableTop(drawableRes: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0)
}

fun TextView.clearDrawables() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

fun TextView.setDrawableTint(color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/** Tints the text button's icon (its compound drawables), not its text. */
fun TextView.setTint(color: Int) = setDrawableTint(color)

/** The drawable before the text (a check mark that follows the view's state); the others are taken away. */
fun TextView.setLeadingDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

/** The text and its compound drawables (the arrow) in one colour. */
fun TextView.setTextTint(color: Int) {
    setTextColor(color)
    setDrawableTint(color)
}

/** Underlines the text, as a link is shown. */
fun TextView.styleAsLink() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/** Shows the count on the badge; nothing for zero or less. */
fun TextView.setBadgeCount(count: Int) {
    text = if (count > 0) count.toString() else ""
}

/**
 * The text already shown (a side's arrow and its quantity, which the rows set first) in the side's colour, with the
 * compound drawables (the arrow) tinted and sized alike; value is the side's own text, part of it.
 */
fun TextView.setArrowText(value: String?, color: Int, arrowSize: Int) {
    setTextColor(color)
    compoundDrawablesRelative.filterNotNull().forEach { it.setBounds(0, 0, arrowSize, arrowSize) }
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/** Gives every view the text size of the first one. */
fun applyUniformTextSize(reference: TextView, vararg views: TextView) {
    views.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, reference.textSize) }
}
