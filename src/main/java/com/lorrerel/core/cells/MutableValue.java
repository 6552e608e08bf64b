package com.lorrerel.core.cells;

/**
 * A value that can be read and replaced, shared between a presenter and the views it feeds (the
 * selected item, for instance). get/set and getValue/setValue are the same.
 */
public final class MutableValue<T> {
    private T value;

    public MutableValue(T value) {
        this.value = value;
    }

    public final T get() {
        return this.value;
    }

    public final void set(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
