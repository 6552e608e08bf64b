package com.lorrerel.utils.extension

import android.app.Activity

/*
 * The extension forms of ActivityExtKt's statics that the chart screen imports: the activity's
 * orientation and its system bars.
 */

/** true holds the screen in landscape, false in portrait. */
fun Activity.applyOrientation(landscape: Boolean) = ActivityExtKt.setOrientationLocked(this, landscape)

fun Activity?.hideSystemUI() {
    this?.let { ActivityExtKt.enableImmersiveMode(it) }
}

fun Activity?.showSystemUI() {
    this?.let { ActivityExtKt.disableImmersiveMode(it) }
}
