/*
 * A singleton Function0 whose invoke always returns Boolean false; INSTANCE is set by its field
 * initializer.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FalseSupplier extends Lambda implements Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();
    /**
     * super(0) sets the Lambda's arity to zero.
     */
    FalseSupplier() {
        super(0);
    }

    public final Boolean get() {
        return false;
    }

    public Object invoke() {
        return get();
    }
}
