/*
 * Koin definition for TradeCellFactory that takes one caller-supplied value, a ColorSourceAlt at
 * index 0, and does not use the scope; invoke, which Koin calls, forwards to create.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.TradeCellFactory;
import com.lorrerel.core.ui.symbolinfo.colors.ColorSourceAlt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class TradeCellFactoryDefinition extends Lambda<TradeCellFactory> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, TradeCellFactory> {
    public static final TradeCellFactoryDefinition INSTANCE = new TradeCellFactoryDefinition();

    TradeCellFactoryDefinition() {
        super(2);
    }

    public final TradeCellFactory create(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        // OrderPanelInfoTradeCellParameters supplies a DarkColorScheme as this value. An empty
        // holder fails inside Koin, and a value of another type fails at the cast.
        return new TradeCellFactory((ColorSourceAlt) $parameters.elementAt(0, Reflection.getOrCreateKotlinClass(ColorSourceAlt.class)));
    }

    @Override
    public TradeCellFactory invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        return create($receiver, $parameters);
    }
}
