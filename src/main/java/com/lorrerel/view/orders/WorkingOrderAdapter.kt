/*
 * A delegate that a host list adapter calls to create and bind Order rows from element_book_order.
 * Each bind asks OrderPanelInfo for four cells and the side info, wires the swipe buttons and
 * click handlers, and fills the nested details grid if the order is open. The open state lives in
 * expandedItems, keyed by order.hashCode(), which bind, attachView and the tap handler all use.
 */
package com.lorrerel.view.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.symbolinfo.OrderPanelInfo
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.adapter.AdapterDelegate
import com.lorrerel.utils.adapter.OrderSwipeBinder
import com.lorrerel.utils.adapter.SwipeStateStore
import com.lorrerel.utils.extension.setArrowText
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout
import com.lorrerel.view.main.positions2.NestedItemsAdapter

/**
 * A working order's row in the orders list, drawn like a booked order's: four fields with the side
 * arrow, opening on a tap to the order's details; a swipe to the left shows its modify and cancel buttons. Actions go to
 * onItemClick as (0 select, order), (1 modify, order) and (2 cancel, order); a long tap cancels too.
 */
class WorkingOrderAdapter(
    context: Context,
    private val prepareOrderFields: OrderPanelInfo,
    private val onItemClick: (Pair<Int, Any>) -> Unit
) : OrderSwipeBinder(), AdapterDelegate {

    /**
     * Sizes the nested GridLayoutManager and is also passed to getWorkingFullInfos.
     */
    private val columnCount = context.resources.getInteger(R.integer.list_grid_field_column_count)

    /**
     * Created enabled and shared by every row of this adapter, so the open state is held here
     * rather than in the recycled views.
     */
    val expandedItems: SwipeStateStore = SwipeStateStore.FACTORY.create().also { it.setEnabled(true) }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = WorkingOrderViewHolder(parent)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as WorkingOrderViewHolder
        viewHolder.bind(item as Order)
        // Registers the row's container under the same hash key that bind uses for isOpen and
        // toggle.
        expandedItems.attachView(viewHolder.container, item.hashCode())
    }

    /**
     * The payload path rebinds cells and listeners but ignores the payloads and does not re-attach
     * the container.
     */
    override fun bindViewHolderWithPayloads(holder: RecyclerView.ViewHolder, item: Any, payloads: List<Any>) {
        (holder as WorkingOrderViewHolder).bind(item as Order)
    }

    fun collapseAll() {
        expandedItems.closeOthers(-1, null)
    }

    inner class WorkingOrderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.element_book_order, parent, false)
    ) {
        /**
         * Public because bindViewHolder hands it to expandedItems.attachView.
         */
        val container = itemView.findViewById<LinearLayout>(R.id.container)!!
        private val openList = itemView.findViewById<RecyclerView>(R.id.openList)!!
        private val fields: List<TextView> = listOf(
            itemView.findViewById<TextView>(R.id.txtField0)!!,
            itemView.findViewById<TextView>(R.id.txtField1)!!,
            itemView.findViewById<TextView>(R.id.txtField2)!!,
            itemView.findViewById<TextView>(R.id.txtField3)!!
        )
        private val swipeLayout = itemView.findViewById<SwipeRevealLayout>(R.id.swipeLayout)!!
        private val modifyButton = itemView.findViewById<View>(R.id.btnModify)!!
        private val closeButton = itemView.findViewById<View>(R.id.btnClose)!!
        private val arrowSize = parent.context.resources.getDimensionPixelSize(R.dimen.list_market_operation_arrow_size)

        /**
         * Built on the first showDetails, so rows never opened do not set up the nested grid. The
         * grid gets fixed size, no item animator, and a layout manager on the application context.
         */
        private val openListAdapter by lazy {
            NestedItemsAdapter().also {
                it.nested = true
                openList.setHasFixedSize(true)
                openList.itemAnimator = null
                openList.layoutManager = GridLayoutManager(itemView.context.applicationContext, columnCount)
                openList.adapter = it
            }
        }

        fun bind(order: Order) {
            // Indexes 0 to 3 give one cell per field view, matching txtField0 to txtField3 in
            // order.
            val cells = (0..3).map { prepareOrderFields.getWorkingOrderInfo(it, order) }
            val side = prepareOrderFields.createTradeSideInfo(order)
            fields.forEachIndexed { index, text ->
                text.text = cells[index].text
                text.setTextColor(cells[index].color)
            }
            // The second field leads with the side arrow, as on a booked order's row.
            fields[1].setArrowText(side.text + cells[1].text, side.color, arrowSize)
            // Resets the drag lock on every bind, so a recycled holder always allows the swipe.
            swipeLayout.setLockDrag(false)

            // These OrderSwipeBinder calls run first; the setOnClickListener calls below replace
            // any listener they put on the same views.
            bindCloseButtons(itemView)
            bindOrderActions(itemView, order)
            // Refills the grid for an order that is already open, for example when its row is
            // bound again after scrolling.
            if (expandedItems.isOpen(order.hashCode())) showDetails(order)

            container.setOnClickListener {
                // toggle flips the state before isOpen reads it. Opening fills the grid, closing
                // leaves it untouched, and select (0) is sent either way.
                expandedItems.toggle(order.hashCode())
                if (expandedItems.isOpen(order.hashCode())) showDetails(order)
                onItemClick(Pair(0, order))
            }
            container.setOnLongClickListener {
                // A long press sends cancel (2) directly, without the swipe. Returning true keeps
                // the tap handler from also firing.
                onItemClick(Pair(2, order))
                true
            }
            modifyButton.setOnClickListener { onItemClick(Pair(1, order)) }
            closeButton.setOnClickListener { onItemClick(Pair(2, order)) }
        }

        /**
         * The cast assumes getWorkingFullInfos returns OrderField items, one list per call sized
         * by columnCount.
         */
        @Suppress("UNCHECKED_CAST")
        private fun showDetails(order: Order) {
            openListAdapter.setItems(prepareOrderFields.getWorkingFullInfos(order, columnCount) as List<OrderField>)
        }
    }
}
