/*
 * Koin definition that builds an InstrumentInfoFormatter whose only input is the Android Context
 * registered with Koin.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentInfoFormatter. InfoMakerRouterDefinition resolves it as the first InfoMakerRouter
 * argument.
 */
final class InstrumentInfoFormatterDefinition extends Lambda<InstrumentInfoFormatter> implements Function2<Scope, ParametersHolder, InstrumentInfoFormatter> {
    /**
     * A shared stateless instance. Each invoke builds a new formatter.
     */
    public static final InstrumentInfoFormatterDefinition INSTANCE = new InstrumentInfoFormatterDefinition();

    InstrumentInfoFormatterDefinition() {
        super(2);
    }

    @Override
    public final InstrumentInfoFormatter invoke(Scope single, ParametersHolder it) {
        // A null receiver or parameters object throws here, before construction.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext throws if Koin was started without an Android Context. That also fails
        // any InfoMakerRouter resolution that depends on this formatter.
        return new InstrumentInfoFormatter(ModuleExtKt.androidContext(single));
    }
}
