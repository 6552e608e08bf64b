package com.lorrerel.view.main.positions2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.PositionItem
import com.lorrerel.core.cells.TotalPosition
import com.lorrerel.core.symbolinfo.PositionPanelInfo
import com.lorrerel.core.data.cells.PositionGroup
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.utils.adapter.PositionSwipeBinder
import com.lorrerel.velocity.R

/**
 * The positions list over the presenter's rows (groups, positions, their sub-positions and the
 * totals). A tap on a position row selects it; a long tap opens or closes its sub-positions
 * (action 3); its swipe buttons close (0), modify (1), chart (4) or exercise (5) it, each shown as
 * PositionSwipeBinder decides. The selected position's row is shown activated. Each row reads the
 * cells the panel info makes for it: a position's columns, a group's title and columns, the total.
 */
class PositionsAdapter(
    private val columnTypes: List<String>,
    private val items: List<Any>,
    private val onCellTouch: (Pair<Int, PositionItem>) -> Unit,
    private val onCellClick: (PositionItem) -> Unit,
    private val panelInfo: PositionPanelInfo
) : RecyclerView.Adapter<PositionsAdapter.ViewHolder>() {

    private var selected: Position? = null
    private val swipeBinder = PositionSwipeBinder()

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

    override fun getItemViewType(position: Int): Int = if (items[position] is PositionItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == 1) ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.element_position, parent, false))
        else ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = when (item) {
            is PositionItem -> panelInfo.getPositionInfoRows(item.position).joinToString("  ") { it.text }
            is PositionGroup -> (listOf(panelInfo.createPositionGroupTitle(item)) + panelInfo.getPositionGroupInfos(item)).joinToString("  ") { it.text }
            is TotalPosition -> item.cell.label + " " + item.cell.text
            else -> item.toString()
        }
        holder.text.isActivated = item is PositionItem && item.position == selected
        holder.text.setOnClickListener { if (item is PositionItem) onCellClick(item) }
        holder.text.setOnLongClickListener {
            if (item is PositionItem) onCellTouch(3 to item)
            item is PositionItem
        }
        if (item is PositionItem) {
            swipeBinder.bindPositionVisibility(holder.itemView, item.position)
            swipeBinder.bindExerciseLabels(holder.itemView, item.position)
            swipeBinder.bindPositionActions(holder.itemView, item.position)
            ACTIONS.forEach { (id, action) -> holder.itemView.findViewById<View>(id)?.setOnClickListener { onCellTouch(action to item) } }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view as? TextView ?: view.findViewById<TextView>(R.id.txtField0)!!
    }

    private companion object {
        val ACTIONS = listOf(R.id.btnSwipeClose to 0, R.id.btnSwipeModify to 1, R.id.btnSwipeChart to 4, R.id.btnSwipeExercise to 5)
    }
}
