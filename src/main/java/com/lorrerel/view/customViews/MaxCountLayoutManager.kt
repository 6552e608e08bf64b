/*
 * A LinearLayoutManager that caps the RecyclerView's measured height at maxCount rows. Each row is
 * sized like the first laid-out child plus its vertical margins, with the padding added on top.
 * The default of -1, or any count of 0 or below, means no cap.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxCountLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private var maxCount: Int = -1

    // Height that fits maxCount items like the first child, or 0 when there is no limit or no child
    private fun computeMaxHeight(): Int {
        if (childCount == 0 || maxCount <= 0) return 0
        val firstChild = getChildAt(0)
        var height = firstChild?.height ?: 0
        val layoutParams = firstChild?.layoutParams as RecyclerView.LayoutParams
        height += (layoutParams.topMargin + layoutParams.bottomMargin)
        // Example: maxCount 3, a 48 px child with 4 px top and bottom margins and 8 px padding on
        // each side gives 3 * 56 + 16 = 184.
        return maxCount * height + paddingTop + paddingBottom
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        val computedHeight = computeMaxHeight()
        // The layout manager only ever shrinks the height: a result of 0, or one not below the
        // offered height, passes heightSize through unchanged.
        if (computedHeight > 0 && computedHeight < heightSize) super.setMeasuredDimension(
            widthSize,
            computedHeight
        ) else super.setMeasuredDimension(widthSize, heightSize)
    }
}
