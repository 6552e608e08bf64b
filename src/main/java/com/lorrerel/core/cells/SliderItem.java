package com.lorrerel.core.cells;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One choice of a slider (segmented) control: its title, the id it is selected by and the value
 * (a section or type) it stands for.
 */
public final class SliderItem {
    private final String title;
    private final int id;
    private final Object section;
    private final Boolean visible;
    private boolean selected;

    public SliderItem(String title, int id, Object section, Boolean visible) {
        this.title = title;
        this.id = id;
        this.section = section;
        this.visible = visible;
    }

    public SliderItem(String title, int id, Object section, Boolean visible, int mask, DefaultConstructorMarker marker) {
        this(title, id, (mask & 4) != 0 ? null : section, (mask & 8) != 0 ? null : visible);
    }

    public SliderItem(String title, int id, Object section) {
        this(title, id, section, null);
    }

    public SliderItem(String title, int id) {
        this(title, id, null, null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getId() {
        return this.id;
    }

    public final Object getSection() {
        return this.section;
    }

    /** The value the item stands for, under the name the screeners read it by (the section). */
    public final Object getValue() {
        return this.section;
    }

    /** Shown unless it was created hidden. */
    public final boolean isVisible() {
        return !Boolean.FALSE.equals(this.visible);
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
