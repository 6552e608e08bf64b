/*
 * Builds a new one-element filter array with a DecimalInputFilter on every call, so no two fields
 * share a filter instance; MarketOperationFields passes it to the quantity input.
 */
package com.lorrerel.investing.ui.marketoperation;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DecimalInputFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final DecimalInputFilters INSTANCE = new DecimalInputFilters();

    DecimalInputFilters() {
        super(0);
    }

    public final InputFilter[] get() {
        return new InputFilter[]{new DecimalInputFilter(true, false, 0.0d, 0.0d, 0, 28, null)};
    }

    @Override
    public InputFilter[] invoke() {
        return get();
    }
}
