/*
 * Reads the show_simple_oe_in_chart boolean resource through AppSettings' context; AppSettings'
 * lazy keeps the first value read.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowSimpleOeInChartFlag implements Function0<Boolean> {
    public static final ShowSimpleOeInChartFlag INSTANCE = new ShowSimpleOeInChartFlag();

    ShowSimpleOeInChartFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_simple_oe_in_chart);
    }
}
