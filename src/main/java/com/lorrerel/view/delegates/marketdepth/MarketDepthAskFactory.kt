package com.lorrerel.view.delegates.marketdepth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.MarketDepthAskBinding
import com.lorrerel.core.cells.MarketDepthItem
import com.lorrerel.utils.adapter.AdapterDelegate

/**
 * Ask (sell) row of the market depth ladder: price, size, the own order's type and icon, and a size bar
 * scaled to the largest size shown (the bar grows from the right edge). A tap hands the row to onItemClick.
 */
class MarketDepthAskFactory(private val onItemClick: (MarketDepthItem) -> Unit) : AdapterDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(MarketDepthAskBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { b ->
            b.txtBackground.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> v.pivotX = v.width.toFloat() }
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val binding = (holder as ViewHolder).binding
        val depth = item as MarketDepthItem
        binding.txtPrice.text = depth.priceString
        binding.txtSize.text = depth.sizeString
        binding.txtOrderType.text = depth.orderTypeShortName
        binding.imgOrder.visibility = if (depth.isOrder) View.VISIBLE else View.GONE
        binding.txtBackground.let {
            it.pivotX = it.width.toFloat()
            it.scaleX = if (depth.maxSize > 0) (depth.size / depth.maxSize).toFloat() else 0f
        }
        binding.root.setOnClickListener { onItemClick(depth) }
    }

    class ViewHolder(val binding: MarketDepthAskBinding) : RecyclerView.ViewHolder(binding.root)
}
