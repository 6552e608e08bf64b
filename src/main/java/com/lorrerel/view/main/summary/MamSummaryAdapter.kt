/*
 * Lays out each statement as one horizontal row with one equal-width TextView per field, in the
 * order the fields were passed. Each cell's text and colour come from AccountStatementMapper.
 * update replaces the statements and drops a selection that is no longer among them. A tap marks
 * the row selected and redraws the list before the callback receives the statement.
 */
package com.lorrerel.view.main.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.core.symbolinfo.AccountStatementMapper
import com.lorrerel.profinanceapi.trading.AccountStatement
import com.lorrerel.core.colors.MarketColors
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * The account statement rows of the trading MAM summary: each statement's fields (formatted by
 * AccountStatementMapper) side by side. A tap presses the statement; the selected one is marked.
 */
class MamSummaryAdapter(
    private val context: Context,
    private val addClickCallback: (AccountStatement) -> Unit,
    private vararg val fields: AccountStatementField,
) : RecyclerView.Adapter<MamSummaryAdapter.RowHolder>() {

    /**
     * The mapper is fetched from Koin once per adapter, parameterised with MarketColors for this
     * context.
     */
    private val mapper: AccountStatementMapper = KoinJavaComponent.get(AccountStatementMapper::class.java, null) { parametersOf(MarketColors(context)) }
    private val items = mutableListOf<AccountStatement>()
    private var selected: AccountStatement? = null

    override fun getItemCount(): Int = items.size

    /** Takes the new statements and redraws the list. */
    fun update(list: RecyclerView, newItems: List<AccountStatement>) {
        items.clear()
        items.addAll(newItems)
        // Membership uses equals, so an equal statement in the new list keeps the selection. A
        // null selection simply stays null.
        if (selected !in items) selected = null
        list.adapter?.notifyDataSetChanged()
    }

    fun select(item: AccountStatement) {
        selected = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // This is 8 dp in pixels: at density 2.0 it is 16 px on each side.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            fields.forEach {
                // Zero width with weight 1 splits the row equally, so four fields each get a
                // quarter of the width.
                addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        fields.forEachIndexed { index, field ->
            val cell = mapper.buildField(field, item)
            (holder.row.getChildAt(index) as TextView).apply {
                // The value is preferred, then the text, then an empty string when the cell has
                // neither.
                text = cell.value ?: cell.text ?: ""
                setTextColor(cell.valueColor)
            }
        }
        // Selection is compared with equals, matching the check in update.
        holder.row.isSelected = item == selected
        holder.row.setOnClickListener {
            select(item)
            addClickCallback(item)
        }
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
