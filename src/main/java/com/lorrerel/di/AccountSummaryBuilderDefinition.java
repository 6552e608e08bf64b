/*
 * A Koin definition body that builds an AccountSummaryBuilder from the Android Context alone and
 * reads nothing from its ParametersHolder.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountSummaryBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for AccountSummaryBuilder. MarketOperationFormatterDefinition resolves this type from the scope, so
 * removing it breaks that lookup.
 */
final class AccountSummaryBuilderDefinition extends Lambda<AccountSummaryBuilder> implements Function2<Scope, ParametersHolder, AccountSummaryBuilder> {
    public static final AccountSummaryBuilderDefinition INSTANCE = new AccountSummaryBuilderDefinition();

    AccountSummaryBuilderDefinition() {
        super(2);
    }

    @Override
    public final AccountSummaryBuilder invoke(Scope single, ParametersHolder it) {
        // The label only names the receiver in a failed null-check message.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext throws if Koin was started without an Android Context, so this definition
        // cannot resolve before that is set up.
        return new AccountSummaryBuilder(ModuleExtKt.androidContext(single));
    }
}
