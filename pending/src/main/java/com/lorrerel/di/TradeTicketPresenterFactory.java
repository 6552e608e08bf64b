package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.watchlist.WatchlistPresenter;

/**
 * Builds a WatchlistPresenter from the scope's Context, MainNavigator, QuoteInfoProvider and
 * WatchlistInfoProvider.
 */
final class TradeTicketPresenterFactory extends m<WatchlistPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, WatchlistPresenter> {
    public static final TradeTicketPresenterFactory INSTANCE = new TradeTicketPresenterFactory();

    TradeTicketPresenterFactory() {
        super(2);
    }

    @Override
    public final WatchlistPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // Arguments follow the constructor order: Context, navigator, then the two providers.
        // params is never read.
        return new WatchlistPresenter(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null), (QuoteInfoProvider) scope.b(x.b(QuoteInfoProvider.class), null, null), (WatchlistInfoProvider) scope.b(x.b(WatchlistInfoProvider.class), null, null));
    }
}
