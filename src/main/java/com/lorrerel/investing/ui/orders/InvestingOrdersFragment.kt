/*
 * Shows a list of investing orders in a RecyclerView, with a tab slider above it, and acts as the
 * passive view for InvestingOrdersPresenter. The presenter pushes rows, tabs, header texts, the
 * period label and visibility flags in through the InvestingOrdersView methods. The fragment sends
 * row button clicks, slider selections and calendar taps back to the presenter. Event
 * subscriptions follow onResume and onPause, while the adapter's disposables are cleared in
 * onDestroyView. The starting tab comes from the arguments bundle written by newInstance and is
 * read in onViewCreated.
 */
package com.lorrerel.investing.ui.orders

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.binding.InvestingFragmentOrdersBinding
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.utils.extension.refreshVisibleItems
import com.lorrerel.utils.extension.setTint
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.AdapterDelegateFactory
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.view.customViews.sliderBox.SliderBox
import com.lorrerel.velocity.R
import org.koin.android.ext.android.get

class InvestingOrdersFragment : BaseMvpLayoutFragment<InvestingOrdersView, InvestingOrdersPresenter>(R.layout.investing_fragment_orders), InvestingOrdersView {

    override val presenter: InvestingOrdersPresenter by lazy { get<InvestingOrdersPresenter>() }

    private val bindingDelegate = viewBinding(InvestingFragmentOrdersBinding::bind)
    private val binding: InvestingFragmentOrdersBinding by bindingDelegate

    private val disposables = DisposableBag()
    /**
     * The lambda builds the adapter and also sets up ordersList and attaches the adapter to it, so
     * the list is configured wherever the factory runs this block.
     */
    private val adapterDelegate = AdapterDelegateFactory.create<InvestingOrdersRvAdapter>(disposables) {
        InvestingOrdersRvAdapter(
            requireContext(),
            presenter.getOrderInfoMaker(),
            presenter.getTradeInfoMaker()
        ) { (buttonType, data) ->
            // first value of the click pair selects the action, second is the clicked item
            when (buttonType) {
                // Codes 0, 1 and 2 map to add, remove and cancel; any other code is ignored.
                0 -> presenter.addOrder(data)
                1 -> presenter.removeOrder(data)
                2 -> presenter.cancelOrder(data)
            }
        }.apply {
            setHasStableIds(true)
            binding.ordersList.setHasFixedSize(true)
            // With no item animator, the payload-based range updates from
            // notifyVisibleItemsChanged redraw in place without change animations.
            binding.ordersList.itemAnimator = null
            binding.ordersList.layoutManager = LinearLayoutManager(requireContext())
            binding.ordersList.adapter = this
        }
    }

    private val ordersAdapter: InvestingOrdersRvAdapter by adapterDelegate


    /**
     * Items are appended through addItems, and then the whole data set is announced as changed
     * before the visible rows are refreshed.
     */
    override fun showOrders(items: MutableList<Any>) {
        ordersAdapter.addItems(items)
        ordersAdapter.notifyDataSetChanged()
        binding.ordersList.refreshVisibleItems()
    }

    override fun showPanels(panels: MutableList<OrderListTab>, current: OrderListTab) {
        // Each slider item carries the tab's resID as its id, which onSelect later turns back into
        // an OrderListTab.
        binding.orderModeSwitch.items = panels.map { SliderItem(ResourceStrings.getString(it.nameResID), it.resID) }
        binding.orderModeSwitch.tint = ThemeManager.colorTheme.secondaryColor
        binding.orderModeSwitch.disableTextColor = ThemeManager.colorTheme.secondaryColor
        // If current is not in panels, indexOf returns -1 and that value is passed to the slider
        // as is.
        binding.orderModeSwitch.selected = panels.indexOf(current)
    }

    override fun setOrderModeVisible(visible: Boolean) {
        binding.orderModeSwitch.isVisible = visible
    }

    override fun initViews() {
        binding.btnCalendar.setTint(ThemeManager.colorTheme.secondaryColor)
        binding.symbolHeader.setTextColor(ThemeManager.colorTheme.secondaryColor)
        binding.quantityHeader.setTextColor(ThemeManager.colorTheme.secondaryColor)
        binding.priceHeader.setTextColor(ThemeManager.colorTheme.secondaryColor)
    }

    override fun setHeaderVisible(visible: Boolean) {
        binding.containerHeader.isVisible = visible
    }

    override fun setPlaceholderVisible(visible: Boolean) {
        binding.placeholder.isVisible = visible
    }

    override fun resetHeaders() {
        setDefaultHeaders()
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progressLoad.isVisible = visible
    }

    /**
     * Example: if rows 3 to 7 are visible, the count is 7 - 3 + 1 = 5, so positions 3 through 7
     * are rebound with payload 0 instead of a full rebind.
     */
    override fun notifyVisibleItemsChanged() {
        val firstPosition = (binding.ordersList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastPosition = (binding.ordersList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        ordersAdapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, 0)
    }

    /**
     * INVISIBLE hides the calendar button but keeps its layout space, so the headers do not shift
     * when switching to profit headers.
     */
    override fun setDefaultHeaders() {
        binding.symbolHeader.text = ResourceStrings.getString(R.string.ol_symbol)
        binding.quantityHeader.text = ResourceStrings.getString(R.string.ol_quantity)
        binding.priceHeader.text = ResourceStrings.getString(R.string.ol_price)

        binding.btnCalendar.visibility = View.INVISIBLE
    }

    /**
     * Profit mode replaces the price column title and shows the calendar button, whose text is set
     * by setPeriod.
     */
    override fun setProfitHeaders() {
        binding.symbolHeader.text = ResourceStrings.getString(R.string.ol_symbol)
        binding.quantityHeader.text = ResourceStrings.getString(R.string.ol_quantity)
        binding.priceHeader.text = ResourceStrings.getString(R.string.ol_profit)

        binding.btnCalendar.visibility = View.VISIBLE
    }

    override fun setPeriod(period: String) {
        binding.btnCalendar.text = period
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with subscribeToEvents in onResume, so the presenter only receives events
        // while the fragment is resumed.
        presenter.dispose()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCalendar.setOnClickListener { presenter.showPeriodChooser() }
        binding.orderModeSwitch.onSelectListener = object : SliderBox.OnSelectListener {
            override fun onSelect(index: Int) {
                presenter.setSelectedGroup(OrderListTab.Companion.fromResId(binding.orderModeSwitch.getItem(index).id))
            }
        }

        // The cast gives null when the key is missing or holds another type, and the presenter
        // then gets null.
        val orderGroup = arguments?.getSerializable("BUNDLE_KEY_PANEL") as? OrderListTab
        // Removing the key means a later onViewCreated on the same instance passes null instead of
        // reapplying the initial tab.
        arguments?.remove("BUNDLE_KEY_PANEL")

        presenter.loadOrdersForGroup(orderGroup)
    }

    companion object {
        /**
         * panel may be null, and it is stored in the bundle unchanged.
         */
        fun newInstance(
            panel: OrderListTab?
        ) = InvestingOrdersFragment().apply {
            arguments = bundleOf(
                "BUNDLE_KEY_PANEL" to panel
            )
        }
    }
}
