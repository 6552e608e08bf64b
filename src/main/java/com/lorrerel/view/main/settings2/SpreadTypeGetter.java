/*
 * Returns the spread type currently stored in the shared chart settings. The list row uses it as
 * the selected value among those from SpreadTypeValuesGetter.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.SpreadType;

final class SpreadTypeGetter extends Lambda implements Function0 {
    public static final SpreadTypeGetter INSTANCE = new SpreadTypeGetter();

    SpreadTypeGetter() {
        super(0);
    }

    public final SpreadType compute() {
        return AppSettings.INSTANCE.getChartSettings().getSpreadType();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
