package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.news.NewsFeedsPresenter;

/**
 * Builds a NewsFeedsPresenter from MainNavigator and the scope's Context.
 */
final class DepthPresenterFactory extends m<NewsFeedsPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, NewsFeedsPresenter> {
    public static final DepthPresenterFactory INSTANCE = new DepthPresenterFactory();

    DepthPresenterFactory() {
        super(2);
    }

    @Override
    public final NewsFeedsPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // MainNavigator precedes Context in this constructor. params is unused.
        return new NewsFeedsPresenter((MainNavigator) scope.b(x.b(MainNavigator.class), null, null), org.koin.android.b.b.b_2.a(scope));
    }
}
