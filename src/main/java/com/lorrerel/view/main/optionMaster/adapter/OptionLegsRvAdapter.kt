/*
 * Lists the option analyzer's legs, one row per OptionMasterItem, each row from the layout passed
 * in. Every tap or Done action on a row calls the matching constructor function with that row's
 * item. setItems replaces the whole list and redraws it. On screens whose smallest width is 600 dp
 * or more, the size field is wider.
 */
package com.lorrerel.view.main.optionMaster.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.velocity.R
import com.lorrerel.view.main.optionMaster.OptionMasterItem

/**
 * The option analyzer's legs: one row per leg with its title (tapped: createContentListener), its
 * size (entered: sizeListener), and hedge, side and remove buttons. On large screens the size field
 * is wider.
 */
class OptionLegsRvAdapter(
    private val layoutRes: Int,
    private val screenConfig: Configuration,
    private val createContentListener: (OptionMasterItem) -> Unit,
    private val deleteListener: (OptionMasterItem) -> Unit,
    private val sizeListener: (OptionMasterItem, String) -> Unit,
    private val hedgeListener: (OptionMasterItem) -> Unit,
    private val arrowListener: (OptionMasterItem) -> Unit,
) : RecyclerView.Adapter<OptionLegsRvAdapter.LegHolder>() {

    /**
     * setItems copies the legs in here, so later changes to the caller's list do not show until
     * setItems is called again.
     */
    private val items = mutableListOf<OptionMasterItem>()

    /** Replaces the legs; while the list is laying out, the refresh waits for the next frame. */
    fun setItems(recyclerView: RecyclerView, legs: List<OptionMasterItem>) {
        items.clear()
        items.addAll(legs)
        // RecyclerView throws IllegalStateException when notified during a layout pass, hence the
        // post.
        if (recyclerView.isComputingLayout) recyclerView.post { notifyDataSetChanged() } else notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].instrument.symbolId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return LegHolder(view).apply {
            // For example, a 600 dp tablet gets a 6-em field and a 360 dp phone a 4-em one.
            size.setEms(if (screenConfig.smallestScreenWidthDp >= 600) 6 else 4)
        }
    }

    override fun onBindViewHolder(holder: LegHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.size.setText(item.quantityText)
        // Listeners are set on every bind and capture the item at bind time, so a recycled row
        // reports its current leg.
        holder.title.setOnClickListener { createContentListener(item) }
        holder.delete.setOnClickListener { deleteListener(item) }
        holder.hedge.setOnClickListener { hedgeListener(item) }
        holder.arrow.setOnClickListener { arrowListener(item) }
        // Only the Done action commits the size and consumes the event; any other action returns
        // false and keeps its default handling.
        holder.size.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sizeListener(item, view.text.toString())
                true
            } else {
                false
            }
        }
    }

    class LegHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! calls throw NullPointerException if the layout lacks any of these ids.
         */
        val title: TextView = view.findViewById<TextView>(R.id.legTitle)!!
        val size: EditText = view.findViewById<EditText>(R.id.legSize)!!
        val hedge: Button = view.findViewById<Button>(R.id.legHedge)!!
        val arrow: Button = view.findViewById<Button>(R.id.legArrow)!!
        val delete: Button = view.findViewById<Button>(R.id.legDelete)!!
    }
}
