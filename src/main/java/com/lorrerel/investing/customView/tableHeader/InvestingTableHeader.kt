/*
 * Builds a row of column titles, one TextView per TableHeader, and tags each with its sortKey.
 * Clicking a title moves the sort direction forward, tells the listener and moves the arrow to
 * that title. The sortedView and sortDirection fields are shared by addTab, which marks the
 * selected column, and handleClick, which changes it. Each title's contentDescription keeps its
 * plain text so the arrow can be removed later.
 */
package com.lorrerel.investing.customView.tableHeader

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.spToPx
import com.lorrerel.utils.theme.ThemeManager

/**
 * A horizontal row of clickable column titles that shows the current sort direction.
 * */
class InvestingTableHeader : LinearLayout {

    interface SortListener {
        fun onSortChanged(value: Any, sortDir: ColumnSortDirection)
    }

    var listener: SortListener? = null

    private val arrowNone: String by lazy { "" }
    private val arrowUp: String by lazy { "▼" }
    private val arrowDown: String by lazy { "▲" }
    private var sortedView: View? = null
    private var textColor: Int = ThemeManager.instance.getColorTheme().getTextColor()
    var textSize: Float = 14.spToPx()
    private val textPadding: Int by lazy { 8.dpToPx().toInt() }
    var showSort = true
    /**
     * Setting the default also replaces the current direction right away.
     */
    var defaultSort: ColumnSortDirection = ColumnSortDirection.DOWN
        set(value) {
            field = value
            sortDirection = value
        }
    private var sortDirection: ColumnSortDirection = ColumnSortDirection.DOWN

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
    }

    private fun getSortDirectionIcon(): String {
        return when (sortDirection) {
            ColumnSortDirection.DOWN -> arrowDown
            ColumnSortDirection.UP -> arrowUp
            else -> arrowNone
        }
    }

    /**
     * Directions cycle NONE→UP→DOWN→UP; DOWN goes to NONE only when defaultSort is NONE, which
     * gives NONE→UP→DOWN→NONE.
     */
    private fun nextSortDirection(): ColumnSortDirection {
        return when (sortDirection) {
            ColumnSortDirection.DOWN -> {
                if (defaultSort == ColumnSortDirection.NONE) ColumnSortDirection.NONE else ColumnSortDirection.UP
            }
            ColumnSortDirection.UP -> ColumnSortDirection.DOWN
            ColumnSortDirection.NONE -> ColumnSortDirection.UP
        }
    }

    private fun handleClick(v: View) {
        if (!showSort) {
            return
        }
        // The direction changes only when the same column is clicked again, no column is sorted
        // yet, or the current direction is NONE. Switching columns keeps the direction, so if
        // column A is at UP, clicking B shows B at UP.
        if (v == sortedView || sortedView == null || sortDirection == ColumnSortDirection.NONE) {
            sortDirection = nextSortDirection()
        }
        (sortedView as? TextView)?.let {
            // Puts back the old column's plain title so only one title carries an arrow.
            it.text = it.contentDescription
        }
        sortedView = v
        // The listener gets the clicked view's tag, which is the item's sortKey, with the new
        // direction.
        listener?.onSortChanged(v.tag, sortDirection)
        (v as TextView).let { it.text = "${it.text}${getSortDirectionIcon()}" }
    }

    fun clear() {
        removeAllViews()
    }

    /** Forgets the sorted column and starts again from the default direction. */
    fun reset() {
        clear()
        // Clearing sortedView means the next click moves the direction forward from defaultSort.
        sortedView = null
        sortDirection = defaultSort
    }

    /** Replaces the titles; the selected one shows the sort arrow. */
    fun updateItems(items: List<TableHeader>, selectedItem: TableHeader?) {
        // Unlike reset, this keeps sortDirection and sortedView, so the selected item shows the
        // current direction.
        clear()
        addTabs(items, selectedItem)
    }

    fun setHeaders(items: List<TableHeader>, selectedItem: TableHeader?) = updateItems(items, selectedItem)

    fun addTab(item: TableHeader, selected: Boolean) {
        with(TextView(context)) {
            // The item's weight decides its share of the row's width.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, item.weight)
            setTextColor(textColor)
            text = item.title
            id = item.id
            contentDescription = item.title
            gravity = item.gravity or Gravity.CENTER_VERTICAL
            // textSize is already in pixels through spToPx, so the PX unit stops it from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@InvestingTableHeader.textSize)
            setPaddingRelative(this@InvestingTableHeader.textPadding, paddingTop, this@InvestingTableHeader.textPadding, paddingBottom)
            tag = item.sortKey
            setOnClickListener {
                handleClick(it)
            }
            // When showSort is false, no title gets an arrow and sortedView is not set.
            if (selected && showSort) {
                text = "${text}${getSortDirectionIcon()}"
                sortedView = this
            }
            addView(this)
        }
    }

    fun addTabs(items: List<TableHeader>, selectedItem: TableHeader?) {
        items.forEach {
            // The selected title is found by equality; if several items are equal to it, each gets
            // an arrow and the last one becomes sortedView.
            addTab(it, it == selectedItem)
        }
    }

    fun setColor(color: Int) {
        // The color is stored so that titles added later use it as well.
        textColor = color
        this@InvestingTableHeader.children.filter { it is TextView }.forEach {
            (it as TextView).setTextColor(textColor)
        }
    }

    /**
     * Sets the listener that is notified with the column's tag and sort direction when a column title is clicked.
     */
    fun setOnInvestingTableListener(listener: InvestingTableHeader.SortListener) {
        this.listener = listener
    }
}
