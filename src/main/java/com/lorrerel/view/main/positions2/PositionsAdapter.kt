package com.lorrerel.view.main.positions2

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.PositionItem
import com.lorrerel.core.data.cells.PositionGroup
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.utils.extension.PositionExtensionsKt

/**
 * The positions list over the presenter's rows (groups, positions, their sub-positions and the
 * totals). A tap on a position row selects it; a long tap opens or closes its sub-positions
 * (action 3). The selected position's row is shown activated.
 */
class PositionsAdapter(
    private val columnTypes: List<String>,
    private val items: List<Any>,
    private val onCellTouch: (Pair<Int, PositionItem>) -> Unit,
    private val onCellClick: (PositionItem) -> Unit
) : RecyclerView.Adapter<PositionsAdapter.ViewHolder>() {

    private var selected: Position? = null

    operator fun plusAssign(position: Position) {
        selected = position
        notifyDataSetChanged()
    }

    fun insertPosition(position: Position) {
        this += position
    }

    fun clearItems() {
        selected = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = when (item) {
            is PositionItem -> PositionExtensionsKt.getPositionDescription(item.position)
            is PositionGroup -> item.symbol.displayName
            else -> item.toString()
        }
        holder.text.isActivated = item is PositionItem && item.position == selected
        holder.text.setOnClickListener { if (item is PositionItem) onCellClick(item) }
        holder.text.setOnLongClickListener {
            if (item is PositionItem) onCellTouch(3 to item)
            item is PositionItem
        }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
