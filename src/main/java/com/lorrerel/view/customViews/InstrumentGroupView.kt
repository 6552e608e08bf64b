/*
 * A TabLayout with one tab per InstrumentType, each built from an inflated view that shows the
 * type's name, an optional count and a coloured short-name badge. Tabs are added unselected and
 * given equal width weights. selectType finds the tab whose tag matches, records currentType at
 * once and posts the actual selection, muting the listener for that one selection unless notify is
 * true. The inner tab listener recolours labels, keeps currentType in step and reports to
 * instrumentGroupListener while notifyEnabled is set.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.util.TypedValue
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.utils.enums.InstrumentType
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.velocity.R

class InstrumentGroupView : TabLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Property initializers such as tabListener run after the super call and before this body,
        // so the listener already exists here.
        addOnTabSelectedListener(tabListener)
        setSmoothScrollingEnabled(true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addOnTabSelectedListener(tabListener)
        setSmoothScrollingEnabled(true)
    }

    var instrumentGroupListener: InstrumentGroupListener? = null
    private val tabListener = InstrumentGroupTabListener()

    var currentType: InstrumentType? = null

    /**
     * Eight radii give an x and a y value for each of the four corners, so every corner is rounded
     * by 4 dp; the fill is the colour that the type's colorResId attribute resolves to in the
     * current theme.
     */
    private fun createIndicatorBackground(type: InstrumentType): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val radius = 4.dpToPx()
            cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            setColor(ContextUtilsKt.resolveAttributeData(context, type.colorResId, TypedValue(), true))
        }
    }

    private fun createTabView(type: InstrumentType, count: Int): View {
        // With no parent, the root's layout_ attributes from the XML are not applied.
        val newTab = LayoutInflater.from(this.context).inflate(R.layout.element_instrument, null)
        val parentLayout = newTab.findViewById<View>(R.id.instruments_container) as ConstraintLayout
        // The container takes the type's resID in place of the layout id.
        parentLayout.id = type.resID
        val txtInstrument = (newTab.findViewById<View>(R.id.txtInstrument) as TextView).apply {
            // Example: a name N with count 5 reads "N (5)", while a count of 0 or below shows only
            // N.
            text = if (count > 0) {
                "${ResourceStrings.instance.getString(type.nameID)} ($count)"
            } else {
                ResourceStrings.instance.getString(type.nameID)
            }

            // This sets only the starting colour for the already current type; later colour
            // changes come from the tab listener.
            if (currentType == type) {
                setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_instrument_group_selected, TypedValue(), true))
            }
        }
        val imgInstrumentType = (newTab.findViewById<View>(R.id.imgInstrumentType) as TextView).apply {
            text = ResourceStrings.instance.getString(type.shortNameResId)
            background = createIndicatorBackground(type)
            // The ALL type shows no badge.
            visibility = if (type == InstrumentType.ALL) GONE else VISIBLE
        }

        return newTab
    }

    /**
     * Expects the name label at child index 1 of the custom view's root; any other view there is
     * left unchanged.
     */
    private fun applySelectedTextColor(tab: Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(1)?.let { tabView ->
            (tabView as? TextView)?.let {
                tabView.setTextColor(ContextUtilsKt.resolveAttributeData(tabView.context, R.attr.color_instrument_group_selected, TypedValue(), true))
            }
        }
    }

    private fun applyUnselectedTextColor(tab: Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(1)?.let { tabView ->
            (tabView as? TextView)?.let {
                tabView.setTextColor(ContextUtilsKt.resolveAttributeData(tabView.context, R.attr.color_primary_text, TypedValue(), true))
            }
        }
    }

    private fun applyEqualWeights() {
        // The first child is the TabLayout's strip, which holds one view per tab, so weight 1 on
        // each splits the width evenly.
        val tabs = getChildAt(0) as ViewGroup
        for (i in 0 until getTabCount()) {
            val tab = tabs.getChildAt(i)
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tab.layoutParams = layoutParams
        }
    }

    override fun addTab(tab: Tab) {
        // Passing false means adding a tab never selects it or fires onTabSelected.
        super.addTab(tab, false)
        applyEqualWeights()
    }

    fun addTab(type: InstrumentType, count: Int) {
        // The tag carries the type, which selectType and the tab listener read back.
        val tab = newTab().setCustomView(createTabView(type, count)).setTag(type)
        addTab(tab)
    }

    // When false, tab selections are not reported to the listener
    private var notifyEnabled = true

    fun selectType(type: InstrumentType, notify: Boolean = false) {
        // The range 0..getTabCount() also visits one index past the end, where getTabAt yields
        // null. A tab whose tag is not an InstrumentType ends the whole call through the return.
        if (currentType == type) return
        (0..getTabCount()).forEach { index ->
            getTabAt(index)?.let { tab ->
                val tabType = tab.tag as? InstrumentType ?: return
                if (tabType == type) {
                    // currentType is set before the posted selection runs, so a repeat call made
                    // in the meantime returns at the early check.
                    currentType = tabType
                    // The flag keeps the notify value until the posted block has called selectTab
                    // and then goes back to true, so only this one selection is muted.
                    notifyEnabled = notify
                    post {
                        selectTab(tab, true)
                        notifyEnabled = true
                        if (tabType == InstrumentType.ALL) {
                            // For ALL, the strip scrolls back to its start.
                            scrollX = 0
                        }
                    }
                    return
                }
            }
        }
    }

    override fun removeAllTabs() {
        // Clearing currentType lets selectType pick any type again once the tabs are rebuilt.
        currentType = null
        super.removeAllTabs()
    }

    fun setOnInstrumentGroupListener(listener: InstrumentGroupListener?) {
        this.instrumentGroupListener = listener
    }

    inner class InstrumentGroupTabListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: Tab?) {
        }

        override fun onTabUnselected(tab: Tab?) {
            applyUnselectedTextColor(tab)
        }

        override fun onTabSelected(tab: Tab?) {
            applySelectedTextColor(tab)
            // This is recorded even while notification is muted, so currentType follows both user
            // and programmatic selections.
            currentType = tab?.tag as? InstrumentType
            if (notifyEnabled) {
                // A missing or foreign tag is reported as ALL.
                instrumentGroupListener?.onTypeSelected(tab?.tag as? InstrumentType ?: InstrumentType.ALL)
            }
        }
    }

    interface InstrumentGroupListener {
        fun onTypeSelected(type: InstrumentType)
    }
}
