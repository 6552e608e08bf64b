/*
 * Two line styles, told apart only by constant name.
 */
package com.lorrerel.utils.enums;

public enum LineStyle {
    CENTER_LINE,
    PADDING_LINE
}
