package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductCategory;

/**
 * DisplayText.
 */
public final class DisplayText {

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
}
