/*
 * Lists the groups that drawing tools are shown under. A constant finds its tools by scanning all
 * EDrawing values and keeping those whose getType returns that same constant. It turns itself into
 * a display label through ResourceStrings, and NONE is the one constant with an empty label.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public enum DrawingGroup {
    NONE,
    ADD,
    RECENTLY,
    ELLIOTT_WAVE,
    LINES,
    POLYGON,
    GAN,
    FIBONACCI,
    PREDICTION;

    public static final Companion Companion = new Companion(null);

    /**
     * Builds a fresh list on each call, in EDrawing declaration order; a group that no EDrawing
     * reports as its type yields an empty list, not null.
     */
    public final List<com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing> getDrawings() {
        EDrawing[] drawings = EDrawing.values();
        Collection collection = new ArrayList();
        for (EDrawing drawing : drawings) {
            if (drawing.getType() == this) {
                collection.add(drawing);
            }
        }
        return (List) collection;
    }

    /**
     * Reads the string resource on every call instead of caching the label.
     */
    public final String getNameString() {
        switch (this) {
            case ADD:
                return ResourceStrings.instance.getString(R.string.drawing_group_added_drawings);
            case RECENTLY:
                return ResourceStrings.instance.getString(R.string.drawing_group_recently);
            case ELLIOTT_WAVE:
                return ResourceStrings.instance.getString(R.string.drawing_group_elliott_wave_drawings);
            case LINES:
                return ResourceStrings.instance.getString(R.string.drawing_group_lines);
            case POLYGON:
                return ResourceStrings.instance.getString(R.string.drawing_group_polygon);
            case GAN:
                return ResourceStrings.instance.getString(R.string.drawing_group_gan);
            case FIBONACCI:
                return ResourceStrings.instance.getString(R.string.drawing_group_fibonacci);
            case PREDICTION:
                return ResourceStrings.instance.getString(R.string.drawing_group_prediction);
            // Only NONE reaches this branch, since every other constant has its own case.
            default:
                return "";
        }
    }

    /**
     * Has no members; the public constructor taking a DefaultConstructorMarker just forwards to
     * the private one, and that is how the static Companion field is created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
