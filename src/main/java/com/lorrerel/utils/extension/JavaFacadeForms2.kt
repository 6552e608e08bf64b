package com.lorrerel.utils.extension

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/*
 * More extension and top-level forms, for Kotlin callers, of functions that the Java facades
 * (FragmentKt, ContextUtilsKt, ListUtilsKt, StringExtensionsKt) declare as statics; each hands on
 * to its static (addIfNotNull does the same as ListUtilsKt's).
 */

fun <T : ViewBinding> Fragment.autoClearedBinding(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(this, binder)

@JvmName("autoClearedBindingOf")
fun <T : ViewBinding> autoClearedBinding(fragment: Fragment, binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentKt.autoClearedBinding(fragment, binder)

fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int,
                    wrapWithBackStack: Boolean, tag: String?) =
    FragmentKt.replaceFragment(fragmentManager, fragment, containerId, wrapWithBackStack, tag)

fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int,
                wrapWithBackStack: Boolean, tag: String?) =
    FragmentKt.addFragment(fragmentManager, fragment, containerId, wrapWithBackStack, tag)

fun removeFragmentAllowingStateLoss(fragmentManager: FragmentManager, tag: String) =
    FragmentKt.removeFragmentAllowingStateLoss(fragmentManager, tag)

fun ImageView.setTint(color: Int) = ContextUtilsKt.setTint(this, color)

fun Context.getColorFromAttr(attributeId: Int): Int =
    ContextUtilsKt.resolveAttributeData(this, attributeId, TypedValue(), true)

fun <T> MutableList<T>.replaceAllItems(newList: List<T>) = ListUtilsKt.replaceAllItems(this, newList)

fun <T> MutableList<T>.addIfNotNull(item: T?) {
    if (item != null) add(item)
}

@JvmName("addIfNotNullTo")
fun <T> addIfNotNull(list: MutableList<T>, item: T?) = list.addIfNotNull(item)

fun String.isValidUrl(): Boolean = StringExtensionsKt.isValidUrl(this)
