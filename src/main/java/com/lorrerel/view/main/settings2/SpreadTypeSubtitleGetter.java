/*
 * Subtitle supplier for the spread type row. It always yields null, so no subtitle text is
 * produced.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpreadTypeSubtitleGetter extends Lambda implements Function0 {
    public static final SpreadTypeSubtitleGetter INSTANCE = new SpreadTypeSubtitleGetter();

    SpreadTypeSubtitleGetter() {
        super(0);
    }

    public final String compute() {
        return null;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
