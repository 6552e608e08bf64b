/*
 * Always returns the empty string, never null, and serves as the text supplier of the
 * title-description text object, whose size, margin and color MarketOperationFields resolves.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyTitleDescriptionSupplier extends Lambda implements Function0 {
    public static final EmptyTitleDescriptionSupplier INSTANCE = new EmptyTitleDescriptionSupplier();

    EmptyTitleDescriptionSupplier() {
        super(0);
    }

    public final String get() {
        return "";
    }

    @Override
    public Object invoke() {
        return get();
    }
}
