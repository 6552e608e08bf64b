/*
 * Keeps the resolving scope and, when invoked, returns a holder of the scope's DefaultColorScheme
 * instance followed by false.
 */
package com.lorrerel.di;

import com.lorrerel.core.colors.DefaultColorScheme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

// Supplies the parameters for the PositionFormatter lookup.
final class PositionPanelInfoParameters extends Lambda implements Function0 {
    final Scope $receiver;

    PositionPanelInfoParameters(Scope scope) {
        super(0);
        this.$receiver = scope;
    }

    public final org.koin.core.parameter.ParametersHolder createParameters() {
        // PositionFormatterDefinition reads index 0 as a ColorSource and unboxes index 1, so it
        // expects exactly this order and the boxed false.
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.$receiver.get(Reflection.getOrCreateKotlinClass(DefaultColorScheme.class), null, null), Boolean.valueOf(false));
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
