/*
 * Always returns null; the analyzer section hands it to the chart-type ListObject in the slot
 * after the selected-value getter.
 */
package com.lorrerel.view.main.optionmaster.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullStringGetter extends Lambda<String> implements Function0<String> {
    public static final NullStringGetter INSTANCE = new NullStringGetter();

    NullStringGetter() {
        super(0);
    }

    public final String invoke() {
        return null;
    }
}
