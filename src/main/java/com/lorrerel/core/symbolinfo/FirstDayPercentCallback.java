/*
 * A one-argument function object that IpoInfoMaker hands to the number formatter for the first-day
 * change column. When it is called with a number, it sets the captured row's value color to the
 * one getNumberColor picks for that number, using the maker's context.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.utils.extension.NumberExtensionsKt;

final class FirstDayPercentCallback extends Lambda implements Function1 {
    final InfoRow row;
    final IpoInfoMaker ipoInfoMaker;

    FirstDayPercentCallback(InfoRow row, IpoInfoMaker ipoInfoMaker) {
        super(1);
        this.row = row;
        this.ipoInfoMaker = ipoInfoMaker;
    }

    public final void apply(double it) {
        row.setValueColor(NumberExtensionsKt.getNumberColor(it, ipoInfoMaker.getContext()));
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is accepted and unboxed to double, and the result is always Unit.
        apply(((Number) value).doubleValue());
        return Unit.INSTANCE;
    }
}
