package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductCategory;

/**
 * DisplayText.
 */
public final class DisplayText {

    public DisplayText() {
    }

    public DisplayText(String text, ProductCategory unit) {
        this.text = text;
        this.unit = unit;
    }

    /** Bits 1 and 2 of the mask leave text and unit at their defaults (empty, DEFAULT). */
    public DisplayText(String text, ProductCategory unit, int mask, Object marker) {
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? ProductCategory.DEFAULT : unit);
    }

    private String text;

    public final void setText(String text) {
        this.text = text;
    }

    private ProductCategory unit;

    public final void setUnit(ProductCategory unit) {
        this.unit = unit;
    }

    public final String getText() {
        return text;
    }

    /** The order rows' names: the text and its product category. */
    public final String getLabel() {
        return text;
    }

    public final ProductCategory getCategory() {
        return unit;
    }
}
