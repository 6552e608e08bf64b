package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.a.h.a_2;
import org.koin.android.b.b.b_2;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentInfoFormatter. CoreModule$31 resolves it as the first InfoMakerRouter
 * argument.
 */
final class CoreModule$27 extends Lambda<InstrumentInfoFormatter> implements Function2<Scope, a_2, InstrumentInfoFormatter> {
    public static final CoreModule$27 INSTANCE = new CoreModule$27();

    CoreModule$27() {
        super(2);
    }

    @Override
    public final InstrumentInfoFormatter invoke(Scope single, a_2 it) {
        // A null receiver or parameters object throws here, before construction.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new InstrumentInfoFormatter(b_2.a(single));
    }
}
