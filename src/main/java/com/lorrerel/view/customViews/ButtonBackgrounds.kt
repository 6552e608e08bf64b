package com.lorrerel.view.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Backgrounds of the login buttons: each call makes a new one, with its own pressed and disabled
 * look.
 */
object ButtonBackgrounds {
    fun create(context: Context): Drawable {
        val radius = 4 * context.resources.displayMetrics.density
        fun shape(color: String) = GradientDrawable().apply {
            cornerRadius = radius
            setColor(Color.parseColor(color))
        }
        return StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), shape("#E0E0E0"))
            addState(intArrayOf(android.R.attr.state_pressed), shape("#64B5F6"))
            addState(intArrayOf(), shape("#90CAF9"))
        }
    }
}
