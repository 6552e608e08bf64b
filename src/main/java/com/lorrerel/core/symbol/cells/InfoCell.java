package com.lorrerel.core.symbol.cells;

/**
 * A cell as the order, trade and position panels show it: text, view id and colour. Every info
 * row (core.cells.OrderField) is one.
 */
public interface InfoCell {
    String getText();

    String getTitle();

    int getId();

    int getColor();

    void setTextColor(int color);

    /** The cell's label, as the totals rows title it. */
    default String getLabel() {
        return getTitle();
    }

    /** The view id a row showing this cell takes. */
    default int getRowId() {
        return getId();
    }
}
