/*
 * The adapter reads the presenter's list live and keeps no copy. It fills the first two text
 * fields of the shared row layout from each row's first and second fields. The click listener
 * captures the row bound at that moment.
 */
package com.lorrerel.view.main.portfolioreturn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.cells.PortfolioReturnRow
import com.lorrerel.velocity.R

/** The portfolio returns rows (date, return); the list is the presenter's own. A tap picks a row. */
class PortfolioReturnsAdapter(
    private val rows: List<PortfolioReturnRow>,
    private val onRowClick: (PortfolioReturnRow) -> Unit,
) : RecyclerView.Adapter<PortfolioReturnsAdapter.RowHolder>() {

    override fun getItemCount(): Int = rows.size

    /**
     * The Int hash is widened to a Long, so two equal rows, or two whose hashes collide, share an
     * id.
     */
    override fun getItemId(position: Int): Long = rows[position].hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.portfolio_performance_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        // Only txtField0 and txtField1 are filled; the layout's third field is never set here.
        holder.bind(holder.date, row.firstRow)
        holder.bind(holder.value, row.secondRow)
        // The listener is set again on each bind, so a recycled holder reports the row it now
        // shows.
        holder.itemView.setOnClickListener { onRowClick(row) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = ViewCompat.requireViewById(view, R.id.txtField0)
        val value: TextView = ViewCompat.requireViewById(view, R.id.txtField1)

        fun bind(view: TextView, field: OrderField) {
            // The value is shown when present, else the text; the colour is always taken from the
            // field.
            view.text = field.value ?: field.text
            view.setTextColor(field.valueColor)
        }
    }
}
