package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.SymbolInfoSectionBuilder;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.details.InfoPresenter;

/**
 * Builds an InfoPresenter from MainNavigator and a SymbolInfoSectionBuilder. It takes no Context.
 */
final class NewsViewModelFactory extends m<InfoPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, InfoPresenter> {
    public static final NewsViewModelFactory INSTANCE = new NewsViewModelFactory();

    NewsViewModelFactory() {
        super(2);
    }

    @Override
    public final InfoPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // params is never read. Each cast must match its class token.
        return new InfoPresenter((MainNavigator) scope.b(x.b(MainNavigator.class), null, null), (SymbolInfoSectionBuilder) scope.b(x.b(SymbolInfoSectionBuilder.class), null, null));
    }
}
