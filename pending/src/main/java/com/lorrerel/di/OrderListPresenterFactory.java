/*
 * Builds an OrderListPresenter for a Koin definition. Each call resolves an OrdersViewModel and an
 * InstrumentCache from the given scope and passes them to the presenter's constructor.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.InstrumentCache;
import com.lorrerel.view.main.tradingcentral.OrdersViewModel;
import com.lorrerel.view.main.orders.list.OrderListPresenter;

final class OrderListPresenterFactory extends Lambda<OrderListPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderListPresenter> {
    /**
     * Holds no state, so this one shared instance serves every resolution.
     */
    public static final OrderListPresenterFactory INSTANCE = new OrderListPresenterFactory();

    OrderListPresenterFactory() {
        // Arity 2 matches the scope and parameters arguments that Function2 receives.
        super(2);
    }

    @Override
    public final OrderListPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Both lookups go by type only, with no qualifier or parameters, and run left to right.
        // The params argument is never read.
        return new OrderListPresenter((OrdersViewModel) scope.get(Reflection.getOrCreateKotlinClass(OrdersViewModel.class), null, null), (InstrumentCache) scope.get(Reflection.getOrCreateKotlinClass(InstrumentCache.class), null, null));
    }
}
