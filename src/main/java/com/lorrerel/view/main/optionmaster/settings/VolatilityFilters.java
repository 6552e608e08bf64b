/*
 * Supplies the volatility field's input filters: one new DecimalInputFilter per invoke, built with
 * the five-argument constructor and the values -1.0E7, 1.0E7 and 2.
 */
package com.lorrerel.view.main.optionmaster.settings;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VolatilityFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final VolatilityFilters INSTANCE = new VolatilityFilters();

    VolatilityFilters() {
        super(0);
    }

    public final InputFilter[] invoke() {
        return new InputFilter[]{new DecimalInputFilter(true, true, -1.0E7d, 1.0E7d, 2)};
    }
}
