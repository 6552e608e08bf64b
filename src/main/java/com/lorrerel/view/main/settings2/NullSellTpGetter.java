/*
 * Always returns null. The sell tp list row receives it in the slot right after its current-value
 * getter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullSellTpGetter extends Lambda implements Function0 {
    public static final NullSellTpGetter INSTANCE = new NullSellTpGetter();

    NullSellTpGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
