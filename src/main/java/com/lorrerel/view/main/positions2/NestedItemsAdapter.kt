package com.lorrerel.view.main.positions2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.ItemSellExchangeBinding
import com.lorrerel.core.cells.OrderField

/**
 * The fields an expanded row opens (an order's or a trade's full details), each its title above its
 * value in the field's colour, with the field's view ids. Nested in a row, the texts keep to one
 * line so the cells line up.
 */
class NestedItemsAdapter : RecyclerView.Adapter<NestedItemsAdapter.ViewHolder>() {

    private val items = mutableListOf<OrderField>()

    var nested = false

    fun setItems(fields: List<OrderField>) {
        items.clear()
        items.addAll(fields)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSellExchangeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val field = items[position]
        with(holder.binding) {
            txtTitle.text = field.title
            txtValue.text = field.value
            txtValue.setTextColor(field.textColor)
            txtTitle.id = field.titleId
            txtValue.id = field.valueId
            listOf(txtTitle, txtValue).forEach {
                it.isSingleLine = nested
                it.ellipsize = if (nested) TextUtils.TruncateAt.END else null
            }
        }
    }

    class ViewHolder(val binding: ItemSellExchangeBinding) : RecyclerView.ViewHolder(binding.root)
}
