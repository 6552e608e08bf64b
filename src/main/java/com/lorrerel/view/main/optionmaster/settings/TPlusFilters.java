/*
 * Supplies the input filters for the T+ field: a single fresh DecimalInputFilter per invoke,
 * differing from the interest-rate filter in its first flag and in 999.0 replacing
 * Double.MAX_VALUE.
 */
package com.lorrerel.view.main.optionmaster.settings;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TPlusFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final TPlusFilters INSTANCE = new TPlusFilters();

    TPlusFilters() {
        super(0);
    }

    public final InputFilter[] invoke() {
        return new InputFilter[]{new DecimalInputFilter(false, false, 0.0d, 999.0d, 0, 18, null)};
    }
}
