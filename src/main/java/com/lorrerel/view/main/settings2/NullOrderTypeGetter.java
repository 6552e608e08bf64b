/*
 * Always returns null. The order-type list row receives it in the slot that follows its
 * current-value getter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullOrderTypeGetter extends Lambda implements Function0 {
    public static final NullOrderTypeGetter INSTANCE = new NullOrderTypeGetter();

    NullOrderTypeGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
