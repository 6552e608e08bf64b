package com.lorrerel.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

// Supplies the parameters for the QuoteCellFormatter lookup.
final class CoreModule$23$1 extends Lambda implements Function0 {
    public static final CoreModule$23$1 INSTANCE = new CoreModule$23$1();

    CoreModule$23$1() {
        super(0);
    }

    /**
     * The single value false must stay a Boolean, because CoreModule$12 unboxes index 0 as one.
     */
    public final ParametersHolder createParameters() {
        return ParametersHolderKt.parametersOf(false);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
