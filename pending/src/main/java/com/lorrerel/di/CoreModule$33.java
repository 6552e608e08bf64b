package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.a.h.a_2;
import org.koin.android.b.b.b_2;
import org.koin.core.scope.Scope;

/**
 * Like CoreModule$12, this expects a Boolean at index 0, and the caller supplies it on each
 * resolution.
 */
final class CoreModule$33 extends Lambda<AccountRepository> implements Function2<Scope, a_2, AccountRepository> {
    public static final CoreModule$33 INSTANCE = new CoreModule$33();

    CoreModule$33() {
        super(2);
    }

    @Override
    public final AccountRepository invoke(Scope factory, a_2 params) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // Null at index 0 throws NullPointerException on unboxing. Another type throws
        // ClassCastException.
        boolean booleanValue = ((Boolean) params.a(0, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        return new AccountRepository(b_2.a(factory), booleanValue);
    }
}
