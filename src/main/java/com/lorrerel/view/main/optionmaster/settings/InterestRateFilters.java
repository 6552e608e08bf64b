/*
 * Supplies the input filters for the interest-rate field: a one-element array holding a new
 * DecimalInputFilter, created on every invoke so no filter instance is shared between fields.
 */
package com.lorrerel.view.main.optionmaster.settings;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InterestRateFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final InterestRateFilters INSTANCE = new InterestRateFilters();

    InterestRateFilters() {
        super(0);
    }

    public final InputFilter[] invoke() {
        return new InputFilter[]{new DecimalInputFilter(true, false, 0.0d, Double.MAX_VALUE, 0, 18, null)};
    }
}
