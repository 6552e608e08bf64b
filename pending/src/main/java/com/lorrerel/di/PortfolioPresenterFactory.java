package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.MarginInfoProvider;
import com.lorrerel.view.main.delegate.PortfolioPresenter;

/**
 * Builds a PortfolioPresenter whose only dependency is MarginInfoProvider. Unlike most builders
 * here, it takes no Context.
 */
final class PortfolioPresenterFactory extends m<PortfolioPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, PortfolioPresenter> {
    public static final PortfolioPresenterFactory INSTANCE = new PortfolioPresenterFactory();

    PortfolioPresenterFactory() {
        super(2);
    }

    @Override
    public final PortfolioPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        // params is never read.
        return new PortfolioPresenter((MarginInfoProvider) scope.b(x.b(MarginInfoProvider.class), null, null));
    }
}
