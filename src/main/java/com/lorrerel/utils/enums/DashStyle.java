package com.lorrerel.utils.enums;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

/**
 * How an indicator's line is drawn: solid, dashed (SHAPED) or dotted. The dash and gap lengths grow
 * with the line's width.
 */
public enum DashStyle {
    SOLID,
    SHAPED,
    DOT;

    /** The path effect that draws this style at the given stroke width; null for a solid line. */
    public final PathEffect getPattern(float lineWidth) {
        float width = Math.max(lineWidth, 1f);
        switch (this) {
            case SHAPED:
                return new DashPathEffect(new float[]{width * 4f, width * 2f}, 0f);
            case DOT:
                return new DashPathEffect(new float[]{width, width * 2f}, 0f);
            default:
                return null;
        }
    }
}
