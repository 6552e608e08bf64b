package com.lorrerel.utils.enums

/**
 * The sort order of a list column: none, ascending (UP) or descending (DOWN).
 */
enum class ColumnSortDirection {
    NONE, UP, DOWN
}
