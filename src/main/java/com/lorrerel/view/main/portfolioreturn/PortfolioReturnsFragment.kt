/*
 * Shows a portfolio returns table with a two-column sortable header, an optional pinned current
 * row and a child chart fragment, while the presenter decides the content and calls back through
 * the PortfolioReturnsView methods. In onViewCreated the fragment turns on the account info in
 * MainActivity, builds the list adapter over presenter.getRows(), wires the header and
 * close-button clicks to the presenter, and only then calls presenter.onViewCreated. onResume and
 * onPause are passed straight to the presenter, and onDestroyView turns the account info off
 * again.
 */
package com.lorrerel.view.main.portfolioreturn

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.binding.FragmentPortfolioReturnBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.utils.enums.SortDirection
import com.lorrerel.utils.extension.fragmentBinding
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.extension.scrollToEdge
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.portfolio.returns.chart.PortfolioReturnsChartFragment
import org.koin.android.ext.android.inject

class PortfolioReturnsFragment : BaseMvpLayoutFragment<PortfolioReturnsView, PortfolioReturnsPresenter>(
    R.layout.fragment_portfolio_return
), PortfolioReturnsView {
    private val binding: FragmentPortfolioReturnBinding by fragmentBinding(FragmentPortfolioReturnBinding::bind)
    override val presenter: PortfolioReturnsPresenter by inject()
    /**
     * Created once in setupRecyclerView. Any view callback that uses it before onViewCreated
     * throws, because it is lateinit.
     */
    private lateinit var mReturnsRvAdapter: PortfolioReturnsAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun showChartFragment() {
        val fragment = PortfolioReturnsChartFragment.newInstance()
        val containerId = binding.containerChartFragment.id
        // The tag is passed to the child fragment manager together with the chart container's id.
        childFragmentManager.replaceFragment(fragment, containerId, tag = "PortfolioReturnsChartFragment")
    }

    override fun hideCurrentListItem() {
        binding.containerCurrentListItem.isVisible = false
    }

    override fun setPlaceholderVisible(visible: Boolean) {
        binding.placeholder.isVisible = visible
    }

    override fun setCurrentListItem(date: String, portfolioReturn: String) {
        binding.apply {
            currentItemDate.text = date
            currentItemPortfolioValue.text = portfolioReturn
            containerCurrentListItem.isVisible = true
        }
    }

    override fun setColumnTitles(titles: List<String>) {
        // titles needs at least two entries, or this throws IndexOutOfBoundsException; entries
        // after the second are ignored.
        binding.txtTableHeaderColumn0.text = titles[0]
        binding.txtTableHeaderColumn1.text = titles[1]
    }

    override fun setSortIndicator(sortDirection: SortDirection, column: Int) {
        with(binding) {
            // Both headers are cleared first, so at most one shows an indicator. A column of 0
            // picks the first header and any other value picks the second, and a direction other
            // than up or down leaves both cleared.
            txtTableHeaderColumn0.clearSortIndicator()
            txtTableHeaderColumn1.clearSortIndicator()
            val sortView =
                if (column == 0) txtTableHeaderColumn0 else txtTableHeaderColumn1
            when (sortDirection) {
                SortDirection.SORT_DIRECTION_UP -> sortView.showSortUp()
                SortDirection.SORT_DIRECTION_DOWN -> sortView.showSortDown()
                else -> Unit
            }
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progressLoad.isVisible = visible
    }

    override fun refreshList() {
        // The adapter gets no item positions, so the whole list is rebound; with no item animator
        // there is no change animation.
        mReturnsRvAdapter.notifyDataSetChanged()
        binding.dataList.scrollToEdge()
    }

    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).setAccountInfoVisible(true)

        setupRecyclerView()

        // Closing the pinned row goes through the presenter, which decides whether
        // hideCurrentListItem follows.
        binding.btnCloseCurrentItem.setOnClickListener(::onRefreshClick)
        binding.txtTableHeaderColumn0.setOnClickListener(::onColumnOneClick)
        binding.txtTableHeaderColumn1.setOnClickListener(::onColumnTwoClick)
        // Called last, so the adapter and all click listeners exist before the presenter can push
        // state or call refreshList.
        presenter.onViewCreated()
    }

    private fun onRefreshClick(view: View) {
        presenter.closeCurrentItem()
    }

    private fun onColumnOneClick(view: View) {
        presenter.sortByColumn(0)
    }

    private fun onColumnTwoClick(view: View) {
        presenter.sortByColumn(1)
    }

    private fun setupRecyclerView() {
        mLayoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
        with(binding) {
            // The adapter reads its rows from presenter.getRows(). A row tap calls selectRow with
            // true as its second argument.
            mReturnsRvAdapter = PortfolioReturnsAdapter(
                rows = presenter.getRows(),
                onRowClick = { row -> presenter.selectRow(row, true) }
            ).also { it.setHasStableIds(true) }

            // The list's size does not depend on its content, so adapter changes do not resize the
            // RecyclerView itself.
            dataList.setHasFixedSize(true)
            dataList.itemAnimator = null
            dataList.addItemDecoration(
                ExcludingDividerDecoration(
                    context2.getDrawable(R.drawable.divider_portfolio_list)
                )
            )
            dataList.layoutManager = mLayoutManager
            dataList.adapter = mReturnsRvAdapter
        }
    }

    companion object {
        fun newInstance() = PortfolioReturnsFragment()
    }
}
