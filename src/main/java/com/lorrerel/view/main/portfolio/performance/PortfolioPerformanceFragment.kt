/*
 * Shows a portfolio's balance, total returns, a sector diagram and a sortable asset list, acting
 * as the passive view for a PositionsPresenter taken from the fragment's scope. The presenter
 * pushes text, colors, sectors and list refreshes in through the view interface methods, and the
 * fragment sends user actions back: asset taps, sort-column clicks, and event subscription on
 * resume and disposal on pause. A toggle button hides or restores the diagram by rewriting layout
 * constraints under an animated transition. The RecyclerView and the sort column are set up in
 * onViewCreated, so the presenter must not drive the list or sort indicator before that.
 */
package com.lorrerel.view.main.portfolio.performance

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.lorrerel.binding.FragmentPortfolioPerformanceBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.trading.Quote
import com.lorrerel.utils.enums.SortDirection
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.customViews.TextViewSort
import com.lorrerel.view.main.MainActivity
import com.lorrerel.velocity.R

class PortfolioPerformanceFragment : BaseMvpLayoutFragment<PortfolioPerformanceView, PositionsPresenter>(R.layout.fragment_portfolio_performance),
    PortfolioPerformanceView {

    private val binding by autoClearedBinding(this, FragmentPortfolioPerformanceBinding::bind)

    override val presenter by lazy {
        scope.get<PositionsPresenter>()
    }

    /**
     * One 200 ms transition is shared by both branches of the diagram toggle, so collapsing and
     * restoring animate the same way.
     */
    private val transition = AutoTransition().apply { duration = 200 }

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The header that currently shows a sort arrow. It is lateinit and first set in onViewCreated,
     * so a call to updateSortDirection before then throws UninitializedPropertyAccessException.
     */
    private lateinit var sortColumn: TextViewSort
    private lateinit var performanceAdapter: PerformanceAdapter

    private fun setupRecyclerView() {
        val context = appContext
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter works on the presenter's own asset collection and field formatter, and it
        // routes each asset tap straight back to presenter.selectAsset.
        performanceAdapter = PerformanceAdapter(presenter.assets,
            childFragmentManager,
            presenter.preparePerformanceFields, { quote ->
                presenter.selectAsset(quote)
            })
        performanceAdapter.expand(true)
        binding.assetList.setHasFixedSize(true)
        // With no item animator, the notifications from notifyVisibleItemsChanged redraw rows in
        // place without the default change animation.
        binding.assetList.itemAnimator = null
        binding.assetList.addItemDecoration(ExcludingDividerDecoration(requireContext().getDrawable(R.drawable.divider_portfolio_list)))
        binding.assetList.layoutManager = layoutManager
        binding.assetList.adapter = performanceAdapter
    }

    override fun showBalance(text: String) {
        binding.txtBalance.text = text
    }

    override fun showTotalReturns(text: String, color: Int) {
        binding.txtTotalReturns.text = text
        binding.txtTotalReturns.setTextColor(color)
    }

    override fun showColumnHeaders(column0: String, column1: String) {
        binding.txtTableColumn0.text = column0
        binding.txtTableColumn1.text = column1
    }

    override fun showAssets(quote: Quote?) {
        // Posting defers the update until the list has handled its pending layout. A null quote
        // posts a no-op.
        binding.assetList.post {
            quote?.let { binding.assetList.notifyVisibleItemsChanged(it) }
        }
    }

    override fun scrollAssetListToTop() {
        binding.assetList.notifyVisibleItemsChanged(0)
    }

    override fun postSectorHighlight(sector: Int?) {
        // The highlight is queued on the diagram's message queue, so it runs after sectors added
        // earlier in the same pass have been laid out.
        binding.sectorDiagram.post {
            setSectorHighlight(sector)
        }
    }

    override fun postClearSectorHighlight(sector: Int?) {
        binding.sectorDiagram.post {
            clearSectorHighlight(sector)
        }
    }

    private fun clearSectorHighlight(s: Int?) {
        binding.sectorDiagram.highlightSector(s, false)
    }

    private fun setSectorHighlight(s: Int?) {
        binding.sectorDiagram.highlightSector(s, true)
    }

    /**
     * Each call appends one more sector. The int is passed as its color and the weight as its
     * value.
     */
    override fun addSector(s: Int, weight: Double) {
        binding.sectorDiagram.addSector {
            this.color(s)
            this.value { weight }
        }
    }

    override fun startSectorAnimation() {
        binding.sectorDiagram.playAnimation()
    }

    override fun stopSectorAnimation() {
        binding.sectorDiagram.stopAnimation()
    }

    override fun setPlaceholderVisible(visible: Boolean) {
        binding.placeholder.isVisible = visible
    }

    override fun refreshAdapter() {
        performanceAdapter.refresh()
    }

    override fun updateSortDirection(sortDirection: SortDirection) {
        // Any other direction leaves the arrow that is currently shown unchanged.
        when (sortDirection) {
            SortDirection.SORT_DIRECTION_DOWN -> sortColumn.showSortDown()
            SortDirection.SORT_DIRECTION_UP -> sortColumn.showSortUp()
            else -> Unit
        }
    }

    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with subscribeToEvents in onResume, so presenter events reach the view only
        // while the fragment is in the foreground.
        presenter.disposeSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).setAccountInfoVisible(true)
        setupRecyclerView()
        binding.btnDiagram.setOnCheckedChangeListener { _, checked ->
            val container = binding.container as ViewGroup
            val constraintSet = ConstraintSet()
            // Collapsed layout: the diagram is hidden, balance and total returns sit side by side
            // to the right of the toggle button, and the sort header drops to 20 dp below the
            // button.
            if (checked) {
                TransitionManager.beginDelayedTransition(container, transition)
                constraintSet.clone(binding.container)
                constraintSet.setVisibility(R.id.sectorDiagram, View.GONE)
                constraintSet.clear(R.id.txtBalance, ConstraintSet.START)
                constraintSet.clear(R.id.txtTotalReturns, ConstraintSet.START)
                constraintSet.clear(R.id.txtTotalReturns, ConstraintSet.BOTTOM)
                constraintSet.clear(R.id.txtBalance, ConstraintSet.END)
                constraintSet.connect(R.id.txtTotalReturns,
                    ConstraintSet.START,
                    R.id.txtBalance,
                    ConstraintSet.END)
                constraintSet.connect(R.id.txtTotalReturns, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.txtTotalReturns, ConstraintSet.BOTTOM, R.id.layoutSortList, ConstraintSet.TOP)
                constraintSet.connect(R.id.txtBalance, ConstraintSet.END, R.id.txtTotalReturns, ConstraintSet.START)
                constraintSet.connect(R.id.txtBalance, ConstraintSet.START, R.id.btnDiagram, ConstraintSet.END)
                constraintSet.connect(R.id.layoutSortList, ConstraintSet.TOP, R.id.btnDiagram, ConstraintSet.BOTTOM, 20.dpToPx().toInt())
            } else {
                TransitionManager.beginDelayedTransition(container, transition)
                // The original constraints are reloaded from the layout XML. The placeholder's
                // current visibility is then copied over so the XML default does not undo what
                // setPlaceholderVisible last set.
                constraintSet.clone(appContext, R.layout.fragment_portfolio_performance)
                constraintSet.setVisibility(R.id.placeholder, binding.placeholder.visibility)
            }
            constraintSet.applyTo(binding.container)
        }
        binding.txtTableColumn0.setOnClickListener {
            // The old column's arrow is cleared before switching. The new column's arrow appears
            // only when updateSortDirection is called afterwards. Index 0 and 1 match the two
            // headers.
            sortColumn.clearSort()
            sortColumn = binding.txtTableColumn0
            presenter.changeSort(0)
        }
        binding.txtTableColumn1.setOnClickListener {
            sortColumn.clearSort()
            sortColumn = binding.txtTableColumn1
            presenter.changeSort(1)
        }
        // Column 0 with a downward arrow is the initial sort state. Both click listeners depend on
        // this assignment having run.
        sortColumn = binding.txtTableColumn0
        sortColumn.showSortDown()
    }

    companion object {

        fun newInstance() = PortfolioPerformanceFragment()
    }

}
