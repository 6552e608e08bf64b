package com.lorrerel.view.main.positions2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
            is PositionItem -> holder.showColumns(panelInfo.getPositionInfoRows(item.position).map { it.text })
            is PositionGroup -> (listOf(panelInfo.createPositionGroupTitle(item)) + panelInfo.getPositionGroupInfos(item)).joinToString("  ") { it.text }
            is TotalPosition -> item.cell.label + " " + item.cell.text
            else -> item.toString()
        }
        holder.row.isActivated = item is PositionItem && item.position == selected
        holder.row.setOnClickListener { if (item is PositionItem) onCellClick(item) }
        holder.row.setOnLongClickListener {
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
        /** The row's front: a position's columns (txtField0 the first), or a group's or the total's text. */
        val row: View = view.findViewById<ViewGroup>(R.id.container) ?: text

        /** The cells after the first, each in a column of its own after txtField0, as wide as its title; returns the first. */
        fun showColumns(cells: List<String>): String {
            val columns = row as ViewGroup
            while (columns.childCount < cells.size) columns.addView(TextView(columns.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            while (columns.childCount > maxOf(cells.size, 1)) columns.removeViewAt(columns.childCount - 1)
            for (i in 1 until cells.size) (columns.getChildAt(i) as TextView).text = cells[i]
            return cells.firstOrNull().orEmpty()
        }
    }

    private companion object {
        val ACTIONS = listOf(R.id.btnSwipeClose to 0, R.id.btnSwipeModify to 1, R.id.btnSwipeChart to 4, R.id.btnSwipeExercise to 5)
    }
}
