/*
 * A Koin definition body that builds an AccountDetailsViewModel each time it is invoked, from the
 * Android Context and two dependencies resolved from the same scope. It ignores its
 * ParametersHolder, so any parameters passed at resolution are dropped.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountSummaryBuilder;
import com.lorrerel.view.main.account.AccountDetailsFields;
import com.lorrerel.view.main.account.AccountDetailsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the account details view model from the account fields and the core summary builder.
 */
final class AccountDetailsViewModelDefinition extends Lambda<AccountDetailsViewModel> implements Function2<Scope, ParametersHolder, AccountDetailsViewModel> {
    /**
     * Stateless, so one shared instance can serve every invocation.
     */
    public static final AccountDetailsViewModelDefinition INSTANCE = new AccountDetailsViewModelDefinition();

    AccountDetailsViewModelDefinition() {
        // Arity 2 matches the two arguments of Function2.
        super(2);
    }

    @Override
    public final AccountDetailsViewModel invoke(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor fixes the argument order: Context, account fields, summary builder. Each
        // get passes no qualifier and no parameters, so it throws if the scope has no default
        // definition for that type.
        return new AccountDetailsViewModel(ModuleExtKt.androidContext(factory), (AccountDetailsFields) factory.get(Reflection.getOrCreateKotlinClass(AccountDetailsFields.class), null, null), (AccountSummaryBuilder) factory.get(Reflection.getOrCreateKotlinClass(AccountSummaryBuilder.class), null, null));
    }
}
