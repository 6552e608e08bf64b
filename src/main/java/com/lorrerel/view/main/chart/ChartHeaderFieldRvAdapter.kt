package com.lorrerel.view.main.chart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.ChartItemBinding
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.velocity.R

/**
 * The header fields over a chart ("label: value" rows, as ChartItemAdapter shows them) for a list
 * that is replaced as a whole; a row's id is its position.
 */
class ChartHeaderFieldRvAdapter(private val items: MutableList<OrderField>) :
    RecyclerView.Adapter<ChartHeaderFieldRvAdapter.FieldHolder>() {

    fun setItems(fields: List<OrderField>) {
        items.clear()
        items.addAll(fields)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldHolder =
        FieldHolder(ChartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FieldHolder, position: Int) {
        val item = items[position]
        holder.binding.label.text = ResourceStrings.instance.getString(R.string.colon_placeholder).format(item.label)
        holder.binding.value.text = item.value
        holder.binding.value.setTextColor(item.valueColor)
    }

    class FieldHolder(val binding: ChartItemBinding) : RecyclerView.ViewHolder(binding.root)
}
