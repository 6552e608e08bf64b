/*
 * Creates an AccountStatementMapper from a caller-supplied ColorScheme and the scope's Android
 * context. The stateless INSTANCE is the two-argument function given to the container.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountStatementMapper;
import com.lorrerel.core.ui.color.scheme.ColorScheme;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * It holds no fields besides INSTANCE, so one shared object serves every resolution.
 */
final class AccountStatementMapperDefinition extends Lambda<AccountStatementMapper> implements Function2<Scope, ParametersHolder, AccountStatementMapper> {
    public static final AccountStatementMapperDefinition INSTANCE = new AccountStatementMapperDefinition();

    AccountStatementMapperDefinition() {
        super(2);
    }

    @Override
    public final AccountStatementMapper invoke(Scope single, ParametersHolder params) {
        // Both checks throw before any lookup if the container passes null.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // A wrong type throws ClassCastException, and null passes the cast. ColorScheme goes first
        // and ModuleExtKt.androidContext second in the constructor call.
        ColorScheme colorScheme = (ColorScheme) params.elementAt(0, Reflection.getOrCreateKotlinClass(ColorScheme.class));
        // androidContext fails if no Android context was registered with the container, and then
        // no mapper is built.
        return new AccountStatementMapper(colorScheme, ModuleExtKt.androidContext(single));
    }
}
