package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.positions.PositionsAndAssetsPresenter;

/**
 * Builds a PositionsAndAssetsPresenter from the scope's Context and MainNavigator.
 */
final class SearchPresenterFactory extends m<PositionsAndAssetsPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, PositionsAndAssetsPresenter> {
    public static final SearchPresenterFactory INSTANCE = new SearchPresenterFactory();

    SearchPresenterFactory() {
        super(2);
    }

    @Override
    public final PositionsAndAssetsPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // params is never read. Every call constructs a new presenter.
        return new PositionsAndAssetsPresenter(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null));
    }
}
