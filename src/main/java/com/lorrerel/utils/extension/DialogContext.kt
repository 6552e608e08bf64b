package com.lorrerel.utils.extension

import android.content.Context
import java.lang.ref.WeakReference

/** The context dialogs are shown in, held weakly so that a dialog does not keep its screen alive. */
fun Context.asDialogContext(): WeakReference<Context> = WeakReference(this)
