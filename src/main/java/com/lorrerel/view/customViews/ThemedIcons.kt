/*
 * Loads the crosshair icon for the option chart's indicator button through ContextCompat, resolved
 * with the given context's theme.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorrerel.velocity.R

/**
 * Icons of the option chart's indicator buttons.
 */
object ThemedIcons {
    object Indicators {
        object CrossHair {
            fun drawable(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_crosshair)
        }
    }
}
