package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentInfoFormatter. CoreModule$31 resolves it as the first InfoMakerRouter
 * argument.
 */
final class CoreModule$27 extends Lambda<InstrumentInfoFormatter> implements Function2<Scope, ParametersHolder, InstrumentInfoFormatter> {
    public static final CoreModule$27 INSTANCE = new CoreModule$27();

    CoreModule$27() {
        super(2);
    }

    @Override
    public final InstrumentInfoFormatter invoke(Scope single, ParametersHolder it) {
        // A null receiver or parameters object throws here, before construction.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new InstrumentInfoFormatter(ModuleExtKt.androidContext(single));
    }
}
