package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.marketdepth.MarketDepthPresenter;

/**
 * Builds a MarketDepthPresenter from the scope's Context and MainNavigator.
 */
final class NotificationsViewModelFactory extends m<MarketDepthPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, MarketDepthPresenter> {
    public static final NotificationsViewModelFactory INSTANCE = new NotificationsViewModelFactory();

    NotificationsViewModelFactory() {
        super(2);
    }

    @Override
    public final MarketDepthPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // Context precedes MainNavigator here, unlike the AlertsPresenter builder. params is
        // unused.
        return new MarketDepthPresenter(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null));
    }
}
