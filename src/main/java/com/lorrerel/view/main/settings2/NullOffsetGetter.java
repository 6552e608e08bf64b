/*
 * Always returns null. The offset-type list row receives it in the slot right after its
 * current-value getter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullOffsetGetter extends Lambda implements Function0 {
    public static final NullOffsetGetter INSTANCE = new NullOffsetGetter();

    NullOffsetGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
