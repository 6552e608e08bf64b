package com.lorrerel.investing.ui.portfolio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.investing.ui.assets.AssetsFragment
import com.lorrerel.investing.ui.mamsummary.MamSummaryFragment
import com.lorrerel.investing.ui.operations.InvestingOperationsFragment
import com.lorrerel.investing.ui.news.NewsArgsBuilder
import com.lorrerel.investing.ui.news.list.NewsFragment
import com.lorrerel.investing.ui.orders.InvestingOrdersFragment
import com.lorrerel.investing.ui.positions.PositionsFragment
import com.lorrerel.velocity.R

/**
 * The portfolio's pages, one a panel: the open positions, the assets, the orders (on the panel's tab),
 * the news, the account and its operations. Each page keeps the bottom padding of the header's current offset, so its end stays
 * above the screen's bottom while the header is expanded.
 */
class PortfolioAdapter(
    private val hostActivity: FragmentActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val panels: List<PortfolioFilter>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // A page the pager restores from saved state (the activity made again) is not made by createFragment: the
    // fragment manager holds it under the pager's "f" + item id tag.
    private val pages = (0 until panels.size).mapNotNullTo(mutableListOf()) { fragmentManager.findFragmentByTag("f${getItemId(it)}") }
    private var topOffset = 0

    override fun getItemCount(): Int = panels.size

    override fun createFragment(position: Int): Fragment {
        val page: Fragment = when (val panel = panels[position]) {
            is PortfolioFilter.PositionsFilter -> PositionsFragment.factory.create()
            is PortfolioFilter.AssetsFilter -> AssetsFragment()
            is PortfolioFilter.StatusFilter -> InvestingOrdersFragment.newInstance(panel.tab)
            // Built as NewsFragment.Companion.newInstance builds it.
            is PortfolioFilter.NewsFilter -> NewsFragment().apply {
                arguments = NewsArgsBuilder().apply {
                    setTitle(hostActivity.getString(R.string.investing_news))
                    setTooltip(hostActivity.getString(R.string.investing_news_tooltip))
                    setEnabled(false)
                }.args
            }
            is PortfolioFilter.AccountFilter -> MamSummaryFragment.create()
            // A DialogFragment: the pager adds it with no container, so its onCreate would have it show its own dialog
            // window too; as a page it shows none.
            is PortfolioFilter.OperationsFilter -> InvestingOperationsFragment().apply {
                lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_CREATE) showsDialog = false })
            }
        }
        pages += page
        // The header shows a page's title (the account page's, set as its view is built) while that page is shown.
        page.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_PAUSE) (hostActivity as? InvestingActivity)?.investingHeader?.refresh()
            if (event == Lifecycle.Event.ON_DESTROY) pages -= page
        })
        page.viewLifecycleOwnerLiveData.observe(hostActivity) { owner ->
            if (owner != null) applyOffset(page)
        }
        return page
    }

    fun getTitleResId(position: Int): Int = panels[position].titleResId

    fun getTitle(position: Int): String = hostActivity.getString(getTitleResId(position))

    /** The header's offset from its collapsed height, given to every page shown. */
    fun setTopOffset(offset: Int) {
        topOffset = offset
        pages.forEach { applyOffset(it) }
    }

    private fun applyOffset(page: Fragment) {
        page.view?.let { view ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, topOffset)
        }
    }
}
