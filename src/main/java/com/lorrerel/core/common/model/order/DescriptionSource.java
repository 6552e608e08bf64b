package com.lorrerel.core.common.model.order;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Test helper that Accessibility creates when test functions are on (orders use only the
 * constructor): the heatmap's renderer records what each tile shows here, and after each draw the
 * view's content description is set to it.
 */
public final class DescriptionSource {
    private final Map<String, String> shown = new LinkedHashMap<>();
    private String description = "";
    private Function0<Unit> onChangedListener;

    public final void setOnChangedListener(Function0<Unit> onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    /** Keeps what an item shows under its name until the draw ends. */
    public final void record(String name, String value) {
        shown.put(name, value);
    }

    public final String description() {
        return description;
    }

    /** A draw ended: the description becomes what it showed, and the listener hears of it. */
    public final void handleSelectedProvider() {
        description = shown.toString();
        shown.clear();
        if (onChangedListener != null) {
            onChangedListener.invoke();
        }
    }
}
