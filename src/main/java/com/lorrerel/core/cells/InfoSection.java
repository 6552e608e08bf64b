package com.lorrerel.core.cells;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A group of title/value rows, optionally under a header of its own. Titles and values are
 * parallel lists: each title added needs exactly one value added with it.
 */
public class InfoSection extends OrderField {
    private final List<String> titles;
    private final List<String> values;

    public InfoSection(String title, String value, int titleId, int valueId, int valueColor,
                       String hint, List<String> titles, List<String> values, int id) {
        super(title, value, titleId, id != 0 ? id : valueId, valueColor, hint, null, 0, null);
        this.titles = titles != null ? titles : new ArrayList<>();
        this.values = values != null ? values : new ArrayList<>();
    }

    public InfoSection(String title, String value, int titleId, int valueId, int valueColor,
                       String hint, List<String> titles, List<String> values, int id, int mask,
                       DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : value,
                (mask & 4) != 0 ? 0 : titleId, (mask & 8) != 0 ? 0 : valueId,
                (mask & 16) != 0 ? 0 : valueColor, (mask & 32) != 0 ? null : hint,
                (mask & 64) != 0 ? null : titles, (mask & 128) != 0 ? null : values,
                (mask & 256) != 0 ? 0 : id);
    }

    /** A header row with the given title, shown in the view with the given id. */
    public InfoSection(String title, int id) {
        this(title, null, 0, 0, -1, null, null, null, id);
    }

    public InfoSection() {
        this(null, 0);
    }

    public final List<String> getTitles() {
        return this.titles;
    }

    public final List<String> getLabels() {
        return this.titles;
    }

    public final List<String> getValues() {
        return this.values;
    }

    public final void addRow(String title, String value) {
        this.titles.add(title);
        this.values.add(value);
    }

    public final void add(String title, String value) {
        addRow(title, value);
    }

    /** The header (when it has a title) and then one row per title/value pair. */
    @Override
    public void addTo(List<? super InfoRow> rows) {
        if (getTitle() != null) {
            InfoRow header = new InfoRow(getTitle(), getValue());
            header.setResIds(getTitleId(), getValueId());
            rows.add(header);
        }
        int size = Math.min(this.titles.size(), this.values.size());
        for (int i = 0; i < size; i++) {
            InfoRow row = new InfoRow(this.titles.get(i), this.values.get(i));
            row.setValueColor(getValueColor());
            rows.add(row);
        }
    }
}
