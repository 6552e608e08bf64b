/*
 * A Koin definition body that assembles an AccountWidgetViewModel from four dependencies resolved
 * from the invoking scope. Unlike the account details definition, it does not use the Android
 * Context, and it ignores its ParametersHolder.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountSummaryBuilder;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.account.AccountDetailsFields;
import com.lorrerel.view.main.accountwidget.AccountWidgetViewModel;
import com.lorrerel.view.main.menu.MainMenu;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the account widget's view model from the navigator, the account fields, the menu and the core summary builder.
 */
final class AccountWidgetViewModelDefinition extends Lambda<AccountWidgetViewModel> implements Function2<Scope, ParametersHolder, AccountWidgetViewModel> {
    /**
     * Stateless shared instance; every invocation builds a fresh view model.
     */
    public static final AccountWidgetViewModelDefinition INSTANCE = new AccountWidgetViewModelDefinition();

    AccountWidgetViewModelDefinition() {
        super(2);
    }

    @Override
    public final AccountWidgetViewModel invoke(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor order is navigator, account fields, menu, summary builder. Every lookup
        // passes no qualifier and no parameters, so each of these types needs a default definition
        // reachable from this scope, or resolution throws.
        return new AccountWidgetViewModel((MainNavigator) factory.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (AccountDetailsFields) factory.get(Reflection.getOrCreateKotlinClass(AccountDetailsFields.class), null, null), (MainMenu) factory.get(Reflection.getOrCreateKotlinClass(MainMenu.class), null, null), (AccountSummaryBuilder) factory.get(Reflection.getOrCreateKotlinClass(AccountSummaryBuilder.class), null, null));
    }
}
