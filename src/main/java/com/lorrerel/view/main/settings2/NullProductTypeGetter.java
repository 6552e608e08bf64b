/*
 * Always returns null. The product-type list row receives it in the slot that follows its
 * current-value getter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullProductTypeGetter extends Lambda implements Function0 {
    public static final NullProductTypeGetter INSTANCE = new NullProductTypeGetter();

    NullProductTypeGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
