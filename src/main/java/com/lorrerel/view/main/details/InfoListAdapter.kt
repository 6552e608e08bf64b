/*
 * Feeds an expandable list with named groups, each holding rows that show a title and a value.
 * Group names come from an array in display order, and each name is the key into a map of row
 * lists. Every lookup by position goes through that array first, so the array and the map must
 * always be replaced together, through setData or clear.
 */
package com.lorrerel.view.main.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.lorrerel.core.cells.InfoRow as SingleKeyItem
import com.lorrerel.velocity.R

class InfoListAdapter : BaseExpandableListAdapter() {

    private var parentItems = arrayOf<String>()
    private var childItems = mutableMapOf<String, ArrayList<SingleKeyItem>>()

    fun clear() {
        parentItems = arrayOf()
        childItems = mutableMapOf()
    }

    /**
     * Keeps the caller's array and map themselves, not copies, so later changes the caller makes
     * to them show up in the adapter.
     */
    fun setData(parentItem: Array<String>, childItem:  MutableMap<String, ArrayList<SingleKeyItem>>) {
        parentItems = parentItem
        childItems = childItem
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // A group name with no entry in the map throws here. getChildrenCount reports 0 for such a
        // group, so the list does not ask for its children.
        return childItems[parentItems[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids come from the row's hashCode, and hasStableIds returns false, so the list does not
        // rely on these ids across data changes.
        return childItems[parentItems[groupPosition]]!![childPosition].hashCode().toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView1: View?, parent: ViewGroup): View {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v =
                convertView1 ?: inflater.inflate(R.layout.element_info, parent, false)
        // Text views are found by tag, not by id, because the lines below replace their ids with
        // the row's titleId and valueId, so a recycled view no longer has its layout ids.
        val txtTitle = v?.findViewWithTag<TextView>("txtTitle")
        val txtData = v?.findViewWithTag<TextView>("txtData")
        txtTitle?.text =  (getChild(groupPosition, childPosition) as SingleKeyItem).title
        txtData?.text = (getChild(groupPosition, childPosition) as SingleKeyItem).value
        txtTitle?.id = (getChild(groupPosition, childPosition) as SingleKeyItem).titleId
        txtData?.id = (getChild(groupPosition, childPosition) as SingleKeyItem).valueId
        return v
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childItems[parentItems[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return parentItems[groupPosition]
    }

    override fun getGroupCount(): Int {
        return parentItems.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return parentItems[groupPosition].hashCode().toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView1: View?, parent: ViewGroup): View {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v =
                convertView1 ?: inflater.inflate(R.layout.element_list_header, parent, false)
        val txtTitle = v?.findViewById<TextView>(R.id.groupLabelText)
        txtTitle?.text =  getGroup(groupPosition) as String
        return v
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
