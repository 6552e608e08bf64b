/*
 * Koin definition that assembles an OrderPanelInfo from the Android Context and two factories
 * resolved from the same scope. Each factory lookup gets its own parameter supplier, so the
 * factories receive colors chosen here rather than by the caller. The parameters passed in to
 * create are not used.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.core.symbolinfo.OrderRowFactory;
import com.lorrerel.core.symbolinfo.TradeCellFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class OrderPanelInfoDefinition extends Lambda<OrderPanelInfo> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, OrderPanelInfo> {
    public static final OrderPanelInfoDefinition INSTANCE = new OrderPanelInfoDefinition();

    OrderPanelInfoDefinition() {
        super(2);
    }

    public final OrderPanelInfo create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver);
        // The supplier passes a single DarkColorScheme value, and TradeCellFactoryDefinition reads
        // element 0 as a ColorSourceAlt, so when that definition serves this lookup the scheme has
        // to be one.
        TradeCellFactory tradeCellFactory = (TradeCellFactory) $receiver.get(Reflection.getOrCreateKotlinClass(TradeCellFactory.class), null, new OrderPanelInfoTradeCellParameters($receiver));
        OrderRowFactory orderRowFactory = (OrderRowFactory) $receiver.get(Reflection.getOrCreateKotlinClass(OrderRowFactory.class), null, new OrderPanelInfoOrderRowParameters($receiver));
        return new OrderPanelInfo(context, tradeCellFactory, orderRowFactory);
    }

    @Override
    public OrderPanelInfo invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
