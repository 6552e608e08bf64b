package com.lorrerel.profinanceapi.models.format;

/**
 * OffsetDisplayType: how order offsets are shown; the value is the stored setting
 * (R.array.offsetTypeCode).
 */
public enum OffsetDisplayType {
    SHOW_IN_POINTS(0),
    SHOW_IN_LOTS(1);

    private final int value;

    private OffsetDisplayType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
