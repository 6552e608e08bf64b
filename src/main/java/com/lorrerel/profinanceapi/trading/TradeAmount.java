package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductCategory;

/**
 * TradeAmount: a bought or sold amount as an orders or trades report gives it, an amount
 * optionally followed by its category ("10 CONTRACT").
 */
public final class TradeAmount {
    private String formattedAmount = "";
    private ProductCategory category = ProductCategory.DEFAULT;

    public final void setValue(String value) {
        String text = value == null ? "" : value.trim();
        int space = text.lastIndexOf(' ');
        category = ProductCategory.DEFAULT;
        formattedAmount = text;
        if (space > 0) {
            for (ProductCategory each : ProductCategory.values()) {
                if (each.name().equalsIgnoreCase(text.substring(space + 1))) {
                    category = each;
                    formattedAmount = text.substring(0, space);
                }
            }
        }
    }

    public final String getFormattedAmount() {
        return formattedAmount;
    }

    public final ProductCategory getCategory() {
        return category;
    }
}
