package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.WatchlistStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.a.h.a_2;
import org.koin.android.b.b.b_2;
import org.koin.core.scope.Scope;

/**
 * Definition for WatchlistStore. Its only input is b_2.a applied to the receiving scope.
 */
final class CoreModule$25 extends Lambda<WatchlistStore> implements Function2<Scope, a_2, WatchlistStore> {
    public static final CoreModule$25 INSTANCE = new CoreModule$25();

    CoreModule$25() {
        super(2);
    }

    @Override
    public final WatchlistStore invoke(Scope single, a_2 it) {
        // A null receiver or parameters object throws here, naming the parameter.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new WatchlistStore(b_2.a(single));
    }
}
