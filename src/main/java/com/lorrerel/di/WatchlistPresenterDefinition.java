/*
 * A Koin definition that assembles a WatchlistPresenter from four scope lookups. QuoteInfoProvider
 * and WatchlistInfoProvider are fetched with no qualifier or parameters, so their own definitions
 * decide which QuoteCellFormatter and SymbolCellFactory they carry.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.watchlist.WatchlistPresenter;

/**
 * Builds a WatchlistPresenter from the scope's Context, MainNavigator, QuoteInfoProvider and
 * WatchlistInfoProvider.
 */
final class WatchlistPresenterDefinition extends Lambda<WatchlistPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WatchlistPresenter> {
    public static final WatchlistPresenterDefinition INSTANCE = new WatchlistPresenterDefinition();

    WatchlistPresenterDefinition() {
        super(2);
    }

    @Override
    public final WatchlistPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        // If any of the three get calls fails, Koin's exception propagates out of invoke and no
        // WatchlistPresenter is created. Java evaluates the arguments left to right, so earlier
        // lookups may already have been resolved by then.
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments follow the constructor order: Context, navigator, then the two providers.
        // params is never read.
        return new WatchlistPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (QuoteInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(QuoteInfoProvider.class), null, null), (WatchlistInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(WatchlistInfoProvider.class), null, null));
    }
}
