/*
 * Shows order-book rows in a RecyclerView, picking a row kind per position and handing view
 * creation and binding to the factory registered for that kind. getItemViewType maps each item to
 * a factory key, and both bind paths and onCreateViewHolder look the factory up by that key. Null
 * entries are bound with a shared placeholder item.
 */
package com.lorrerel.view.main.marketdepth

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.ListEmptyItem
import com.lorrerel.core.cells.MarketDepthItem
import com.lorrerel.profinanceapi.c.assets.Level2Entry
import com.lorrerel.utils.adapter.AdapterDelegate
import com.lorrerel.utils.enums.ViewType
import com.lorrerel.view.delegates.EmptyListFactory
import com.lorrerel.view.delegates.marketdepth.MarketDepthAskFactory
import com.lorrerel.view.delegates.marketdepth.MarketDepthBidFactory

internal class MarketDepthAdapter(private val items: List<MarketDepthItem?>, onItemClick: (MarketDepthItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are the same ViewType.key values that getItemViewType returns, so each returned type
     * finds a factory; ask and bid rows share one click callback.
     */
    private val factories: Map<Int, AdapterDelegate> by lazy {
        mapOf(
                ViewType.MARKET_DEPTH_ASK.key to MarketDepthAskFactory(onItemClick),
                ViewType.MARKET_DEPTH_BID.key to MarketDepthBidFactory(onItemClick),
                ViewType.LIST_EMPTY.key to EmptyListFactory()
        )
    }
    /**
     * Replaces null list entries so factories never receive null.
     */
    private val placeholderItem = ListEmptyItem("")

    companion object {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] ?: placeholderItem
        // If no factory matches the type, nothing is bound.
        factories[getItemViewType(position)]?.onBindViewHolder(holder, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only payload 0 triggers a partial rebind; other payloads are ignored
            if (payloads[0] == 0) {
                val item = items[position] ?: placeholderItem
                factories[getItemViewType(position)]?.onBindViewHolder(holder, item, payloads)
            }
        } else {
            // An empty payload list means a full rebind through the two-argument overload.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws for a type with no factory; all three types getItemViewType can return are
        // registered.
        return factories[viewType]!!.onCreateViewHolder(parent)
    }
    override fun getItemViewType(position: Int): Int {
        // A SELL entry maps to the ask row and a BUY entry to the bid row. A null entry, or one
        // with any other side, gets the empty-list row, and a non-null entry is passed to
        // EmptyListFactory as it is.
        val viewType = when {
            items[position] != null -> {
                when {
                    items[position]!!.side == Level2Entry.SELL -> ViewType.MARKET_DEPTH_ASK
                    items[position]!!.side == Level2Entry.BUY -> ViewType.MARKET_DEPTH_BID
                    else -> ViewType.LIST_EMPTY
                }
            }
            else -> ViewType.LIST_EMPTY
        }
        return viewType.key
    }
}
