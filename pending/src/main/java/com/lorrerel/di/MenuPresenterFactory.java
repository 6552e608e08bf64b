package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.sidemenu.MenuPresenter;

/**
 * Builds a MenuPresenter from MainNavigator alone. Unlike most builders here, it takes no Context.
 * params is unused.
 */
final class MenuPresenterFactory extends m<MenuPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, MenuPresenter> {
    public static final MenuPresenterFactory INSTANCE = new MenuPresenterFactory();

    MenuPresenterFactory() {
        super(2);
    }

    @Override
    public final MenuPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        return new MenuPresenter((MainNavigator) scope.b(x.b(MainNavigator.class), null, null));
    }
}
