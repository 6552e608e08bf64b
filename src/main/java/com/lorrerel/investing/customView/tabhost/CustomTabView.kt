/*
 * Adds smooth scrolling to the tab bar and gives every tab an equal share of the tab strip. Both
 * constructors turn smooth scrolling on, and both addTab overloads reweight the whole strip after
 * each tab is added.
 */
package com.lorrerel.investing.customView.tabhost

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

class CustomTabView : TabLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isSmoothScrollingEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet, defaultStyleResId: Int) : super(context, attrs, defaultStyleResId) {
        isSmoothScrollingEnabled = true
    }

    // Gives every tab the same share of the tab strip's width.
    private fun equalizeTabWidths() {
        // Takes the tab strip from the first child and treats its children, in order, as one view
        // per tab up to tabCount.
        val layout = getChildAt(0) as ViewGroup
        for (i in 0 until tabCount) {
            val tabView = layout.getChildAt(i)
            val params = tabView.layoutParams as LinearLayout.LayoutParams
            // Sets the weight on every tab, not just the new one, so earlier tabs shrink to make
            // room; with 4 tabs, each gets a quarter of the width.
            params.weight = 1F
            tabView.layoutParams = params
        }
    }

    override fun addTab(tab: Tab) {
        // The one-argument overload always passes false, so adding a tab this way never selects
        // it.
        super.addTab(tab, false)
        equalizeTabWidths()
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        super.addTab(tab, setSelected)
        equalizeTabWidths()
    }

    // The dividends screen's name for dropping every tab before it rebuilds them.
    fun clear() = removeAllTabs()
}
