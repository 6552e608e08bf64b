/*
 * Shows a list of instrument quotes as rows, each with a name, an optional description, a coloured
 * last price, a one-day chart and a logo, and passes taps to the onPress callback. updateItems
 * replaces the backing list and lets DiffUtil send the changes to the adapter. A row reported as
 * changed gets the payload true, which the payload-aware onBindViewHolder sends to bindLastPrice,
 * so only the price is refreshed. A full bind (no payloads) fills every view. Each holder keeps
 * the quote it was last bound to, so click listeners set once at creation report the current item.
 */
package com.lorrerel.investing.ui.thematic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.InstrumentThematicBinding
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.InfoMakerRouter
import com.lorrerel.core.symbolinfo.InstrumentColumn
import com.lorrerel.investing.ui.chart.ChartPeriod
import com.lorrerel.profinanceapi.trading.InstrumentQuote
import com.lorrerel.utils.extension.loadSymbolLogo

class ThematicAdapter(
    private val instrumentInfoFactory: InfoMakerRouter,
    private val context: Context,
    private val onPress: (InstrumentQuote) -> Unit,
) : RecyclerView.Adapter<ThematicAdapter.SymbolViewHolder>() {

    /**
     * Owned by the adapter and changed only in updateItems; getItemCount and both binds index into
     * it, so positions always refer to its current contents.
     */
    private val items: MutableList<InstrumentQuote> = mutableListOf()

    /**
     * Partial bind used for price updates: it also stores the new quote in holder.item so a later
     * tap reports the fresh quote, but leaves the name, description, chart and logo as they were.
     */
    private fun bindLastPrice(holder: SymbolViewHolder, item: InstrumentQuote) {
        holder.item = item

        val last = instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.LAST, item)
        holder.binding.txtValue.text = last.text
        holder.binding.txtValue.setTextColor(last.textColor)
        holder.binding.txtValue.id = last.id
    }

    private fun bindFullSymbol(holder: SymbolViewHolder, item: InstrumentQuote) {
        holder.item = item

        val symbolName = instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.FULL_SYMBOL_NAME, item)
        holder.binding.txtSymbolName.text = symbolName.text
        holder.binding.txtSymbolName.id = symbolName.id
        holder.binding.contentLayout.contentDescription = symbolName.text

        val description = instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.DESCRIPTION, item)
        // An empty description is hidden with GONE, so it takes no space in the row.
        holder.binding.txtSymbolDescription.visibility = if (description.text.isNotEmpty()) View.VISIBLE else View.GONE
        holder.binding.txtSymbolDescription.text = description.text
        holder.binding.txtSymbolDescription.id = description.id

        val last = instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.LAST, item)
        holder.binding.txtValue.text = last.text
        holder.binding.txtValue.setTextColor(last.textColor)
        holder.binding.txtValue.id = last.id

        // symbolInfo is nullable, so the chart may receive a null symbol id here and in the period
        // list below.
        holder.binding.chart.setSymbolID(item.symbolInfo?.symbolId)
        // The account id is read from the global settings on every full bind, not cached in the
        // adapter.
        holder.binding.chart.setAccount(AppSettings.getAccount().id)
        holder.binding.chart.setPeriod(ChartPeriod.ONE_DAY, listOf(item.symbolInfo?.symbolId))

        with(holder.binding.imgLogo) {
            loadSymbolLogo(item.symbolInfo)
        }
    }

    /**
     * Listeners are attached once per holder and read holder.item only at click time, so a
     * recycled holder reports whichever quote was last bound; since item is lateinit, it must be
     * bound before any click.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = InstrumentThematicBinding.inflate(inflater, parent, false)
        return SymbolViewHolder(binding).apply {
            binding.contentLayout.setOnClickListener { onSymbolClick(this) }
            binding.chart.setOnClickListener { onItemPress(this) }
        }
    }

    private fun onItemPress(holder: SymbolViewHolder) = onPress(holder.item)
    private fun onSymbolClick(holder: SymbolViewHolder) = onPress(holder.item)

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) = bindFullSymbol(holder, items[position])

    /**
     * Only the first payload is checked. The value true triggers the price-only bind, and any
     * other non-empty payload leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0] == true) bindLastPrice(holder, items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id is derived from the hashCode of the quote at this position, widened to Long.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    /**
     * The callback holds a reference to this.items, not a copy, so calculateDiff must finish
     * before the list is cleared. dispatchUpdatesTo runs only after the new contents are in place,
     * so item counts match what DiffUtil reports.
     */
    fun updateItems(view: RecyclerView, items: List<InstrumentQuote>) {
        val diffCallback = SymbolDiffCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        with(this.items) {
            clear()
            addAll(items)
        }

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Compares the old and new lists for DiffUtil. A row's identity is its instrumentId, the
     * result of areContentsTheSame decides whether a matched row is reported as changed, and every
     * reported change carries the payload true.
     */
    inner class SymbolDiffCallback(
        private val oldList: List<InstrumentQuote>,
        private val newList: List<InstrumentQuote>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Matching on instrumentId means an instrument that stays in the list at a new index is
         * treated as a move rather than a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldSymbol = oldList[oldItemPosition]
            val newSymbol = newList[newItemPosition]
            return newSymbol.instrumentId == oldSymbol.instrumentId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldSymbol = oldList[oldItemPosition]
            val newSymbol = newList[newItemPosition]
            return newSymbol.quote != oldSymbol.quote
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            // A changed row rebinds its price only.
            return true
        }
    }

    /**
     * Keeps the view binding and the quote last bound to it, which the click handlers read.
     */
    class SymbolViewHolder(val binding: InstrumentThematicBinding) : RecyclerView.ViewHolder(binding.root) {
        internal lateinit var item: InstrumentQuote
    }

    companion object
}
