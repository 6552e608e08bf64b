/*
 * Holds the data of one info-list cell: a title and value, their view ids, a colour, a hint, a
 * tooltip and an untyped data slot. Each subclass decides through addTo which InfoRow entries it
 * contributes to a list. Many accessors are aliases over the same few fields. Key and label read
 * and write title, text reads and writes value, keyId and labelId read titleId, and id and viewId
 * read valueId. Color and textColor share valueColor, so setting through any alias changes what
 * all the other aliases return.
 */
package com.lorrerel.core.cells;

import com.lorrerel.core.symbol.cells.InfoCell;

import java.util.List;

/**
 * One cell of an info list: a title and a value, the view ids they are shown in and the value's
 * colour. A cell adds the rows it stands for to a list (a row adds itself, a section its rows).
 */
public abstract class OrderField implements com.lorrerel.core.ui.cells.InfoItem {
    private String title;
    private String value;
    private int titleId;
    private int valueId;
    private int valueColor;
    private String hint;
    private String tooltip;
    private int tooltipId;
    private Object data;

    /**
     * Only subclasses construct cells, and each sets every field; InfoRow's short constructors
     * pass -1 as valueColor when no colour is given.
     */
    protected OrderField(String title, String value, int titleId, int valueId, int valueColor,
                         String hint, String tooltip, int tooltipId, Object data) {
        this.title = title;
        this.value = value;
        this.titleId = titleId;
        this.valueId = valueId;
        this.valueColor = valueColor;
        this.hint = hint;
        this.tooltip = tooltip;
        this.tooltipId = tooltipId;
        this.data = data;
    }

    /**
     * Implementations append to rows instead of returning a list, so a caller can collect several
     * cells' rows into one list in order. A section without a title and without pairs adds
     * nothing.
     */
    public abstract void addTo(List<? super InfoRow> rows);

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getKey() {
        return this.title;
    }

    public final String getLabel() {
        return this.title;
    }

    public final void setLabel(String label) {
        this.title = label;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Through the InfoItem interface, the text is the value, not the title.
     */
    @Override
    public final String getText() {
        return this.value;
    }

    public final void setText(String text) {
        this.value = text;
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final int getKeyId() {
        return this.titleId;
    }

    public final int getLabelId() {
        return this.titleId;
    }

    public final void setKeyId(int keyId) {
        this.titleId = keyId;
    }

    public final void setKeyResId(int keyId) {
        this.titleId = keyId;
    }

    public final int getValueId() {
        return this.valueId;
    }

    /**
     * The id the InfoItem interface sees is the value view's id, not the title's.
     */
    @Override
    public final int getId() {
        return this.valueId;
    }

    public final int getViewId() {
        return this.valueId;
    }

    public final void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public final void setValueResId(int valueId) {
        this.valueId = valueId;
    }

    /** Sets the key and value view ids together. */
    public final void setResIds(int keyId, int valueId) {
        this.titleId = keyId;
        this.valueId = valueId;
    }

    /**
     * This and the next three setters only forward to setResIds with the same arguments.
     */
    public final void setViewIds(int keyId, int valueId) {
        setResIds(keyId, valueId);
    }

    public final void setKeyValueResIds(int keyId, int valueId) {
        setResIds(keyId, valueId);
    }

    public final void setKeyValueIds(int keyId, int valueId) {
        setResIds(keyId, valueId);
    }

    public final void setResourceIds(int keyId, int valueId) {
        setResIds(keyId, valueId);
    }

    public final int getValueColor() {
        return this.valueColor;
    }

    /**
     * The interface's colour is valueColor; there is no separate colour for the title.
     */
    @Override
    public final int getColor() {
        return this.valueColor;
    }

    public final int getTextColor() {
        return this.valueColor;
    }

    public final void setValueColor(int color) {
        this.valueColor = color;
    }

    public final void setColor(int color) {
        this.valueColor = color;
    }

    @Override
    public final void setTextColor(int color) {
        this.valueColor = color;
    }

    public final String getHint() {
        return this.hint;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getTooltip() {
        return this.tooltip;
    }

    public final int getTooltipId() {
        return this.tooltipId;
    }

    public final void setTooltipId(int tooltipId) {
        this.tooltipId = tooltipId;
    }

    /** The field a row shows: a quote row carries its QuoteField as its data. */
    public final Object getField() {
        return this.data;
    }

    public final Object getData() {
        return this.data;
    }

    /**
     * data is shared by getField, getData, setData and setColumnType, so setting a column type
     * replaces any field stored before.
     */
    public final void setData(Object data) {
        this.data = data;
    }

    /** A position row carries its column type as its data. */
    public final void setColumnType(Object columnType) {
        this.data = columnType;
    }
}
