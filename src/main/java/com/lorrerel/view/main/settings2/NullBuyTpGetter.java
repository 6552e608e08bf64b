/*
 * Always returns null. The buy tp list row receives it in the slot right after its current-value
 * getter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullBuyTpGetter extends Lambda implements Function0 {
    public static final NullBuyTpGetter INSTANCE = new NullBuyTpGetter();

    NullBuyTpGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
