/*
 * Gives the quote screen's chart and info icons through ContextCompat.getDrawable, so each icon is
 * resolved against the theme of the context passed in.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorrerel.velocity.R

/**
 * Icons of the quote screen's status button.
 */
object StatusDrawables {
    object Icons {
        object Drawables {
            fun chartIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_chart_candles)

            fun defaultIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_info)
        }
    }
}
