package com.lorrerel.investing.ui.marketOperation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.items.ViewObject
import com.lorrerel.investing.adapters.ChoiceAdapter
import com.lorrerel.investing.adapters.FragmentAdapter
import com.lorrerel.investing.adapters.LayoutAdapter
import com.lorrerel.investing.adapters.NumberInputAdapter
import com.lorrerel.binding.GridElementBinding
import com.lorrerel.core.cells.OrderField
import com.lorrerel.utils.adapter.AdapterDelegate
import com.lorrerel.velocity.R

/**
 * The rows of the investing order entry: each ViewObject the presenter lists is drawn by the
 * investing row delegate of its kind (choice, number input, hosted fragment, the grid of the order's
 * estimates); other rows are plain spacers. The list is the presenter's own, so refresh() redraws the current values.
 */
class InvestingMarketOperationRvAdapter(
    private val items: List<ViewObject<*>>,
    fragmentManager: FragmentManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates: Map<Int, AdapterDelegate> = mapOf(
        TYPE_LIST to ChoiceAdapter(R.layout.element_setting_list) { item -> showChoices(item) },
        TYPE_INPUT to NumberInputAdapter(),
        TYPE_FRAGMENT to FragmentAdapter(fragmentManager),
        TYPE_GRID to GridAdapter(),
        TYPE_SPACE to LayoutAdapter(R.layout.investing_element_market_operation_confirmation_divider),
    )

    /** A choice row was tapped: its options are offered, and the one picked is handed to the row. */
    private fun showChoices(item: ViewObject.ListObject<Any>) {
        val values = item.itemList.invoke()
        val titles = item.itemTitleList.invoke()
        if (values.isEmpty()) return
        val context = delegatesContext ?: return
        AlertDialog.Builder(context)
            .setTitle(item.title)
            .setSingleChoiceItems(titles.toTypedArray(), values.indexOf(item.itemSelected.invoke())) { dialog, which ->
                item.onValueChanged?.invoke(values[which])
                dialog.dismiss()
                refresh()
            }
            .show()
    }

    private var delegatesContext: android.content.Context? = null

    /** The order behind the rows changed: every row redraws its value (partial bind, payload -1). */
    fun refresh() {
        notifyItemRangeChanged(0, itemCount, -1)
    }

    /** The order's estimates changed (the server answered its check): only the grids redraw, typed values stay. */
    fun refreshEstimates() {
        items.forEachIndexed { index, item -> if (item is ViewObject.ItemsObject<*>) notifyItemChanged(index) }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ViewObject.ListObject<*> -> TYPE_LIST
        is ViewObject.InputObject -> TYPE_INPUT
        is ViewObject.FragmentObject -> TYPE_FRAGMENT
        is ViewObject.ItemsObject<*> -> TYPE_GRID
        else -> TYPE_SPACE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        delegatesContext = parent.context
        return delegates.getValue(viewType).createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.getValue(getItemViewType(position)).bindViewHolder(holder, items[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else delegates.getValue(getItemViewType(position)).bindPayloads(holder, items[position], payloads)
    }

    /** The grid of OrderFields: a key and value row each, read anew at every bind; the views take the fields' ids. */
    private class GridAdapter : AdapterDelegate {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
            val rows = holder.itemView as LinearLayout
            rows.removeAllViews()
            (item as ViewObject.ItemsObject<*>).itemList.invoke().filterIsInstance<OrderField>().forEach { field ->
                GridElementBinding.inflate(LayoutInflater.from(rows.context), rows, true).apply {
                    txtKey.text = field.key
                    txtKey.id = field.keyId
                    txtValue.text = field.value
                    txtValue.id = field.valueId
                }
            }
        }
    }

    private companion object {
        const val TYPE_LIST = 2
        const val TYPE_INPUT = 3
        const val TYPE_FRAGMENT = 6
        const val TYPE_GRID = 7
        const val TYPE_SPACE = 0
    }
}
