/*
 * A singleton Function0 whose invoke always returns Boolean true; INSTANCE is set by its field
 * initializer.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrueSupplier extends Lambda implements Function0 {
    public static final TrueSupplier INSTANCE = new TrueSupplier();
    /**
     * super(0) sets the Lambda's arity to zero.
     */
    TrueSupplier() {
        super(0);
    }

    public final Boolean get() {
        return true;
    }

    public Object invoke() {
        return get();
    }
}
