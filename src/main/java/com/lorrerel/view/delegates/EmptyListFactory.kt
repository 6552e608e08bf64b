package com.lorrerel.view.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.EmptyBinding
import com.lorrerel.utils.adapter.AdapterDelegate

/**
 * The empty row a list shows in place of a missing item (a ListEmptyItem); it has nothing to bind.
 */
class EmptyListFactory : AdapterDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    }

    class ViewHolder(binding: EmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
