package com.lorrerel.investing.customView.tableHeader

/**
 * One column title of an investing table (InvestingTableHeader): its text, its key (the title
 * view's id), its alignment and share of the width, and the column it stands for, which is what a
 * tap on it sorts by.
 */
class TableHeader private constructor(
    val title: String,
    val id: Int,
    val gravity: Int,
    val weight: Float,
    val column: Any?
) {
    /** What the table sorts by when this title is tapped: the column, or the key without one. */
    val sortKey: Any
        get() = column ?: id

    fun getData(): Any? = column

    fun data(): Any? = column

    class Builder {
        private var title = ""
        private var id = 0
        private var gravity = 0
        private var weight = 1f
        private var column: Any? = null

        fun setTitle(value: String) = apply { title = value }
        fun setName(value: String) = setTitle(value)
        fun setKey(value: Int) = apply { id = value }
        fun setKeyRes(value: Int) = setKey(value)
        fun setKeyResId(value: Int) = setKey(value)
        fun setGravity(value: Int) = apply { gravity = value }
        fun setWeight(value: Float) = apply { weight = value }
        fun setColumn(value: Any?) = apply { column = value }
        fun setData(value: Any?) = setColumn(value)

        fun build() = TableHeader(title, id, gravity, weight, column)
    }

    companion object {
        fun create(init: Builder.() -> Unit): TableHeader = Builder().apply(init).build()
    }
}
