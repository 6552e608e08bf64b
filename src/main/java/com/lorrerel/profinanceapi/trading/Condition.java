package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;
import java.util.List;

/**
 * Condition: one property of a product: its operator (the id the screens filter by) and its values.
 */
public final class Condition {
    private int id;
    private List<String> values = new ArrayList<>();

    public final int getId() {
        return id;
    }

    public final void setOperator(int operator) {
        this.id = operator;
    }

    public final List<String> getValues() {
        return values;
    }

    public final void setFilters(List<String> filters) {
        this.values = filters;
    }
}
