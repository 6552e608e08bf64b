package com.lorrerel.utils.graphics.drawable

/** The outline of a shape: GradientDrawable.setStroke(width, color, dashWidth, dashGap); no dashes unless set. */
class StrokeSpec {
    var width: Int = 0
    var color: Int = 0
    var dashWidth: Float = 0f
    var dashGap: Float = 0f
}
