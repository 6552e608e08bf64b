/*
 * Sort direction with a toggle rule for column-header taps.
 */
package com.lorrerel.utils.enums;

public enum SortDirection {
    SORT_DIRECTION_DOWN, SORT_DIRECTION_UP;

    /**
     * Flips only when the same column is tapped again: UP with columns 2→2 becomes DOWN, while 2→3
     * stays UP.
     */
    public final SortDirection getNewSortDirection(int oldColumn, int newColumn) {
        SortDirection direction = this;
        if (oldColumn == newColumn && this == SORT_DIRECTION_UP) {
            direction = SORT_DIRECTION_DOWN;
        } else if (oldColumn == newColumn && direction == SORT_DIRECTION_DOWN) {
            direction = SORT_DIRECTION_UP;
        }
        return direction;
    }
}
