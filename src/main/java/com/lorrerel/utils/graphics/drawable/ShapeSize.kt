package com.lorrerel.utils.graphics.drawable

/** The size of a shape in pixels: GradientDrawable.setSize(width, height). */
class ShapeSize {
    var width: Int = 0
    var height: Int = 0
}
