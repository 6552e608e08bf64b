package com.lorrerel.utils.extension

import android.content.Context
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/*
 * More extension and top-level forms, for Kotlin callers, of functions that the Java facades
 * (FragmentKt, ContextUtilsKt, StringExtensionsKt) declare as statics; each hands on to its static.
 */

fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int,
                wrapWithBackStack: Boolean, tag: String?) =
    FragmentKt.addFragment(fragmentManager, fragment, containerId, wrapWithBackStack, tag)

fun removeFragmentAllowingStateLoss(fragmentManager: FragmentManager, tag: String) =
    FragmentKt.removeFragmentAllowingStateLoss(fragmentManager, tag)

fun Context.getColorFromAttr(attributeId: Int): Int =
    ContextUtilsKt.resolveAttributeData(this, attributeId, TypedValue(), true)

fun String.isValidUrl(): Boolean = StringExtensionsKt.isValidUrl(this)
