package com.lorrerel.view.main.lookup.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.investing.ui.lookup.model.SwipeItem
import com.lorrerel.investing.ui.options.model.HeaderItem
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier
import com.lorrerel.investing.ui.options.model.OptionItem
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.adapter.AdapterDelegate
import com.lorrerel.investing.ui.adapters.LookupIndent
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper

/**
 * The trading lookup's list: section titles, instrument rows that swipe open to the screen's
 * swipe items, option underliers and option series. A press on a row calls onClick; a swipe
 * item's press hands its item and the row's symbol to onSwipeItem.
 */
class SwipeItemAdapter(
    swipeItems: List<SwipeItem>,
    context: Context,
    onClick: () -> Unit,
    onSwipeItem: (Pair<SwipeItem, SymbolId>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<OptionItem> = emptyList()

    private val delegates: Map<Int, AdapterDelegate> = mapOf(
        TYPE_TITLE to TitleAdapter(onClick),
        TYPE_INSTRUMENT to DetailsView(SwipeBinderHelper(), swipeItems, context, onClick, onSwipeItem),
        TYPE_SERIES to LookupAdapter(onClick),
        TYPE_UNDERLIER to UnderlierAdapter(onClick)
    )

    /** Shows the given rows; while the list is laying out, the change waits for the next frame. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(recyclerView: RecyclerView, newItems: List<OptionItem>) {
        val update = {
            items = newItems.toList()
            notifyDataSetChanged()
        }
        if (recyclerView.isComputingLayout) recyclerView.post { update() } else update()
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HeaderItem -> TYPE_TITLE
        is ObjectOptionUnderlier -> TYPE_UNDERLIER
        is ObjectOptionSeries -> TYPE_SERIES
        else -> TYPE_INSTRUMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.getValue(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.getValue(getItemViewType(position)).bind(holder, items[position])
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates.getValue(holder.itemViewType).onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegates.getValue(holder.itemViewType).onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_INSTRUMENT = 1
        private const val TYPE_SERIES = 2
        private const val TYPE_UNDERLIER = 3

        /** How far each nesting level of a row is indented, in pixels. */
        val itemHeight: Int get() = LookupIndent.INSTANCE.levelIndent
    }
}
