package com.lorrerel.investing.ui.bundle.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.investing.ui.adapters.FlagLookupDelegate
import com.lorrerel.investing.ui.adapters.LookupDelegate
import com.lorrerel.investing.ui.adapters.TitleDelegate
import com.lorrerel.investing.ui.adapters.TooltipDelegate
import com.lorrerel.investing.ui.options.model.HeaderItem
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier
import com.lorrerel.investing.ui.options.model.OptionItem
import com.lorrerel.utils.adapter.AdapterDelegate

/**
 * The lookup list: section titles, instrument rows, option underliers and option series, each
 * drawn by its delegate. A press on any row calls onClick, after which the screen rebuilds the
 * list and submits it again.
 */
class LookupAdapter(context: Context, onClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<OptionItem> = emptyList()

    private val delegates: Map<Int, AdapterDelegate> = mapOf(
        TYPE_TITLE to TitleDelegate(onClick),
        TYPE_INSTRUMENT to TooltipDelegate(context, onClick),
        TYPE_SERIES to LookupDelegate(onClick),
        TYPE_UNDERLIER to FlagLookupDelegate(onClick)
    )

    /** Shows the given rows; while the list is laying out, the change waits for the next frame. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(recyclerView: RecyclerView, newItems: List<OptionItem>) {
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

    override fun getItemCount(): Int = items.size

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_INSTRUMENT = 1
        private const val TYPE_SERIES = 2
        private const val TYPE_UNDERLIER = 3
    }
}
