/*
 * A function object that returns null on every call. AlertsSettings passes its single INSTANCE to
 * the after-execute ListObject as one of its function arguments.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullAfterExecuteLabelSupplier extends Lambda<String> implements Function0<String> {
    public static final NullAfterExecuteLabelSupplier INSTANCE = new NullAfterExecuteLabelSupplier();

    NullAfterExecuteLabelSupplier() {
        super(0);
    }

    public final String get() {
        return null;
    }

    @Override
    public String invoke() {
        return get();
    }
}
