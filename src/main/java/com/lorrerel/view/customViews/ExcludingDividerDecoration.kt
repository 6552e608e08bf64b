package com.lorrerel.view.customViews

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class ExcludingDividerDecoration(
    private val divider: Drawable?,
    private val defaultInset: Int = 0,
    private val startInset: Int? = null,
    private val endInset: Int? = null,
    private val exclusionViewTypes: List<Int> = emptyList(),
) : RecyclerView.ItemDecoration() {

    /**
     * The form Java callers use, with Kotlin's default mask: bits 2, 4, 8 and 16 leave defaultInset,
     * startInset, endInset and exclusionViewTypes at their defaults.
     */
    constructor(
        divider: Drawable?, defaultInset: Int, startInset: Int?, endInset: Int?, exclusionViewTypes: List<Int>?,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        divider,
        if (mask and 2 != 0) 0 else defaultInset,
        if (mask and 4 != 0) null else startInset,
        if (mask and 8 != 0) null else endInset,
        if (mask and 16 != 0 || exclusionViewTypes == null) emptyList() else exclusionViewTypes,
    )

    // draws a divider below every child whose view type is not excluded
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A null start or end inset falls back to defaultInset.
        val startX = parent.paddingLeft + (startInset ?: defaultInset)
        val stopX = parent.width - (endInset ?: defaultInset)
        for (i in 0 until parent.childCount) {
            // With no adapter this yields 0, so no divider is drawn.
            if ((parent.adapter?.itemCount ?: 0) > 0) {
                    // The child index i is passed to the adapter as it is.
                    val viewHolderType = parent.adapter?.getItemViewType(i)
                    val child = parent.getChildAt(i)
                    if (exclusionViewTypes.contains(viewHolderType).not()) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val top = child.bottom + params.bottomMargin
                        // A null divider gives zero height and draws nothing.
                        val bottom = top + (divider?.intrinsicHeight ?: 0)
                        divider?.setBounds(startX, top, stopX, bottom)
                        divider?.draw(c)
                    }
                }
        }
    }
}
