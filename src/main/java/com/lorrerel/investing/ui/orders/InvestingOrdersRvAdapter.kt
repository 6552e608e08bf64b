package com.lorrerel.investing.ui.orders

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.DetailRow
import com.lorrerel.core.symbolinfo.OrderRowFactory
import com.lorrerel.core.symbolinfo.TradeCellFactory
import com.lorrerel.investing.trades.DetailRowAdapter
import com.lorrerel.investing.trades.OrderListAdapter
import com.lorrerel.investing.trades.TradeListAdapter
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.adapter.AdapterDelegate

/**
 * The investing orders list: orders, trades and the filled total row, each drawn by its delegate.
 * A row's controls are reported as (control, item): see InvestingOrdersPresenter.
 */
class InvestingOrdersRvAdapter(
    context: Context,
    orderInfoMaker: OrderRowFactory,
    tradeInfoMaker: TradeCellFactory,
    onItemClick: (Pair<Int, Any>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    private val delegates: List<AdapterDelegate> = listOf(
        OrderListAdapter(context, orderInfoMaker, onItemClick),
        TradeListAdapter(context, tradeInfoMaker, onItemClick),
        DetailRowAdapter(),
    )

    /** The rows become the given list (the presenter hands over the whole tab each time). */
    fun addItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Order -> 0
        is DetailRow -> 2
        else -> 1
    }

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[getItemViewType(position)].bind(holder, items[position])
    }

    /** A payload bind (the visible rows' refresh) updates only the quantities and prices. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else delegates[getItemViewType(position)].bind(holder, items[position], payloads)
    }
}
