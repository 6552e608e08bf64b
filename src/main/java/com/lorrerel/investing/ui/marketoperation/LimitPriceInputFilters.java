/*
 * Returns a fresh one-element filter array for the limit-price input; its DecimalInputFilter
 * differs from the cash, shares and quantity filters only in passing true as the second argument,
 * matching StopPriceInputFilters.
 */
package com.lorrerel.investing.ui.marketoperation;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LimitPriceInputFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final LimitPriceInputFilters INSTANCE = new LimitPriceInputFilters();

    LimitPriceInputFilters() {
        super(0);
    }

    public final InputFilter[] get() {
        return new InputFilter[]{new DecimalInputFilter(true, true, 0.0d, 0.0d, 0, 28, null)};
    }

    @Override
    public InputFilter[] invoke() {
        return get();
    }
}
