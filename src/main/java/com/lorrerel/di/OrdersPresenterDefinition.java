/*
 * Creates an OrdersPresenter from three inputs: the Android Context held by Koin, a MainNavigator
 * and an OrderPanelInfo. The last two are resolved by type from the calling scope, and params is
 * never read.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.orders2.OrdersPresenter;

final class OrdersPresenterDefinition extends Lambda<OrdersPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrdersPresenter> {
    public static final OrdersPresenterDefinition INSTANCE = new OrdersPresenterDefinition();

    OrdersPresenterDefinition() {
        super(2);
    }

    @Override
    public final OrdersPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // Java evaluates arguments left to right, so the context is fetched first. A failed
        // MainNavigator lookup stops the call before OrderPanelInfo is requested.
        return new OrdersPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (OrderPanelInfo) scope.get(Reflection.getOrCreateKotlinClass(OrderPanelInfo.class), null, null));
    }
}
