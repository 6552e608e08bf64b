package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.order.OrderEditor2;

/**
 * Builds a new OrderEditor2 on every call from the scope's Context alone. params is unused.
 */
final class ProfileViewModelFactory extends m<OrderEditor2> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, OrderEditor2> {
    public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

    ProfileViewModelFactory() {
        super(2);
    }

    @Override
    public final OrderEditor2 a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new OrderEditor2(org.koin.android.b.b.b_2.a(scope));
    }
}
