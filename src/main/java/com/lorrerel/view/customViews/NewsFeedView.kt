/*
 * A TabLayout with one tab per NewsFeed, each labelled with the feed's name and count. Tabs are
 * added unselected and given equal width weights. selectFeed does all its work inside a posted
 * block, so the currentType check, muting and selection happen together when that block runs. The
 * inner tab listener recolours labels, records currentType and passes the feed to feedListener
 * while notifyEnabled is set.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.util.TypedValue
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.profinanceapi.trading.NewsFeed
import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.velocity.R

class NewsFeedView : TabLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // tabListener is initialised after the super call and before this body, so it is not null
        // here.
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

    var feedListener: FeedListener? = null
    private val tabListener = NewsFeedTabListener()

    var currentType: NewsFeed? = null

    private fun createTabView(feed: NewsFeed): View {
        val newTab = LayoutInflater.from(this.context).inflate(R.layout.element_news_feed, null)
        val txtFeed = (newTab.findViewById<View>(R.id.txtFeed) as TextView).apply {
            // Example: a feed named N with count 12 reads "N (12)", and the count is shown even
            // when it is 0.
            text = "${feed.name} (${feed.count})"

            if (currentType == feed) {
                setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_news_feed_selected, TypedValue(), true))
            }
        }

        return newTab
    }

    private fun applySelectedTextColor(tab: Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(0)?.let { tabView ->
            (tabView as? TextView)?.let {
                tabView.setTextColor(ContextUtilsKt.resolveAttributeData(tabView.context, R.attr.color_news_feed_selected, TypedValue(), true))
            }
        }
    }

    private fun applyUnselectedTextColor(tab: Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(0)?.let { tabView ->
            (tabView as? TextView)?.let {
                tabView.setTextColor(ContextUtilsKt.resolveAttributeData(tabView.context, R.attr.color_primary_text, TypedValue(), true))
            }
        }
    }

    private fun applyEqualWeights() {
        // Child 0 is the tab strip; weight 1 on every tab view splits the width evenly.
        val tabs = getChildAt(0) as ViewGroup
        for (i in 0 until getTabCount()) {
            val tab = tabs.getChildAt(i)
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tab.layoutParams = layoutParams
        }
    }

    override fun addTab(tab: Tab) {
        // Adding a tab never selects it, so no feed is reported on add.
        super.addTab(tab, false)
        applyEqualWeights()
    }

    fun addTab(feed: NewsFeed) {
        val tab = newTab().setCustomView(createTabView(feed)).setTag(feed)
        addTab(tab)
    }

    // When false, tab selections are not reported to the listener
    private var notifyEnabled = true

    fun selectFeed(feed: NewsFeed, notify: Boolean = false) {
        post {
            // The flag is muted only while this posted block runs and is restored to true at its
            // end.
            notifyEnabled = notify
            // This comparison uses currentType as it is when the block runs, not as it was when
            // selectFeed was called.
            if (currentType != feed) {
                for (index in 0 until getTabCount()) {
                    // break leaves only the loop, so notifyEnabled is still restored below.
                    val tab = getTabAt(index) ?: break
                    // A tab without a NewsFeed tag stops the search.
                    val newsFeed = tab.tag as? NewsFeed ?: break
                    // A matching tab that is already selected is left alone and fires no selection
                    // event.
                    if (newsFeed == feed && !tab.isSelected) {
                        currentType = newsFeed
                        selectTab(tab, true)
                        // Feeds with no routeId scroll the strip back to its start.
                        if (newsFeed.routeId == null) {
                            scrollX = 0
                        }
                        break
                    }
                }
            }
            notifyEnabled = true
        }
    }

    override fun removeAllTabs() {
        currentType = null
        super.removeAllTabs()
    }

    fun setOnNewsFeedListener(listener: FeedListener?) {
        this.feedListener = listener
    }

    inner class NewsFeedTabListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: Tab?) {
        }

        override fun onTabUnselected(tab: Tab?) {
            applyUnselectedTextColor(tab)
        }

        override fun onTabSelected(tab: Tab?) {
            applySelectedTextColor(tab)
            // This runs even while notification is muted, so currentType tracks both user and
            // programmatic selections.
            currentType = tab?.tag as? NewsFeed
            if (notifyEnabled) {
                (tab?.tag as? NewsFeed)?.let {
                    feedListener?.onFeedSelected(it)
                }
            }
        }
    }

    interface FeedListener {
        fun onFeedSelected(feed: NewsFeed)
    }
}
