package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentStatFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.a.h.a_2;
import org.koin.android.b.b.b_2;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentStatFormatter. Its only input is b_2.a applied to the receiving scope.
 */
final class CoreModule$28 extends Lambda<InstrumentStatFormatter> implements Function2<Scope, a_2, InstrumentStatFormatter> {
    public static final CoreModule$28 INSTANCE = new CoreModule$28();

    CoreModule$28() {
        super(2);
    }

    @Override
    public final InstrumentStatFormatter invoke(Scope single, a_2 it) {
        // A null receiver or parameters object throws here, naming the parameter.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new InstrumentStatFormatter(b_2.a(single));
    }
}
