/*
 * Builds an AccountRepository from the Android context held by the scope plus a Boolean flag read
 * from the resolution parameters. The shared INSTANCE is handed to the container as a two-argument
 * function.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Like QuoteCellFormatterDefinition, this expects a Boolean at index 0, and the caller supplies it on each
 * resolution.
 */
final class AccountRepositoryDefinition extends Lambda<AccountRepository> implements Function2<Scope, ParametersHolder, AccountRepository> {
    public static final AccountRepositoryDefinition INSTANCE = new AccountRepositoryDefinition();

    AccountRepositoryDefinition() {
        // Arity 2 matches the Scope and ParametersHolder arguments of invoke.
        super(2);
    }

    @Override
    public final AccountRepository invoke(Scope factory, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // If index 0 holds null, unboxing throws NullPointerException. For example,
        // parametersOf(true) yields a repository built with true.
        boolean booleanValue = ((Boolean) params.elementAt(0, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        return new AccountRepository(ModuleExtKt.androidContext(factory), booleanValue);
    }
}
