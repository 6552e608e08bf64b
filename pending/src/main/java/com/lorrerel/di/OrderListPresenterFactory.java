package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.InstrumentCache;
import com.lorrerel.view.main.tradingcentral.OrdersViewModel;
import com.lorrerel.view.main.orders.list.OrderListPresenter;

/**
 * Builds an OrderListPresenter from an OrdersViewModel and an InstrumentCache, both looked up in
 * the same scope.
 */
final class OrderListPresenterFactory extends m<OrderListPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, OrderListPresenter> {
    public static final OrderListPresenterFactory INSTANCE = new OrderListPresenterFactory();

    OrderListPresenterFactory() {
        super(2);
    }

    @Override
    public final OrderListPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        // OrdersViewModel is looked up here, not built, so it must be resolvable wherever this
        // runs. params is unused.
        return new OrderListPresenter((OrdersViewModel) scope.b(x.b(OrdersViewModel.class), null, null), (InstrumentCache) scope.b(x.b(InstrumentCache.class), null, null));
    }
}
