package com.lorrerel.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout

class TabHostString : TabLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Weight 1 on every tab view splits the strip width equally. Child 0 must be a ViewGroup whose
     * tabs have LinearLayout params, or the casts throw.
     */
    private fun equalizeTabWeights() {
        val tabStrip = getChildAt(0) as ViewGroup
        for (i in 0 until tabCount) {
            val tabView = tabStrip.getChildAt(i)
            val lp = tabView.layoutParams as LinearLayout.LayoutParams
            lp.weight = 1f
            tabView.layoutParams = lp
        }
    }

    /**
     * Selects the tab only when it is the first one, then reweights all tabs so any new tab view is covered.
     */
    override fun addTab(tab: TabLayout.Tab) {
        super.addTab(tab, tabCount == 0)
        equalizeTabWeights()
    }

    override fun addTab(tab: TabLayout.Tab, setSelected: Boolean) {
        super.addTab(tab, setSelected)
        equalizeTabWeights()
    }
}
