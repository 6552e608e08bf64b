@file:JvmName("ShapeExtKt")

package com.lorrerel.utils.graphics.drawable

import android.graphics.drawable.GradientDrawable

/** Fills the shape with one solid colour. */
fun GradientDrawable.setFillColor(color: Int) {
    setColor(color)
}

/** Fills the shape with the colour (0: transparent, only the stroke shows). */
fun applyShape(drawable: GradientDrawable, fillColor: Int) {
    drawable.setColor(fillColor)
}

/** Fills the shape with one solid colour (the investing order entry's button shapes). */
fun GradientDrawable.setFill(color: Int) {
    setColor(color)
}

/** Fills the shape with one solid colour (the investing chart's button shapes). */
fun GradientDrawable.setSolidColor(color: Int) {
    setColor(color)
}
