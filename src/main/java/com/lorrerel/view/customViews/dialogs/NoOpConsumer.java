/*
 * Default onItemSelected for ItemListDialog: a shared one-argument Kotlin function that accepts
 * any value, null included, ignores it and returns Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpConsumer extends Lambda implements Function1 {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    NoOpConsumer() {
        super(1);
    }

    public void consume(Object obj) {
    }

    @Override
    public Object invoke(Object obj) {
        consume(obj);
        return Unit.INSTANCE;
    }
}
