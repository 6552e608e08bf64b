package com.lorrerel.view.main.assets

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.ItemSellExchangeBinding
import com.lorrerel.core.cells.OrderField

/**
 * A grid of fields, each its title above its value in the field's colour, with the field's view
 * ids (the open asset's details, the chart's level 1 data). A tap on any cell runs onClick. In grid
 * mode the texts keep to one line so the cells line up.
 */
class GridFieldAdapter(private val onClick: () -> Unit) : RecyclerView.Adapter<GridFieldAdapter.ViewHolder>() {

    private val items = mutableListOf<OrderField>()

    var gridMode = false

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
                it.isSingleLine = gridMode
                it.ellipsize = if (gridMode) TextUtils.TruncateAt.END else null
            }
            container.setOnClickListener { onClick() }
        }
    }

    class ViewHolder(val binding: ItemSellExchangeBinding) : RecyclerView.ViewHolder(binding.root)
}
