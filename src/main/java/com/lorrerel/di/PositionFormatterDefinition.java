/*
 * Koin definition for PositionFormatter, built from two caller-supplied values, a ColorSource at
 * index 0 and a Boolean at index 1, plus the Koin Android Context; invoke forwards to create.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.core.ui.symbolinfo.colors.ColorSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class PositionFormatterDefinition extends Lambda<PositionFormatter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PositionFormatter> {
    public static final PositionFormatterDefinition INSTANCE = new PositionFormatterDefinition();

    PositionFormatterDefinition() {
        super(2);
    }

    public final PositionFormatter create(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        ColorSource colorSource = (ColorSource) $parameters.elementAt(0, Reflection.getOrCreateKotlinClass(ColorSource.class));
        // PositionPanelInfoParameters passes a DefaultColorScheme and then false, so flag is false
        // here. Fewer than two values, or a null at index 1, make the lookup fail rather than fall
        // back to a default.
        boolean flag = ((Boolean) $parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        return new PositionFormatter(org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver), colorSource, flag);
    }

    @Override
    public PositionFormatter invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder $parameters) {
        return create($receiver, $parameters);
    }
}
