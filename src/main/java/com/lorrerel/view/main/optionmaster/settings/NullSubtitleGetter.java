/*
 * Always returns null; the calculations section passes it to the IV price ListObject in the same
 * argument slot NullStringGetter fills for the chart-type row.
 */
package com.lorrerel.view.main.optionmaster.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullSubtitleGetter extends Lambda<String> implements Function0<String> {
    public static final NullSubtitleGetter INSTANCE = new NullSubtitleGetter();

    NullSubtitleGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
