/*
 * Keeps the resolving scope and, when invoked, resolves the unqualified DarkColorScheme from it
 * and wraps that single value in a ParametersHolder.
 */
package com.lorrerel.di;

import com.lorrerel.core.colors.DarkColorScheme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

// Supplies the parameters for the TradeCellFactory lookup.
final class OrderPanelInfoTradeCellParameters extends Lambda implements Function0 {
    final Scope $receiver;

    OrderPanelInfoTradeCellParameters(Scope scope) {
        super(0);
        this.$receiver = scope;
    }

    public final org.koin.core.parameter.ParametersHolder createParameters() {
        // Passing a prebuilt Object[] to the varargs parametersOf makes its elements the values,
        // so the holder has one entry, the scheme, at index 0.
        Object[] values = new Object[1];
        values[0] = this.$receiver.get(Reflection.getOrCreateKotlinClass(DarkColorScheme.class), null, null);
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(values);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
