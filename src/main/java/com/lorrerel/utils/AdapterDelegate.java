package com.lorrerel.utils;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * A value built on first read and kept until its DisposableBag resets it (a resettable lazy, used
 * as a property delegate).
 */
public final class AdapterDelegate<T> {
    private final Function0<? extends T> initializer;
    private volatile T value;

    AdapterDelegate(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    public final T getValue() {
        T current = this.value;
        if (current == null) {
            synchronized (this) {
                current = this.value;
                if (current == null) {
                    current = this.initializer.invoke();
                    this.value = current;
                }
            }
        }
        return current;
    }

    public final T getValue(Object thisRef, KProperty<?> property) {
        return getValue();
    }

    public final synchronized void reset() {
        this.value = null;
    }
}
