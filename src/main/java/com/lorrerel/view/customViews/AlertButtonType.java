package com.lorrerel.view.customViews;

/**
 * How a CustomAlertButton is shown: a plain button, or a button of a swipe row.
 */
public enum AlertButtonType {
    NORMAL,
    SWIPE;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** An ordinal read from a layout attribute; an unknown one gives NORMAL. */
        public final AlertButtonType fromOrdinal(int ordinal) {
            AlertButtonType[] values = AlertButtonType.values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : NORMAL;
        }
    }
}
