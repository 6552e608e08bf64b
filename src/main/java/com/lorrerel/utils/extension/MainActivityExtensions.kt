package com.lorrerel.utils.extension

import androidx.fragment.app.Fragment
import com.lorrerel.view.main.MainActivity

/** Runs the action only while the fragment is shown in MainActivity (the trading UI). */
fun Fragment.withMainActivity(action: MainActivity.() -> Unit) {
    (activity as? MainActivity)?.action()
}

fun Fragment.runWithActivity(action: MainActivity.() -> Unit) = withMainActivity(action)
