/*
 * Each bind asks PortfolioAssetPresenter to rebuild the quote's summary row and, when expanded,
 * its detail rows, so the rows always show current figures. A single expanded flag applies to all
 * rows at once. Detail lines are new TextViews added to the holder's container on every bind.
 */
package com.lorrerel.view.main.portfolio.performance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.portfolio.metrics.PortfolioAssetPresenter
import com.lorrerel.profinanceapi.trading.Quote
import com.lorrerel.velocity.R

/**
 * The portfolio performance asset rows: each quote's summary fields (the summary columns of
 * PortfolioAssetPresenter) beside its colour and, while expanded, its detail fields below. A tap
 * selects the asset. The list is the presenter's own, shown without copying, so changes show after
 * a notify call.
 */
class PerformanceAdapter(
    private val items: List<Quote>,
    private val fragmentManager: FragmentManager,
    private val fields: PortfolioAssetPresenter,
    private val onSelect: (Quote) -> Unit,
) : RecyclerView.Adapter<PerformanceAdapter.RowHolder>() {

    /**
     * A single flag for the whole list, not one per row: expand(true) opens every row.
     */
    private var expanded = false

    fun expand(expanded: Boolean) {
        this.expanded = expanded
        // Every row's height changes, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.portfolio_performance_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val quote = items[position]
        // Built again on every bind instead of cached, so the values follow the current quote.
        val row = fields.buildSummaryRow(quote)
        holder.colorMarker.setBackgroundColor(row.color)
        holder.bindField(holder.field0, row.firstRow)
        holder.bindField(holder.field1, row.secondRow)
        holder.bindField(holder.field2, row.thirdRow)
        // Holders are recycled, so old detail lines must be removed; without this they would pile
        // up with each bind.
        holder.details.removeAllViews()
        if (expanded) {
            fields.buildDetailRows(quote).forEach { field ->
                holder.details.addView(TextView(holder.itemView.context).apply {
                    // The label and value are joined by a space, with a null shown as empty: a
                    // null label and the value "12" give " 12".
                    text = "${field.label ?: ""} ${field.value ?: ""}"
                    setTextColor(field.valueColor)
                })
            }
        }
        // GONE also removes the container's space, so a collapsed row shows only its summary.
        holder.details.visibility = if (expanded) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onSelect(quote) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorMarker: View = ViewCompat.requireViewById(view, R.id.colorMarker)
        val field0: TextView = ViewCompat.requireViewById(view, R.id.txtField0)
        val field1: TextView = ViewCompat.requireViewById(view, R.id.txtField1)
        val field2: TextView = ViewCompat.requireViewById(view, R.id.txtField2)
        val details: LinearLayout = ViewCompat.requireViewById(view, R.id.detailsContainer)

        fun bindField(view: TextView, field: OrderField) {
            // The value is shown when present, else the text.
            view.text = field.value ?: field.text
            view.setTextColor(field.valueColor)
        }
    }
}
