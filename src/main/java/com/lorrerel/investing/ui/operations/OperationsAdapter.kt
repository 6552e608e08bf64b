/*
 * A RecyclerView adapter that keeps its own copy of the statements, builds each row in code as
 * three equal-width text cells and fills them through AccountStatementMapper; updateItems replaces
 * the copy and redraws.
 */
package com.lorrerel.investing.ui.operations

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.colors.MarketColors
import com.lorrerel.core.symbolinfo.AccountStatementField
import com.lorrerel.core.symbolinfo.AccountStatementMapper
import com.lorrerel.profinanceapi.trading.AccountStatement
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * The account operations of the investing MAM summary: per statement its type, its date and its
 * amount (the three fields given, formatted by AccountStatementMapper) in one row; a tap hands the
 * statement on (its details).
 */
class OperationsAdapter(
    private val context: Context,
    private val typeField: AccountStatementField,
    private val dateField: AccountStatementField,
    private val amountField: AccountStatementField,
    private val onClick: (AccountStatement) -> Unit,
) : RecyclerView.Adapter<OperationsAdapter.RowHolder>() {

    /**
     * The mapper is resolved through Koin with MarketColors for this context as its parameter; the
     * cells' colours come from it.
     */
    private val mapper: AccountStatementMapper = KoinJavaComponent.get(AccountStatementMapper::class.java, null) { parametersOf(MarketColors(context)) }
    private val items = mutableListOf<AccountStatement>()

    override fun getItemCount(): Int = items.size

    /** Takes the new statements and redraws the list. */
    fun updateItems(list: RecyclerView, newItems: List<AccountStatement>) {
        items.clear()
        items.addAll(newItems)
        // This gives the list its adapter on the first update; later calls skip the assignment.
        if (list.adapter !== this) list.adapter = this
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts eight density-independent pixels to pixels: at density 2.0 the padding is
            // 16 px on each side.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            listOf(Gravity.START, Gravity.CENTER, Gravity.END).forEach {
                // Width 0 with weight 1 gives each of the three cells a third of the row.
                addView(TextView(context).apply { gravity = it }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        // The index matches the child order: type at start, date centred, amount at end.
        listOf(typeField, dateField, amountField).forEachIndexed { index, field ->
            val cell = mapper.buildField(field, item)
            (holder.row.getChildAt(index) as TextView).apply {
                // Falls back from the formatted value to the text, then to an empty string.
                text = cell.value ?: cell.text ?: ""
                setTextColor(cell.valueColor)
            }
        }
        // Set on every bind because rows are reused for other statements.
        holder.row.setOnClickListener { onClick(item) }
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
