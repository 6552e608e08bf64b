/*
 * Reserves space for grid dividers in a RecyclerView laid out in spanCount columns, then draws
 * those dividers over the items. getItemOffsets shifts each item right by the vertical divider's
 * width unless it starts a row, and down by the horizontal divider's height unless it is in the
 * first row. onDrawOver then paints vertical dividers from the first row's children and horizontal
 * dividers under every row but the last. A missing drawable counts as zero size, and spanCount is
 * used as a divisor, so it must not be zero.
 */
package com.lorrerel.view.customViews

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
    private val spanCount: Int,
    private val verticalDivider: Drawable? = null,
    private val horizontalDivider: Drawable? = null,
    private val paddingVertical: Int = 0,
    private val paddingHorizontal: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * The form Java callers use, with Kotlin's default mask: bits 2, 4, 8 and 16 leave
     * verticalDivider, horizontalDivider, paddingVertical and paddingHorizontal at their defaults.
     */
    constructor(
        spanCount: Int, verticalDivider: Drawable?, horizontalDivider: Drawable?, paddingVertical: Int,
        paddingHorizontal: Int, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        spanCount,
        if (mask and 2 != 0) null else verticalDivider,
        if (mask and 4 != 0) null else horizontalDivider,
        if (mask and 8 != 0) 0 else paddingVertical,
        if (mask and 16 != 0) 0 else paddingHorizontal,
    )

    private fun drawVerticalDividers(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop + paddingVertical
        val bottom = parent.height - parent.paddingBottom - paddingVertical
        // Only the first spanCount attached children are read: each divider runs the full inner
        // height to the right of one first-row child, and the loop stops early when there are
        // fewer children.
        for (i in 0 until spanCount) {
            val child = parent.getChildAt(i) ?: return
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + (verticalDivider?.intrinsicWidth ?: 0)
            verticalDivider?.setBounds(left, top, right, bottom)
            verticalDivider?.draw(c)
        }
    }

    private fun drawHorizontalDividers(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + paddingHorizontal
        val right = parent.width - parent.paddingRight - paddingHorizontal
        val childCount = parent.childCount
        // no divider below the last row
        val itemsPerRow = if (childCount % spanCount == 0) childCount / spanCount - 1 else childCount / spanCount
        for (r in 0 until itemsPerRow) {
            // Child r * spanCount is the first laid-out view of row r, and its bottom edge plus
            // its margin sets the divider's top.
            val child = parent.getChildAt(r * spanCount) ?: return
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + (horizontalDivider?.intrinsicHeight ?: 0)
            horizontalDivider?.setBounds(left, top, right, bottom)
            horizontalDivider?.draw(c)
        }
    }

    // item offsets: room for the dividers left of and above each item
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With spanCount 3, position 4 gives 4 % 3 = 1, so it gets a left gap, and 4 >= 3, so it
        // gets a top gap; position 0 gets neither.
        if (parent.getChildAdapterPosition(view) % spanCount != 0) outRect.left = (verticalDivider?.intrinsicWidth ?: 0)
        if (parent.getChildAdapterPosition(view) >= spanCount) outRect.top = (horizontalDivider?.intrinsicHeight ?: 0)
    }

    // draws the dividers
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawVerticalDividers(canvas, parent)
        drawHorizontalDividers(canvas, parent)
    }
}
