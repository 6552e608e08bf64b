/*
 * Reads the analyzer chart type currently stored in AppSettings' option-master settings each time
 * it is invoked; the analyzer section uses it as the chart-type row's selected value.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.ChartType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultChartTypeGetter extends Lambda<ChartType> implements Function0<ChartType> {
    public static final DefaultChartTypeGetter INSTANCE = new DefaultChartTypeGetter();

    DefaultChartTypeGetter() {
        super(0);
    }

    public final ChartType invoke() {
        return AppSettings.INSTANCE.getOptionMasterSettings().getAnalyzerChartType();
    }
}
