/*
 * One-argument function that unboxes its argument to an int and returns Unit with no other effect;
 * the order-type list object uses it as its value-change callback.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IntConsumerNoOp extends Lambda implements Function1 {
    public static final IntConsumerNoOp INSTANCE = new IntConsumerNoOp();

    IntConsumerNoOp() {
        super(1);
    }

    public final void consume(int it) {
    }

    @Override
    public Object invoke(Object obj) {
        consume(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
