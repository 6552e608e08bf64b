package com.lorrerel.utils.extension

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/*
 * The extension forms the Kotlin screens import for fragments and their dialogs; each hands on to
 * the Java facade that does the work (FragmentKt, DialogUtilsKt, ContextUtilsKt).
 */

/** Runs the action only while the fragment is added to a live activity. */
fun Fragment.runWhenActive(action: () -> Unit) {
    if (isAdded && activity?.isFinishing == false) action()
}

/** Gives the dialog's window this width and height in pixels. */
fun Dialog.setDialogSize(width: Int, height: Int) {
    window?.setLayout(width, height)
}


fun Window.applyInsetBackground() = FragmentKt.applyInsetBackground(this)


fun <T> T.weakRef(): WeakReference<T> = WeakReference(this)

fun android.widget.ImageView.setTint(color: Int) = ContextUtilsKt.setTint(this, color)
