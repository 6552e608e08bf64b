package com.lorrerel.view.main.positions2

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The frozen header above the positions list: one title cell for each column name.
 */
class PositionTitleAdapter(private val columnTypes: List<String>) :
    RecyclerView.Adapter<PositionTitleAdapter.ViewHolder>() {

    override fun getItemCount(): Int = columnTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = columnTypes[position]
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
