package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.tradingcentral.OrdersViewModel;

/**
 * Builds an OrdersViewModel from the scope's Context and MainNavigator.
 */
final class OrdersViewModelFactory extends m<OrdersViewModel> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, OrdersViewModel> {
    public static final OrdersViewModelFactory INSTANCE = new OrdersViewModelFactory();

    OrdersViewModelFactory() {
        super(2);
    }

    @Override
    public final OrdersViewModel a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        // Context comes first and MainNavigator second, matching the constructor. params is
        // unused.
        return new OrdersViewModel(org.koin.android.b.b.b_2.a(scope), (MainNavigator) scope.b(x.b(MainNavigator.class), null, null));
    }
}
