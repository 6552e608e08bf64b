/*
 * Binds AccountListItem rows, headers and figures alike, into the single account_details_row
 * layout. Collapsing is left to the caller: a header tap reports its section through
 * onGroupClicked, and the new row list arrives through submitList.
 */
package com.lorrerel.view.main.account

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.symbolinfo.AccountSection
import com.lorrerel.velocity.R

/**
 * The account details list: section headers (a tap collapses or expands the section) and the
 * figures of the open sections, title beside value.
 */
class AccountRvAdapter(
    private val onGroupClicked: (AccountSection) -> Unit,
) : ListAdapter<AccountListItem, AccountRvAdapter.RowHolder>(Diff) {

    /**
     * Both types inflate the same layout; the two types only keep header and figure holders in
     * separate recycling pools.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is AccountListItem.GroupHeaderItem) TYPE_HEADER else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.account_details_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val item = getItem(position)) {
            is AccountListItem.GroupHeaderItem -> {
                holder.title.text = ResourceStrings.instance.getString(item.group.strResId)
                // The typeface is set on every bind because holders are reused across items.
                holder.title.setTypeface(null, Typeface.BOLD)
                // ▼ marks a collapsed section and ▲ an open one.
                holder.value.text = if (item.isCollapsed) "▼" else "▲"
                holder.itemView.setOnClickListener { onGroupClicked(item.group) }
            }
            is AccountListItem.AccountCardItem -> {
                holder.title.text = item.row.title ?: ""
                holder.title.setTypeface(null, Typeface.NORMAL)
                holder.value.text = item.row.value ?: ""
                // -1: no colour chosen for the value (InfoRow), which then reads in its title's colour
                holder.value.setTextColor(if (item.row.valueColor == -1) holder.title.currentTextColor else item.row.valueColor)
                // Figures do nothing on tap, so any listener left from earlier use of the holder
                // is removed.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById(view, R.id.txtTitle)
        val value: TextView = ViewCompat.requireViewById(view, R.id.txtValue)
    }

    private object Diff : DiffUtil.ItemCallback<AccountListItem>() {
        /**
         * Identity is full equality, so a header whose isCollapsed flips counts as a removed item
         * plus an inserted one. areContentsTheSame is reached only for items that are already
         * equal.
         */
        override fun areItemsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean =
            oldItem == newItem
    }

    private companion object {
        /**
         * The values only need to be distinct from each other.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
    }
}
