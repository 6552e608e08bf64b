@file:JvmName("RippleDrawableKt")

package com.lorrerel.utils.graphics.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

/** A ripple of the colour over content, kept inside mask. */
fun createRipple(color: Int, content: Drawable?, mask: Drawable?): Drawable =
    RippleDrawable(ColorStateList.valueOf(color), content, mask)

/** A copy of the drawable with its own state, so that tinting the copy leaves the original as it is. */
fun copyDrawable(drawable: Drawable): Drawable =
    drawable.constantState?.newDrawable()?.mutate() ?: drawable.mutate()

/** The content with a ripple of the system's pressed grey over it, kept inside the content's shape. */
fun withRipple(content: Drawable): Drawable = createRipple(0x33000000, content, content)

fun createRippleDrawable(color: Int, content: Drawable?, mask: Drawable?): Drawable = createRipple(color, content, mask)

/** A ripple of this colour over content, kept inside mask. */
@JvmName("createRippleDrawableOf")
fun Int.createRippleDrawable(content: Drawable?, mask: Drawable?): Drawable = createRipple(this, content, mask)
