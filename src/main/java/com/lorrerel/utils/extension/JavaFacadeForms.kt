package com.lorrerel.utils.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/*
 * The extension forms Kotlin callers import of functions the Java facades (FragmentKt,
 * ContextUtilsKt, DrawableUtilsKt) declare as statics; each hands on to its static.
 */

fun <T : ViewBinding> Fragment.viewBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.viewBinding(this, binder)

fun Context.resolveAttributeData(attributeId: Int): Int =
    ContextUtilsKt.resolveAttributeData(this, attributeId, TypedValue(), true)

fun Drawable.setTintColor(color: Int) = DrawableUtilsKt.setTintColor(this, color)

/** The plain form of Int.dpToPx that the colour picker calls. */
fun dpToPx(value: Int): Float = value.dpToPx()
