package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.menu.MainMenu;

/**
 * Builds a MainMenu from the scope's Context and MainNavigator. params is unused.
 */
final class WatchlistPresenterFactory extends m<MainMenu> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, MainMenu> {
    public static final WatchlistPresenterFactory INSTANCE = new WatchlistPresenterFactory();

    WatchlistPresenterFactory() {
        super(2);
    }

    @Override
    public final MainMenu a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        return new MainMenu(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null));
    }
}
