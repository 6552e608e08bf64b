package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.orders2.OrdersPresenter;

/**
 * Builds an OrdersPresenter from the Context obtained from the scope, plus MainNavigator and
 * OrderPanelInfo.
 */
final class MainPresenterFactory extends m<OrdersPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, OrdersPresenter> {
    public static final MainPresenterFactory INSTANCE = new MainPresenterFactory();

    MainPresenterFactory() {
        super(2);
    }

    @Override
    public final OrdersPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // params is never read. Each class token must name the same type as its cast, or the cast
        // throws ClassCastException.
        return new OrdersPresenter(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null), (OrderPanelInfo) scope.b(x.b(OrderPanelInfo.class), null, null));
    }
}
