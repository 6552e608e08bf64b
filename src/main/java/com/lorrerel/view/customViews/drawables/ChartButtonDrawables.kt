/*
 * Resolves the chart tool buttons' icons from drawable resources through ContextCompat. Each call
 * returns a nullable Drawable for the given context.
 */
package com.lorrerel.view.customViews.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorrerel.velocity.R

/**
 * Icons of the chart screen's tool buttons.
 */
class ChartButtonDrawables {
    /**
     * Factory is an object, so callers use ChartButtonDrawables.Factory.drawings(context) without
     * creating an instance.
     */
    object Factory {
        fun drawings(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_drawings)

        fun createOrder(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_order)

        fun indicators(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_indicators)

        fun crossHair(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_crosshair)

        fun buysell(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_menu)

        fun watchlist(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_add_to_watchlist)
    }
}
