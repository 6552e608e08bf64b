/*
 * Creates a new one-element InputFilter array holding a DecimalInputFilter on every call. These
 * are the filters of the limit offset input row.
 */
package com.lorrerel.view.main.settings2;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LimitOffsetFiltersGetter extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final LimitOffsetFiltersGetter INSTANCE = new LimitOffsetFiltersGetter();

    LimitOffsetFiltersGetter() {
        super(0);
    }

    public final InputFilter[] invoke() {
        return new InputFilter[]{(InputFilter) (new DecimalInputFilter(false, true, 0.0D, 0.0D, 0, 28, null))};
    }
}
