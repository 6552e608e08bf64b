package com.lorrerel.utils.extension

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

// Kotlin forms the market screens (watchlist, products) call, beside the Java
// facade statics they stand for.

/** A weak reference to a shown dialog, so a screen can close it later without keeping it alive. */
fun <T> T.dialogRef(): WeakReference<T> = WeakReference(this)

fun FragmentManager.removeFragmentAllowingStateLoss(fragmentTag: String) = FragmentKt.removeFragmentAllowingStateLoss(this, fragmentTag)

fun FragmentManager.popAllBackStack() = FragmentKt.popAllBackStack(this)

fun ViewPager2.setupPagerTransform(pageWidth: Int, pageMargin: Int) = RecyclerViewExtensionsKt.setupPagerTransform(this, pageWidth, pageMargin)

/** Inserts the value at the index unless it is null (ListUtilsKt.addNonNullAt). */
fun <T : Any> MutableList<T>.addNonNullAt(at: Int, value: T?) {
    if (value != null) add(at, value)
}
