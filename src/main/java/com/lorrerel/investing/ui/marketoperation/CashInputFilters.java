/*
 * Supplies, on each call, a fresh one-element array holding a DecimalInputFilter for the cash
 * input; its arguments match the shares and quantity filters, unlike the limit and stop price
 * ones.
 */
package com.lorrerel.investing.ui.marketoperation;

import android.text.InputFilter;

import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CashInputFilters extends Lambda<InputFilter[]> implements Function0<InputFilter[]> {
    public static final CashInputFilters INSTANCE = new CashInputFilters();

    CashInputFilters() {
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
