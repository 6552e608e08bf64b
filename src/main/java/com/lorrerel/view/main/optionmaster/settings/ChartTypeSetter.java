/*
 * Callback for the chart-type row: given the selected chart type, it stores it as the
 * option-master analyzer chart type in AppSettings and returns Unit.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.ChartType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChartTypeSetter extends Lambda<Unit> implements Function1<ChartType, Unit> {
    public static final ChartTypeSetter INSTANCE = new ChartTypeSetter();

    ChartTypeSetter() {
        super(1);
    }

    @Override
    public Unit invoke(ChartType chartType) {
        apply(chartType);
        return Unit.INSTANCE;
    }

    /**
     * Rejects a null argument before writing, so a null selection throws instead of clearing the
     * stored type.
     */
    public final void apply(ChartType it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getOptionMasterSettings().setAnalyzerChartType(it);
    }
}
