/*
 * Value-change callback for the stop-price input: it casts its argument to String, allowing null,
 * and returns Unit with no other effect; a non-string argument throws ClassCastException.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StopPriceTextConsumer extends Lambda implements Function1 {
    public static final StopPriceTextConsumer INSTANCE = new StopPriceTextConsumer();

    StopPriceTextConsumer() {
        super(1);
    }

    public final void consume(String it) {
    }

    @Override
    public Object invoke(Object obj) {
        consume((String) obj);
        return Unit.INSTANCE;
    }
}
