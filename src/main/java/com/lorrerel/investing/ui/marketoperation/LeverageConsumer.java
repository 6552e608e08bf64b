/*
 * Receives a changed leverage value, narrows it to short through Number.shortValue and returns
 * Unit with no other effect; an argument that is not a Number throws ClassCastException at the
 * cast.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LeverageConsumer extends Lambda implements Function1 {
    public static final LeverageConsumer INSTANCE = new LeverageConsumer();

    LeverageConsumer() {
        super(1);
    }

    public final void consume(short it) {
    }

    @Override
    public Object invoke(Object obj) {
        consume(((Number) obj).shortValue());
        return Unit.INSTANCE;
    }
}
