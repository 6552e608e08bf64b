/*
 * Shows the order list as the MVP view of OrdersPresenter, which owns the item list, the current
 * tab and the column texts, while this fragment only renders and forwards input. Adapter callbacks
 * carry an action code that the fragment maps to a presenter call, and the slider passes its
 * selected index straight to the presenter. The presenter subscribes to events on resume and drops
 * its subscriptions on pause. The starting tab comes from the arguments and is applied once in
 * onViewCreated.
 */
package com.lorrerel.view.main.orders2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.binding.OrderListBinding
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.utils.enums.ViewType
import com.lorrerel.utils.extension.addContentCallback
import com.lorrerel.utils.extension.indexOfOrNull
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.scrollToEdge
import com.lorrerel.utils.extension.applyWarningStyle
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.customViews.sliderBox.SliderBox
import com.lorrerel.view.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrdersFragment : BaseMvpLayoutFragment<OrdersView, OrdersPresenter>(R.layout.fragment_orders), OrdersView {

    companion object {
        /**
         * The tab may be null and is stored under the key read back in onViewCreated.
         */
        fun newInstance(tab: OrderListTab?): OrdersFragment {
            return OrdersFragment().apply {
                arguments = bundleOf("BUNDLE_KEY_PANEL" to tab)
            }
        }
    }

    private val binding by viewBinding(OrderListBinding::bind)
    /**
     * Resolved from the scope on first access, so no presenter exists until something touches it.
     */
    override val presenter: OrdersPresenter by lazy { scope.get<OrdersPresenter>() }
    /**
     * Both are assigned only in setupRecyclerView, so clearItems, refreshList, showLoading and
     * selectItem throw if called before onViewCreated.
     */
    private lateinit var mOrdersRvAdapter: OrdersAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    private fun setupRecyclerView() {

        mLayoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
        // The adapter shares presenter.items, and the callback's pair holds an action code first
        // and the item second.
        mOrdersRvAdapter = OrdersAdapter(appContext, presenter.fieldsPreparer, presenter.items) {

            when (it.first) {
                0 -> {
                    presenter.onItemSelected(it.second)
                    // Selection is redrawn around the item's index, or around index 0 when the
                    // item is no longer in the list.
                    binding.orderList.notifyVisibleItemsChanged(presenter.items.indexOfOrNull(it.second) ?: 0)
                }
                1 -> {
                    presenter.onOrderClicked(it.second)
                }
                2 -> {
                    presenter.onOrderLongClicked(it.second)
                }
                3 -> {
                    presenter.onBookClicked(it.second)
                }
            }
        }
        // This must run before the adapter is attached, because RecyclerView rejects a change to
        // stable ids once observers are registered.
        mOrdersRvAdapter.setHasStableIds(true)

        binding.orderList.setHasFixedSize(true)
        binding.orderList.itemAnimator = null
        binding.orderList.layoutManager = mLayoutManager

        binding.orderList.adapter = mOrdersRvAdapter
        // Rows of the TOTAL_ORDERS view type get no divider.
        binding.orderList.addItemDecoration(
            ExcludingDividerDecoration(appContext.getDrawable(R.drawable.divider_list),
                exclusionViewTypes = listOf(ViewType.TOTAL_ORDERS.key))
        )
    }

    private fun setupSliderItems() {
        val selectorItems = ArrayList<SliderItem>()

        // The order fixes the indexes that onSelect sends to setOrderType: active is 0, filled is
        // 1 and all is 2.
        selectorItems.add(SliderItem(getString(R.string.ol_active), R.id.orderList_active_button_slider_id))
        selectorItems.add(SliderItem(getString(R.string.ol_filled), R.id.orderList_filled_button_slider_id))
        selectorItems.add(SliderItem(getString(R.string.ol_all), R.id.orderList_all_button_slider_id))

        binding.orderModeSwitch.setItems(selectorItems)
    }

    override fun selectItem(position: Int) {
        // The update is posted to a later turn of the main loop instead of running inside the
        // current call.
        binding.orderList.postDelayed({ mOrdersRvAdapter.updateItem(position) }, 1)
    }

    override fun showOrderType(ordersPanelType: OrderListTab) {
        binding.orderModeSwitch.setSelected(ordersPanelType.key)
    }

    override fun setTradesMode(visible: Boolean) {
        binding.orderAction.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOrderTypeView(ordersPanelType: OrderListTab) {
        // Each header text comes from the fields preparer by tab and column index 0 to 2.
        binding.txtColumn0.text = presenter.fieldsPreparer.getOrderPanelText(ordersPanelType, 0)
        binding.txtColumn1.text = presenter.fieldsPreparer.getOrderPanelText(ordersPanelType, 1)
        binding.txtColumn2.text = presenter.fieldsPreparer.getOrderPanelText(ordersPanelType, 2)
    }

    override fun setupToolbar() {
        presenter.showPeriodChoice()
    }

    override fun refreshAccountInfo() {
        binding.constraintLayout5.visibility = View.VISIBLE
        binding.include.warningText.applyWarningStyle(viewContext)
    }

    override fun showEmptyState() {
        with(binding) {
            orderList.visibility = View.GONE
            progressLoad.visibility = View.GONE
            placeholder.visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        with(binding) {
            orderList.visibility = View.GONE
            placeholder.visibility = View.GONE
            progressLoad.visibility = View.VISIBLE
        }
    }

    override fun hideEmptyState() {
        with(binding) {
            orderList.visibility = View.VISIBLE
            placeholder.visibility = View.GONE
            progressLoad.visibility = View.GONE
        }
    }

    /**
     * It reads the presenter's shared list, so it reflects the same items the adapter shows.
     */
    fun hasOrders(): Boolean = presenter.items.isNotEmpty()

    override fun clearItems() {
        mOrdersRvAdapter.clear()
    }

    override fun refreshList() {
        mOrdersRvAdapter.reset()
        binding.orderList.scrollToEdge()
    }

    override fun showLoading() {
        val firstVisible = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = mLayoutManager.findLastVisibleItemPosition()
        // The count spans both ends, so with first 3 and last 7 it covers 5 rows from position 3,
        // and payload 0 lets the adapter rebind those rows partially.
        mOrdersRvAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, 0)
    }

    val isWorking
        get() = presenter.orderType == OrderListTab.WORKING

    override fun clearDetails() {
        binding.orderAction.setImageResource(R.drawable.ic_calendar)
    }

    /**
     * This undoes the setAccountInfoVisible(true) call made in onViewCreated.
     */
    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with subscribeToEvents in onResume, so subscriptions live only while the
        // fragment is resumed.
        presenter.clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        // Tied to the view lifecycle, so the launch is cancelled if the view is destroyed first;
        // subscribing fills the views, so it stays on the main thread.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            presenter.subscribeToEvents()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addContentCallback {
            (requireActivity() as MainActivity).showContent()
        }
        (requireActivity() as MainActivity).setAccountInfoVisible(true)

        setupRecyclerView()
        binding.constraintLayout5.setOnClickListener {
            presenter.openHelp()
        }
        binding.orderAction.setOnClickListener {
            presenter.showTypeChoice()
        }

        setupSliderItems()
        binding.orderModeSwitch.setOnSelectListener(object : SliderBox.OnSelectListener {
            override fun onSelect(index: Int) {
                presenter.setOrderType(index)
            }
        })

        binding.constraintLayout5.setOnClickListener {
            presenter.openHelp()
        }

        // The tab is removed after reading, so a later recreation of the view passes null to
        // applyOrderType instead of reapplying the starting tab.
        val tab = arguments?.getSerializable("BUNDLE_KEY_PANEL") as? OrderListTab
        arguments?.remove("BUNDLE_KEY_PANEL")
        presenter.applyOrderType(tab)
    }

}
