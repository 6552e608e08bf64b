/*
 * Koin definition for OrderRowFactory that needs values from the caller: a ColorPalette at index 0
 * and a Boolean at index 1. These are combined with the Koin Android Context, and invoke, the
 * entry Koin calls, forwards to create.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.OrderRowFactory;
import com.lorrerel.core.palette.ColorPalette;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class OrderRowFactoryDefinition extends Lambda<OrderRowFactory> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, OrderRowFactory> {
    public static final OrderRowFactoryDefinition INSTANCE = new OrderRowFactoryDefinition();

    OrderRowFactoryDefinition() {
        super(2);
    }

    public final OrderRowFactory create(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        ColorPalette colorPalette = (ColorPalette) $parameters.elementAt(0, Reflection.getOrCreateKotlinClass(ColorPalette.class));
        // With OrderPanelInfoOrderRowParameters, parametersOf(colors, false) yields Boolean.FALSE
        // here, so flag is false. A missing index fails inside Koin, and a null fails when it is
        // unboxed.
        boolean flag = ((Boolean) $parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        return new OrderRowFactory(org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver), colorPalette, flag);
    }

    @Override
    public OrderRowFactory invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        return create($receiver, $parameters);
    }
}
