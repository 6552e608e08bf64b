/*
 * Holds one label on the chart's time scale: the calendar boundary it marks, its text, its x
 * position and its left and right pixel borders. Only the borders can change after construction.
 * equals and hashCode cover all five fields, with the boundary compared by reference and the other
 * fields by value.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.proChart.data.CalendarBoundary;

public final class TimeScaleItem {

    private CalendarBoundary dataChangeType;

    /**
     * Left and right borders are the only mutable fields. Because hashCode covers them, changing
     * either while the item is held in a hash-based set or used as a map key leaves it stored
     * under its old hash.
     */
    private int leftBorder;

    private int rightBorder;

    private String text;

    private int x;

    /**
     * dataChangeType and text must be non-null or the Kotlin checks throw. hashCode relies on
     * this, since it calls hashCode on both fields without null checks.
     */
    public TimeScaleItem(CalendarBoundary dataChangeType, int leftBorder, int rightBorder, String text, int x) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataChangeType, "dataChangeType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.dataChangeType = dataChangeType;
        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.text = text;
        this.x = x;
    }

    public final CalendarBoundary getDataChangeType() {
        return this.dataChangeType;
    }

    public final void setLeftBorder(int leftBorder) {
        this.leftBorder = leftBorder;
    }

    public final int getLeftBorder() {
        return this.leftBorder;
    }

    public final void setRightBorder(int rightBorder) {
        this.rightBorder = rightBorder;
    }

    public final int getRightBorder() {
        return this.rightBorder;
    }

    public final String getText() {
        return this.text;
    }

    public final int getX() {
        return this.x;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeScaleItem)) {
            return false;
        }
        TimeScaleItem timeScaleItem = (TimeScaleItem) obj;
        if (this.dataChangeType != timeScaleItem.dataChangeType) {
            return false;
        }
        if (this.leftBorder != timeScaleItem.leftBorder) {
            return false;
        }
        if (this.rightBorder != timeScaleItem.rightBorder) {
            return false;
        }
        // Text is compared with Intrinsics.areEqual, a null-safe equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.text, (Object) timeScaleItem.text)) {
            return false;
        }
        if (this.x != timeScaleItem.x) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five fields in declaration order with a multiplier of 31, using the same
        // fields that equals compares, so equal items always hash alike.
        return (((((((this.dataChangeType.hashCode() * 31) + Integer.hashCode(this.leftBorder)) * 31) + Integer.hashCode(this.rightBorder)) * 31) + this.text.hashCode()) * 31) + Integer.hashCode(this.x);
    }

    @Override
    public String toString() {
        return "TerceraChartTimeScaleRendererItem(dataChangeType=" + this.dataChangeType + ", leftBorder=" + this.leftBorder + ", rightBorder=" + this.rightBorder + ", text=" + this.text + ", x=" + this.x + ")";
    }
}
