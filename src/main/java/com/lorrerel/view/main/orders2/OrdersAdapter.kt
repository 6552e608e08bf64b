/*
 * Each item is given a view-type key by its class in getItemViewType. onCreateViewHolder and both
 * onBindViewHolder overloads then look that key up in the delegate map, so creating and binding a
 * row always go to the same delegate. The working, filled and book delegates are also kept as
 * fields so clear() can collapse their open rows. The items list is read live, so a change in it
 * shows only after updateItem, clear or reset.
 */
package com.lorrerel.view.main.orders2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.DetailRow
import com.lorrerel.core.models.data.BookOrder
import com.lorrerel.core.symbolinfo.OrderPanelInfo
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.adapter.AdapterDelegate
import com.lorrerel.utils.enums.ViewType
import com.lorrerel.view.orders.BookOrderAdapter
import com.lorrerel.view.orders.FilledOrderAdapter
import com.lorrerel.view.orders.TotalOrderAdapter
import com.lorrerel.view.orders.WorkingOrderAdapter

/**
 * The orders list: working orders, filled trades, booked orders and the filled tab's total row,
 * each drawn by its delegate. It shows the presenter's own item list; actions reach onItemClick as
 * (action, item).
 */
class OrdersAdapter(
    context: Context,
    prepareOrderFields: OrderPanelInfo,
    private val items: List<Any>,
    onItemClick: (Pair<Int, Any>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as fields, unlike the total-row delegate, because clear() must reach them to call
     * collapseAll.
     */
    private val workingOrders = WorkingOrderAdapter(context, prepareOrderFields, onItemClick)
    private val filledOrders = FilledOrderAdapter(context, prepareOrderFields, onItemClick)
    private val bookOrders = BookOrderAdapter(context, prepareOrderFields, onItemClick)

    /**
     * Keys must match those returned by getItemViewType; getValue throws NoSuchElementException
     * for a key with no delegate.
     */
    private val delegates: Map<Int, AdapterDelegate> = mapOf(
        ViewType.ORDER_WORKING.key to workingOrders,
        ViewType.ORDER_FILLED.key to filledOrders,
        ViewType.ORDER_BOOK.key to bookOrders,
        ViewType.TOTAL_ORDERS.key to TotalOrderAdapter()
    )

    /**
     * Checks run in order: an Order gets ORDER_WORKING, a BookOrder ORDER_BOOK, a DetailRow
     * TOTAL_ORDERS, and any other object, filled trades included, falls through to ORDER_FILLED.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Order -> ViewType.ORDER_WORKING
        is BookOrder -> ViewType.ORDER_BOOK
        is DetailRow -> ViewType.TOTAL_ORDERS
        else -> ViewType.ORDER_FILLED
    }.key

    /**
     * The Int hash is widened to a Long, so two equal items, or two whose hashes collide, get the
     * same id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.getValue(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's own view type, set when it was created, so the bind goes to the
        // delegate that built the holder.
        delegates.getValue(holder.itemViewType).bindViewHolder(holder, items[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind; otherwise the delegate gets the payloads to
        // update only part of the row.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else delegates.getValue(holder.itemViewType).bindViewHolderWithPayloads(holder, items[position], payloads)
    }

    /** Redraws the selected row. */
    fun updateItem(position: Int) {
        // Positions outside the list, such as -1, are ignored instead of being passed to
        // notifyItemChanged.
        if (position in items.indices) notifyItemChanged(position)
    }

    /** The list was emptied: every row closes. */
    fun clear() {
        // Collapsing happens before the notify, so every row is redrawn closed.
        workingOrders.collapseAll()
        filledOrders.collapseAll()
        bookOrders.collapseAll()
        notifyDataSetChanged()
    }

    /** The list was refilled. */
    fun reset() {
        notifyDataSetChanged()
    }
}
