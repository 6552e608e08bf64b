/*
 * Wraps a one-argument Kotlin function for text changes. Each new string goes to the
 * getOnValueChanged callback of whichever item the holder has bound at that moment. invoke casts
 * its argument to String.
 */
package com.lorrerel.investing.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TextChangeListener extends Lambda implements Function1 {

    final NumberInputAdapter.NumberInputHolder holder;

    TextChangeListener(NumberInputAdapter.NumberInputHolder holder) {
        super(1);
        this.holder = holder;
    }

    public final void onTextChanged(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        holder.getItem().getOnValueChanged().invoke(it);
    }

    @Override
    public Object invoke(Object o) {
        onTextChanged((String) o);
        return Unit.INSTANCE;
    }

}
