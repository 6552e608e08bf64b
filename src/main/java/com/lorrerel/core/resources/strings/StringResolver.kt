package com.lorrerel.core.resources.strings

import com.lorrerel.core.resources.ResourceStrings

/** A string resource's text in the app's language. */
object StringResolver {
    fun resolve(resId: Int): String = ResourceStrings.instance.getString(resId)
}
