/*
 * Returns the empty string on every call; it is the text supplier of the title text object that
 * MarketOperationFields builds in createTitle.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyTitleSupplier extends Lambda implements Function0 {
    public static final EmptyTitleSupplier INSTANCE = new EmptyTitleSupplier();

    EmptyTitleSupplier() {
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
