@file:JvmName("ListScreenFormsKt")

package com.lorrerel.utils.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Kotlin forms of the Java statics that the investing list screens (dividends, IPO) import.

fun RecyclerView.applyLayoutAnimation(layoutResId: Int) = RecyclerViewExtensionsKt.applyLayoutAnimation(this, layoutResId)

fun View.displayTooltip(text: String) = ViewExtensions.showTooltip(this, text, null)

fun View.showTooltip(text: String) = ViewExtensions.showTooltip(this, text, null)

fun androidx.fragment.app.FragmentManager.popBackStackTo(indexFragment: Int, limitFragment: Int = 1) =
    FragmentKt.popBackStackTo(this, indexFragment, limitFragment)
