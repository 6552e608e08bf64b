package com.lorrerel.view.delegates.marketdepth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.MarketDepthBidBinding
import com.lorrerel.core.cells.MarketDepthItem
import com.lorrerel.utils.adapter.AdapterDelegate

/**
 * Bid (buy) row of the market depth ladder: price, size, the own order's type and icon, and a size bar
 * scaled to the largest size shown (the bar grows from the left edge). A tap hands the row to onItemClick.
 */
class MarketDepthBidFactory(private val onItemClick: (MarketDepthItem) -> Unit) : AdapterDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(MarketDepthBidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val binding = (holder as ViewHolder).binding
        val depth = item as MarketDepthItem
        binding.txtPrice.text = depth.priceString
        binding.txtSize.text = depth.sizeString
        binding.txtOrderType.text = depth.orderTypeShortName
        binding.imgOrder.visibility = if (depth.isOrder) View.VISIBLE else View.GONE
        binding.txtBackground.let {
            it.pivotX = 0f
            it.scaleX = if (depth.maxSize > 0) (depth.size / depth.maxSize).toFloat() else 0f
        }
        binding.root.setOnClickListener { onItemClick(depth) }
    }

    class ViewHolder(val binding: MarketDepthBidBinding) : RecyclerView.ViewHolder(binding.root)
}
