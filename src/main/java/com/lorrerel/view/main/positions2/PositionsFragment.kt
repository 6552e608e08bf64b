/*
 * The Positions screen sets up two RecyclerViews. positionsList runs over presenter.getItems() and
 * sends each cell touch to a presenter action chosen by action id. listTitle is a frozen grid with
 * one span for each visible column in the presenter's panel info. onViewCreated builds both lists
 * before it wires the warning banner and calls presenter.reload, so the adapter exists when the
 * presenter calls insertPosition, showPosition, clearItems or refreshItems. Event subscriptions
 * live from onResume, which starts subscribeEvents on the main thread in the view lifecycle scope,
 * until onPause, which calls disposeSubscriptions.
 */
package com.lorrerel.view.main.positions2

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.PositionItem as PositionRow
import com.lorrerel.core.symbolinfo.ColumnType
import com.lorrerel.binding.FragmentPositionsBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.utils.extension.applyWarningStyle
import com.lorrerel.utils.extension.fragmentBinding
import com.lorrerel.utils.extension.indexOfOrNull
import com.lorrerel.utils.extension.scrollToItem
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Positions screen: a scrollable positions list, a frozen one-line title header and a retryable
 * warning banner, all driven by the presenter.
 */
class PositionsFragment : BaseMvpLayoutFragment<PositionsView, WalletPresenter>(
    R.layout.fragment_positions
), PositionsView {
    private val binding: FragmentPositionsBinding by fragmentBinding(FragmentPositionsBinding::bind)
    /**
     * Resolved from scope on first access rather than when the fragment is constructed.
     */
    override val presenter: WalletPresenter by lazy { scope.get<WalletPresenter>() }
    private lateinit var mPositionsRvAdapter: PositionsAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mTitleGridLayoutManager: GridLayoutManager
    private lateinit var mPositionTitleRvAdapter: PositionTitleAdapter

    override fun initDependencies() {
        // The title header text comes from ResourceStrings.instance instead of the fragment's own
        // getString.
        binding.positionTitleView.text =
            ResourceStrings.instance.getString(R.string.menu_title_position)
    }

    override fun setupToolbar() {
        presenter.setupToolbar()
    }

    override fun insertPosition(item: Position) {
        // doOnLayout runs the insert at once if the list is already laid out with no pending
        // layout request; otherwise it waits for the next layout pass, so an insert during setup
        // is not lost.
        binding.positionsList.doOnLayout {
            mPositionsRvAdapter.insertPosition(item)
        }
    }

    override fun showPosition(position: Position) {
        // Uses the adapter's plusAssign operator and adds no notify call here.
        mPositionsRvAdapter += position
    }

    override fun showWarning() {
        // Nothing in this class hides the banner again; a tap on it calls presenter.reload.
        binding.include.containerLayout.isVisible = true
        binding.include.warningText.applyWarningStyle(context2)
    }

    override fun setToolbarVisible(visible: Boolean) {
        // The toolbar and the title line above the list are shown and hidden together.
        binding.toolbar.isVisible = visible
        binding.positionTitleView.isVisible = visible
    }

    override fun clearItems() {
        mPositionsRvAdapter.clearItems()
    }

    override fun refreshItems() {
        mPositionsRvAdapter.notifyDataSetChanged()
    }

    override fun scrollToTop() {
        binding.positionsList.scrollToItem(0)
    }

    override fun setListVisible(showPlaceholder: Boolean) {
        // Exactly one of list and placeholder is visible; true shows the placeholder and hides the
        // list.
        binding.positionsList.isVisible = !showPlaceholder
        binding.placeholder.isVisible = showPlaceholder
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions are dropped on every pause and set up again in onResume.
        presenter.disposeSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        // The coroutine starts on Default and switches straight to Main, so subscribeEvents runs
        // on the main thread after onResume returns. Because it is launched in the view lifecycle
        // scope, it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                presenter.subscribeEvents()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Only the first column heading is set here, from ColumnType.FULL_SYMBOL_NAME.
            txtField0Title.text = getString(ColumnType.FULL_SYMBOL_NAME.strResId)
        }
        setupPositionsList()
        setupTitleList()
        // A tap on the warning banner repeats the same reload that onViewCreated starts.
        binding.include.containerLayout.setOnClickListener(::onRetryClick)
        presenter.reload()
    }

    private fun onRetryClick(view: View) {
        presenter.reload()
    }

    private fun setupPositionsList() {
        mLayoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)

        with(binding) {
            mPositionsRvAdapter = PositionsAdapter(
                columnTypes = presenter.getInstrumentNames(),
                items = presenter.getItems(),
                onCellTouch = { event ->
                    // Action ids come from the adapter; only actions 0 and 3 scroll to the touched item.
                    val shouldScroll = when (event.first) {
                        0 -> {
                            presenter.closePosition(event.second.position)
                            true
                        }
                        1 -> {
                            presenter.changePosition(event.second.position)
                            false
                        }
                        2 -> {
                            presenter.addPosition(event.second.position)
                            false
                        }
                        6 -> {
                            presenter.reversePosition(event.second.position)
                            false
                        }
                        7 -> {
                            presenter.openRiskManagement(event.second.position)
                            false
                        }
                        5 -> {
                            presenter.onPositionPrimaryAction(event.second.position)
                            false
                        }
                        4 -> {
                            presenter.openChart(event.second.position)
                            false
                        }
                        3 -> {
                            // Action 3 passes the whole row to the presenter, not just its
                            // position.
                            presenter.onCellButtonClick(event.second)
                            true
                        }
                        else -> false
                    }
                    if (shouldScroll) {
                        // indexOfOrNull gives null when the touched row is not in the list that
                        // presenter.getItems() returns now.
                        positionsList.scrollToItem(
                            presenter.getItems().indexOfOrNull(event.second)
                        )
                    }
                },
                onCellClick = { row: PositionRow ->
                    presenter.selectPosition(row.position)
                },
                panelInfo = presenter.getPositionPanelInfo()
            ).also { it.setHasStableIds(true) }
            positionsList.setHasFixedSize(true)
            positionsList.itemAnimator = null
            // View type 5 is passed to the divider decoration as its only excluded type.
            positionsList.addItemDecoration(
                ExcludingDividerDecoration(
                    context2.getDrawable(R.drawable.divider_list),
                    exclusionViewTypes = listOf(5)
                )
            )
            positionsList.layoutManager = mLayoutManager
            positionsList.adapter = mPositionsRvAdapter
        }
    }

    private fun setupTitleList() {
        // One span for each column places the title cells in one line, each over its column of the rows.
        mTitleGridLayoutManager = GridLayoutManager(appContext, presenter.getPositionPanelInfo().getVisibleInfoNames().size)
        with(binding) {
            // Uses the same getInstrumentNames list as the rows adapter, so the header cells
            // follow the same column order as the rows.
            mPositionTitleRvAdapter = PositionTitleAdapter(columnTypes = presenter.getInstrumentNames())
            listTitle.setHasFixedSize(true)
            listTitle.itemAnimator = null
            // A frozen RecyclerView ignores scrolling and defers its own relayout requests, so the
            // header line stays fixed while the positions list scrolls.
            listTitle.isLayoutFrozen = true
            listTitle.layoutManager = mTitleGridLayoutManager
            listTitle.adapter = mPositionTitleRvAdapter
        }
    }

    companion object {

        fun newInstance(): PositionsFragment = PositionsFragment()

    }
}
