/*
 * Kinds of setting rows, each with an integer key from 0 to 6 that equals its ordinal only while
 * the declaration order is kept.
 */
package com.lorrerel.utils.enums;

public enum SettingItemType {
    TITLE(0),
    INPUT_FIELD(1),
    ENUM_LIST(2),
    PEN(3),
    BACKGROUND(4),
    SEPARATE_LINE(5),
    INPUT_TIME_FIELD(6);

    private SettingItemType(int key){
        this.key = key;
    }
    private final int key;

    public final int getKey() {
        return key;
    }
}
